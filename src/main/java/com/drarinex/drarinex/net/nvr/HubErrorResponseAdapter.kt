/*
 * Turns a throwable from hub requests or the local database into a HubError carrying a user-facing
 * title plus the HTTP code and the server's error fields. Retrofit network failures get the
 * connection-error string and code -1. HTTP failures have their error body parsed as
 * HubAPIResponse, and the title comes from fixed text for 401, 404 and 500, or otherwise from the
 * server's meta via two lookup tables in the companion. SQL failures get a code pulled from the
 * nested SQLite message, -2 when none is found. Anything left without a title falls back to a
 * generic, logged server-error message.
 */
package com.drarinex.drarinex.net.nvr

import android.content.Context
import android.database.sqlite.SQLiteException

import com.drarinex.drarinex.R
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.net.RetrofitException

import java.sql.SQLException
import java.util.regex.Pattern

class HubErrorResponseAdapter(private var mContext: Context) {

    /**
     * Fields a branch does not set keep their defaults, so a throwable that is neither Retrofit
     * nor SQL yields httpCode 0, type and detail "Unknown", and the generic title.
     */
    fun parseError(throwable: Throwable): HubError {
        var title: String? = null
        var isNetworkError = false
        var httpCode = 0
        var errorType = "Unknown"
        var errorDetail = "Unknown"
        var errorInfo: HubAPIResponse.ErrorInfo? = null
        if (throwable is RetrofitException) {
            val kind = throwable.kind
            if (kind == RetrofitException.Kind.NETWORK) {
                title = mContext.getString(com.drarinex.drarinex.R.string.error_connection_error)
                // -1 separates connection failures from real HTTP codes and from the -2 used for
                // unreadable SQL errors.
                httpCode = -1
            } else if (kind is RetrofitException.Kind.HTTP) {
                var error: HubAPIResponse<*>? = null
                val response = kind.response
                if (response != null) {
                    try {
                        // If the body can't be parsed, error stays null and only the log records
                        // the raw response; the HTTP code below is still taken.
                        error = throwable.getErrorBody(HubAPIResponse::class.java)
                        isNetworkError = true
                    } catch (e: Throwable) {
                        LogUtils.logError("Parse error", response.raw().toString())
                        LogUtils.logErrorWithCause(TAG, "encounter error when tring to get the body of error", e)
                    }
                    httpCode = response.code()
                    // The server's type, detail and info are copied whatever the HTTP code, so a
                    // 401 still carries them even though its title is fixed.
                    if (error?.meta != null) {
                        errorType = error.meta.errorType
                        errorDetail = error.meta.errorDetail
                        errorInfo = error.meta.errorInfo
                    }

                    // Status decides first: 401, 404 and 500 get fixed English text and never
                    // reach the lookup tables.
                    when (httpCode) {
                        HTTP_UNAUTHORIZED_CODE -> {
                            title = "You do not have access"
                        }
                        HTTP_NOT_FOUND_CODE, HTTP_INTERNAL_SERVER_ERROR_CODE -> {
                            title = "Server error has occurred, please try again later."
                        }
                        else -> {
                            // Other codes use the server's errorDetail unless a table offers a
                            // string resource. Example: a 409 with errorType "MQTTApiError" and
                            // code "CameraOffline" gets error_camera_is_offline, and a 409 with
                            // errorType "DeviceIsOffline" gets error_hub_was_offline.
                            if (error?.meta != null) {
                                title = error.meta.errorDetail
                                val errorInfo = error.meta.errorInfo
                                // The per-code table is read only for MQTTApiError; such an error
                                // with an unlisted code falls to the type table, which has no
                                // MQTTApiError key, so errorDetail stays the title.
                                if (ERR_TYPE_MQTT_API == error.meta.errorType && errorInfo != null && ERR_CODE_TO_ERR_COPIES.containsKey(errorInfo.code)) {
                                    val errCopyId = ERR_CODE_TO_ERR_COPIES[errorInfo.code]
                                    title = mContext.getString(errCopyId!!)
                                } else if (ERR_TYPE_TO_ERR_COPIES.containsKey(error.meta.errorType)) {
                                    val errCopyId = ERR_TYPE_TO_ERR_COPIES[error.meta.errorType]
                                    title = mContext.getString(errCopyId!!)
                                }
                            }
                        }
                    }
                } else {
                    LogUtils.logErrorWithCause(TAG, throwable.message, throwable)
                }
            } else if (kind == RetrofitException.Kind.UNEXPECTED) {
                title = "Server error has occurred, please try again later."
            }
        } else if (throwable is SQLException) {
            // The database code is stored in httpCode, so callers read it, or -2, from the same
            // field as HTTP statuses.
            httpCode = parseSQLException(throwable)
            title = "Database error has occurred (code: $httpCode)"
            LogUtils.logErrorWithCause(TAG, title, throwable)
        }
        // Reached by the NETWORK-free unmatched Retrofit kinds, HTTP failures with no response or
        // no parsed meta, and every throwable that is neither Retrofit nor SQL.
        if (title == null) {
            LogUtils.logErrorWithCause(TAG, "Server error has occurred, please try again later.", throwable)
            title = "Server error has occurred, please try again later."
        }
        return HubError(isNetworkError, httpCode, errorType, errorDetail, errorInfo, title)
    }

