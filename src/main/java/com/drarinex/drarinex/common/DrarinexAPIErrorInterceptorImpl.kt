/*
 * Builds RxJava error consumers that change local state when Drarinex API calls fail. Depending on
 * the error, they delete stored alarms, remove geofences, set the overdue-check preference, or
 * post a forced-logout event on the Otto bus. Each method returns a new Consumer that captures the
 * constructor dependencies and, where one is given, the alarm id. The per-alarm and alarm-list
 * consumers classify the throwable through ErrorParser.parseError and branch on its errorCode.
 * checkForAuth instead inspects the RetrofitException directly. The consumers only perform side
 * effects and never rethrow the throwable they receive.
 */
package com.drarinex.drarinex.common

import com.drarinex.drarinex.ui.DrarinexActivity
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.data.db.DBAdapter
import com.drarinex.data.geofence.GeofenceManager
import com.drarinex.data.net.cammyapi.APIResponse
import com.drarinex.data.net.cammyapi.DrarinexAPIErrorInterceptor
import com.drarinex.data.net.cammyapi.Meta
import com.drarinex.domain.DrarinexPreferences
import com.drarinex.net.RetrofitException
import com.squareup.otto.Bus
import io.reactivex.functions.Consumer
import java.util.Collections

/**
 * Interceptor(s) that handle errors from Drarinex API
 */
class DrarinexAPIErrorInterceptorImpl(
    private val drarinexPreferences: DrarinexPreferences,
    private val bus: Bus,
    val dbAdapter: DBAdapter,
    val geofenceManager: GeofenceManager,
) : DrarinexAPIErrorInterceptor {

    /**
     * The returned consumer only calls handleError, so only an HTTP 401 RetrofitException has any
     * effect; every other throwable is ignored.
     */
    override fun checkForAuth(): Consumer<in Throwable> {
        return object : Consumer<Throwable> {
            override fun accept(throwable: Throwable) {
                handleError(throwable)
            }
        }
    }

    override fun onGetAlarmError(alarmId: String): Consumer<in Throwable> {
        return object : Consumer<Throwable> {
            override fun accept(throwable: Throwable) {
                // If the alarm error is 404/401, clean up local db.
                val error = ErrorParser.parseError(throwable)
                // For a Drarinex-host response, errorCode equals the HTTP status, so a 401 or 404
                // for this alarm removes both its database row and its geofence.
                if (error.errorCode == 401 || error.errorCode == 404) {
                    dbAdapter.deleteAlarm(alarmId)
                    geofenceManager.removeAll(Collections.singletonList(alarmId))
                }
            }
        }
    }

    override fun onGetAlarmsError(): Consumer<in Throwable> {
        return object : Consumer<Throwable> {
            override fun accept(throwable: Throwable) {
                // the user's subscription is not valid
                val error = ErrorParser.parseError(throwable)
                // A 403 always sets the flag, but a 400 sets it only when the meta errorType is
                // exactly missingSubscription. Without meta, errorType stays Unknown and a 400
                // changes nothing. All other codes are ignored.
                when (error.errorCode) {
                    400 -> {
                        if ("missingSubscription" == error.errorType) {
                            drarinexPreferences.isNeedToCheckOverdue = true
                        }
                    }
                    403 -> drarinexPreferences.isNeedToCheckOverdue = true
                }
            }
        }
    }

    override fun onGetIncidentError(alarmId: String): Consumer<in Throwable> {
        return object : Consumer<Throwable> {
            override fun accept(throwable: Throwable) {
                // If the incident error is 404, clean up local db.
                if (ErrorParser.parseError(throwable).errorCode == 404) {
                    // Unlike onGetAlarmError, only a 404 triggers cleanup here, and only the alarm
                    // row is deleted; its geofence is left registered.
                    dbAdapter.deleteAlarm(alarmId)
                }
            }
        }
    }

    override fun onGetIncidentsError(alarmId: String): Consumer<in Throwable> {
        return object : Consumer<Throwable> {
            override fun accept(throwable: Throwable) {
                // If the incidents error is 404, clean up local db.
                if (ErrorParser.parseError(throwable).errorCode == 404) {
                    // Same rule as onGetIncidentError: a 404 deletes the whole alarm row by id,
                    // and a 401 is ignored.
                    dbAdapter.deleteAlarm(alarmId)
                }
            }
        }
    }

    /**
     * Only a RetrofitException of HTTP kind with a non-null 401 response reaches the logout path.
     * Network and other kinds fall into the empty else branch.
     */
    private fun handleError(throwable: Throwable) {
        if (throwable is RetrofitException) {
            val kind = throwable.kind
            when (kind) {
                is RetrofitException.Kind.HTTP -> {
                    val response = kind.response
                    if (response != null && response.code() == 401) {
                        var errorResponse: APIResponse<*>? = null
                        try {
                            // If the error body cannot be parsed, the failure is logged and
                            // errorResponse stays null. The logout event is still posted, using
                            // the fixed fallback title and message.
                            errorResponse = throwable.getErrorBody(APIResponse::class.java)
                        } catch (e: Throwable) {
                            // no object to parse
                            LogUtils.logError("Parse error", response.raw().toString())
                            LogUtils.logErrorWithCause(LOG_TAG, "encounter error when tring to get the body of error", e)
                        }
                        val forceLogout = DrarinexActivity.ForceLogout()
                        forceLogout.logoutDirectly = false
                        val meta: Meta? = errorResponse?.meta
                        // When the body parses, the server's errorType and errorDetail replace the
                        // default title and message.
                        if (meta != null) {
                            forceLogout.title = meta.errorType
                            forceLogout.message = meta.errorDetail
                        } else {
                            forceLogout.title = "Authentication error"
                            forceLogout.message = "You do not have access"
                        }
                        // The event is posted on the Otto bus, so any registered subscriber
                        // decides what the logout does.
                        bus.post(forceLogout)
                    }
                }
                else -> {}
            }
        }

    }

    companion object {
        private val LOG_TAG = LogUtils.makeLogTag(DrarinexAPIErrorInterceptorImpl::class.java)
    }
}
