/*
 * Builds RxJava error consumers that react to failed API calls by status code. A 401 seen by the
 * auth check posts a forced-logout event on the Otto bus. Alarm and incident failures remove the
 * alarm locally. Subscription errors clear the stored subscription state. Each public method
 * returns a new Consumer meant to be passed as an onError handler. The alarm and incident handlers
 * read codes through DrarinexErrorResponseAdapter, while the auth check inspects the
 * RetrofitException's HTTP response directly.
 */
package com.drarinex.drarinex.net

import com.drarinex.drarinex.data.DrarinexPreferences
import com.drarinex.drarinex.data.geofence.GeofenceManager
import com.drarinex.drarinex.data.net.APIResponse
import com.drarinex.drarinex.data.net.DrarinexAPIErrorInterceptor
import com.drarinex.drarinex.data.net.RetrofitException
import com.drarinex.drarinex.data.util.DrarinexErrorResponseAdapter
import com.drarinex.drarinex.injection.InjectedActivity
import com.drarinex.data.db.DBAdapter
import com.drarinex.drarinex.utils.LogUtils
import com.squareup.otto.Bus
import io.reactivex.functions.Consumer
import java.util.Collections

class DrarinexAPIErrorInterceptorImpl(val drarinexPreferences: DrarinexPreferences,
                                   val bus: Bus,
                                   val dbAdapter: DBAdapter,
                                   val geofenceManager: GeofenceManager) : DrarinexAPIErrorInterceptor {

    /**
     * Returns without action unless the throwable is a RetrofitException with a 401 response. If
     * the error body cannot be parsed, error stays null and the generic title and message are
     * used.
     */
    private fun checkAuth(e: Throwable) {
        if (e is RetrofitException && e.response != null && e.response!!.code() == 401) {
            var error: APIResponse? = null
            try {
                error = e.getErrorBodyAs(APIResponse::class.java)
            } catch (e1: Throwable) {
                LogUtils.logDebug("Parse error", e.response!!.body().toString())
                LogUtils.logErrorWithCause(TAG, "encounter error when tring to get the body of error", e1)
            }

            val logout = InjectedActivity.ForceLogout()
            logout.setJustNotification(false)
            // Title and message come from the body's meta when it is present. When the body or
            // meta is missing, both fall back to the same generic text.
            if (error != null) {
                val meta = error.meta
                if (meta != null) {
                    logout.title = meta.errorType
                    logout.message = meta.errorDetail
                } else {
                    logout.title = "Authentication error"
                    logout.message = "You do not have access"
                }
            } else {
                logout.title = "Authentication error"
                logout.message = "You do not have access"
            }
            // The logout event is posted for every 401, even when the body could not be read.
            bus.post(logout)
        }
    }

    override fun checkForAuth(): Consumer<in Throwable> {
        return Consumer{ this.checkAuth(it) }
    }

    /**
     * A 401 or 404 deletes the alarm from the database and drops its geofence. For example, a 404
     * removes both, while a 500 leaves everything in place.
     */
    override fun onGetAlarmError(alarmId: String): Consumer<in Throwable> {
        return Consumer{
            val error = DrarinexErrorResponseAdapter.toDrarinexError(it)
            if (error.errorCode == 401 || error.errorCode == 404) {
                dbAdapter.deleteAlarm(alarmId)
                geofenceManager.deleteGeofenceAlarmId(Collections.singletonList(alarmId))
            }
        }
    }

    /**
     * A 400 clears the subscription only when errorType equals "missingSubscription". A 403 always
     * clears it. Both paths mark the user unsubscribed before clearing, and all other codes are
     * ignored.
     */
    override fun onGetAlarmsError(): Consumer<in Throwable> {
        return Consumer{
            val error = DrarinexErrorResponseAdapter.toDrarinexError(it)
            when (error.errorCode) {
                400 -> if (error.errorType == "missingSubscription") {
                    drarinexPreferences.setSubscribed(false)
                    drarinexPreferences.clearSubscription()
                }
                403 -> {
                    drarinexPreferences.setSubscribed(false)
                    drarinexPreferences.clearSubscription()
                }
            }
        }
    }

    /**
     * Only a 404 triggers deletion, and only from the database. Unlike onGetAlarmError, the
     * geofence is left untouched.
     */
    override fun onGetIncidentError(alarmId: String): Consumer<in Throwable> {
        return Consumer{
            val error = DrarinexErrorResponseAdapter.toDrarinexError(it)
            if (error.errorCode == 404) {
                dbAdapter.deleteAlarm(alarmId)
            }
        }
    }

    override fun onGetIncidentsError(alarmId: String): Consumer<in Throwable> {
        return Consumer{
            val error = DrarinexErrorResponseAdapter.toDrarinexError(it)
            if (error.errorCode == 404) {
                dbAdapter.deleteAlarm(alarmId)
            }
        }
    }

    companion object {

        /**
         * Tag used when logging failures to read the 401 error body.
         */
        val TAG: String = LogUtils.makeLogTag(DrarinexAPIErrorInterceptorImpl::class.java.name)
    }
}