    private fun parseSQLException(e: SQLException): Int {
        // the SQLite error code is parsed from the message of the nested cause
        var httpCode = -2
        if (e.cause != null) {
            // The SQLite exception is looked for exactly two levels down, as the cause of the
            // cause; at any other depth it is not found and -2 is returned.
            val cause = e.cause!!.cause
            if (cause is SQLiteException) {
                httpCode = getSQLiteErrorCode(cause.message)
            }
        }
        return httpCode
    }

    companion object {
        private var ERR_TYPE_MQTT_API = "MQTTApiError"
        private const val HTTP_NOT_FOUND_CODE = 404
        private const val HTTP_UNAUTHORIZED_CODE = 401
        private const val HTTP_INTERNAL_SERVER_ERROR_CODE = 500
        private val TAG = LogUtils.getClassTag(HubErrorResponseAdapter::class.java)
        /**
         * Captures the number after "(code " up to any further text before ")", e.g.
         * "constraint failed (code 19)" gives "19".
         */
        private var SQLITE_ERROR_RE = ".*\\(code (\\d+)[^)]*\\).*"

        /**
         * Maps a server errorType to a string resource; consulted only when the HTTP code is not
         * 401, 404 or 500.
         */
        private val ERR_TYPE_TO_ERR_COPIES = HashMap<String, Int>()
        private val ERR_CODE_TO_ERR_COPIES = HashMap<String, Int?>()

        init {
            ERR_TYPE_MQTT_API = "MQTTApiError"
            ERR_TYPE_TO_ERR_COPIES["MQTTDeviceError"] = R.string.error_mqttdevice_error
            ERR_TYPE_TO_ERR_COPIES["RepoError"] = R.string.error_mqttsdevice_error
            ERR_TYPE_TO_ERR_COPIES["UnableToRegisterDevice"] = R.string.error_unable_to_register_hub
            ERR_TYPE_TO_ERR_COPIES["ValidationFailed"] = R.string.error_validation_failed
            ERR_TYPE_TO_ERR_COPIES["DrarinexApiError"] = R.string.error_drarinex_api_error
            ERR_TYPE_TO_ERR_COPIES["UnableToConstructCameraConfigurationError"] = R.string.error_unable_to_create_camera_cfg
            ERR_TYPE_TO_ERR_COPIES["DeviceHasNotUpdatedWithLatestStateYet"] = R.string.error_hub_has_not_received_latest_state
            ERR_TYPE_TO_ERR_COPIES["DeviceNvrJobServiceError"] = R.string.error_hub_is_currently_being_in_use
            ERR_TYPE_TO_ERR_COPIES["DeviceConfigCameraLimitError"] = R.string.camera_limit_error_message
            ERR_TYPE_TO_ERR_COPIES["DeviceNotFound"] = R.string.error_hub_was_not_found
            ERR_TYPE_TO_ERR_COPIES["DeviceIsOffline"] = R.string.error_hub_was_offline
            ERR_TYPE_TO_ERR_COPIES["DeviceNotAvailable"] = R.string.error_hub_was_offline
            ERR_TYPE_TO_ERR_COPIES["DeviceAwsError"] = R.string.error_hub_in_bad_state
            ERR_TYPE_TO_ERR_COPIES["CameraAlreadyPaired"] = R.string.error_camera_already_paired
            ERR_TYPE_TO_ERR_COPIES["CameraNotOwned"] = R.string.error_camera_not_owned
            ERR_TYPE_TO_ERR_COPIES["DeviceDeleted"] = R.string.error_device_was_deleted
            ERR_TYPE_TO_ERR_COPIES["NoPermission"] = R.string.error_no_access_permission

            ERR_CODE_TO_ERR_COPIES["MQTTApiError"] = R.string.error_mqttapi_error
            ERR_CODE_TO_ERR_COPIES["UnknownMessageType"] = R.string.error_msg_type_unknown
            ERR_CODE_TO_ERR_COPIES["BadRequest"] = R.string.error_bad_request_on_hub
            ERR_CODE_TO_ERR_COPIES["CameraOffline"] = R.string.error_camera_is_offline
            ERR_CODE_TO_ERR_COPIES["CameraAuthFailure"] = R.string.error_auth_to_camera_failed
            ERR_CODE_TO_ERR_COPIES["JobInProgress"] = R.string.error_hub_still_work_in_progress
            ERR_CODE_TO_ERR_COPIES["JobNotFound"] = R.string.error_hub_job_not_found
            ERR_CODE_TO_ERR_COPIES["CameraConnectionFailure"] = R.string.error_failed_to_connect_to_camera
            ERR_CODE_TO_ERR_COPIES["CameraNotFound"] = R.string.error_camera_connected_to_hub_not_found
            ERR_CODE_TO_ERR_COPIES["VideoNotFound"] = R.string.error_video_not_found
            ERR_CODE_TO_ERR_COPIES["UnknownErrorFromDevice"] = R.string.err_ukn_error_from_hub
        }

        /**
         * Returns the captured number, or -2 when the message is null or lacks a "(code N…)" part;
         * "(code 99999999999)" also gives -2 because toInt overflows Int and the exception is
         * swallowed.
         */
        fun getSQLiteErrorCode(sqliteErrMsg: String?): Int {
            if (sqliteErrMsg != null) {
                val pattern = Pattern.compile(SQLITE_ERROR_RE)
                val matcher = pattern.matcher(sqliteErrMsg)
                if (matcher.find()) {
                    val errStr = matcher.group(1)
                    try {
                        return errStr.toInt()
                    } catch (ignored: Exception) {
                    }

                }
            }
            return -2
        }
    }
}
