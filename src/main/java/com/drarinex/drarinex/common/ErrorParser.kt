/*
 * Turns any Throwable into an ErrorDTO with a code, type, title and message. Retrofit HTTP errors
 * are split by host. A response whose host equals the host of the URL given to setFrostUrl is read
 * as a Frost body; any other response is read as a Drarinex APIResponse whose meta supplies the
 * type, detail and info. Network errors, other Retrofit kinds, java.sql.SQLException and all
 * remaining throwables get fixed texts and codes.
 */
package com.drarinex.drarinex.common

import android.database.sqlite.SQLiteException
import com.drarinex.data.net.cammyapi.APIResponse
import com.drarinex.data.net.cammyapi.Meta
import com.drarinex.data.net.frostapi.FrostApiResponse
import com.drarinex.net.RetrofitException
import com.google.gson.JsonElement
import java.net.URL
import java.sql.SQLException
import java.util.regex.Pattern
import timber.log.Timber

object ErrorParser {

    /**
     * Shared mutable state, read on every HTTP error. While it is null or invalid, URL(frostUrl)
     * throws, and each HTTP error ends in the catch below.
     */
    private var frostUrl: String? = null

    @JvmStatic
    fun setFrostUrl(url: String?) {
       frostUrl = url
    }

    @JvmStatic
    fun parseError(throwable: Throwable): ErrorDTO {
        // These defaults describe a generic server error. Each branch overwrites only some of
        // them, and anything a branch leaves alone keeps these values.
        var responseCode = 0 // default error code for error
        var errorCode = 0 // for errors, default is 0
        var message = "Server error has occurred, please try again later."
        var title = "Server error"
        var errorType = "Unknown"
        var errorInfo: JsonElement? = null
        var errorDetail = "Unknown"
        var kind: ErrorDTO.Kind = ErrorDTO.Kind.Other
        if (throwable is RetrofitException) {
            val retrofitKind = throwable.kind
            when (retrofitKind) {
                is RetrofitException.Kind.HTTP -> try {
                    val response = retrofitKind.response
                    if (response != null) {
                        if (retrofitKind.host == URL(frostUrl).host) {
                            Timber.e("error  from frost " + retrofitKind.url)
                            kind = ErrorDTO.Kind.Http(ErrorDTO.Kind.Http.Source.Frost)

                            // Error body from the Frost API.
                            val frostApiResponse = throwable.getErrorBody(FrostApiResponse::class.java)
                            if (frostApiResponse != null) {
                                // In the Frost branch, errorCode comes from the body's statusCode
                                // rather than the HTTP status, and errorType stays Unknown. If the
                                // body is null, errorCode stays 0.
                                title = if (frostApiResponse.error != null) frostApiResponse.error else "Unknown error"
                                message = frostApiResponse.errorMessage ?: "Unknown error."
                                errorDetail = "Unknown"
                                errorCode = frostApiResponse.statusCode
                            } else {
                                title = "Unknown error"
                                message = "Unknown error."
                            }
                        } else {
                            // Error body from the Drarinex API.
                            Timber.e("error  from drarinex " + retrofitKind.url)
                            val drarinexErrorResponse = throwable.getErrorBody(APIResponse::class.java)
                            kind = ErrorDTO.Kind.Http(ErrorDTO.Kind.Http.Source.Drarinex)
                            // For Drarinex errors, errorCode is the HTTP status. For example, a
                            // 404 response gives errorCode 404 with the title Request error and
                            // the message Invalid request.
                            responseCode = response.code()
                            errorCode = responseCode
                            val meta: Meta? = drarinexErrorResponse?.meta
                            if (meta != null) {
                                errorType = meta.errorType
                                errorDetail = meta.errorDetail
                                errorInfo = meta.errorInfo
                            }
                            if (responseCode == 401) {
                                title = "Authentication error"
                                message = "You do not have access."
                            } else {
                                // Statuses other than 401, 403 and 404 keep the default Server
                                // error title and message but still carry their own code.
                                when (responseCode) {
                                    403 -> {
                                        title = "Request error"
                                        message = "The request is forbidden."
                                    }
                                    404 -> {
                                        title = "Request error"
                                        message = "Invalid request."
                                    }
                                }
                            }
                        }
                    } else {
                        // unexpected error from Retrofit interceptor.
                        title = "Api error"
                        errorDetail = "Unknown"
                        errorCode = 0
                        message = "Unknown error."
                    }
                } catch (e: Throwable) {
                    // Any exception while building the host URL or reading a body lands here. kind
                    // and errorCode keep whatever was assigned before the throw, for example
                    // Http(Frost) if reading the Frost body failed.
                    title = "Unknown error"
                    message = "Unknown error."
                }
                RetrofitException.Kind.NETWORK -> {
                    title = "Network error"
                    message = "Please check your internet connection and try again."
                    // -1 marks network failures, distinct from 0 for generic errors and -2 for
                    // unknown SQL codes.
                    errorCode = -1
                    errorDetail = "Unknown"
                    errorType = "Unknown"
                }
                else -> {
                    message = "Server error has occurred, please try again later."
                    title = "Server error"
                    errorDetail = "Unknown"
                    errorCode = 0
                    errorType = "Unknown"
                }
            }
        } else if (throwable is SQLException) {
            // Example: an SQLException whose cause's cause is an SQLiteException with a message
            // containing "(code 19)" yields code 19 and the message "Database error has occurred
            // (code: 19)".
            errorCode = getSqlErrorCode(throwable)
            message = "Database error has occurred (code: " + errorCode + ")"
            title = "Database error"
            errorDetail = "Unknown"
            errorType = "Unknown"
        } else {
            title = "Unknown error"
            message = "Unknown error."
            errorDetail = "Unknown"
            errorType = "Unknown"
        }
        return ErrorDTO(kind, errorCode, errorType, errorDetail, errorInfo, title, message)
    }

    private fun getSqlErrorCode(e: SQLException): Int {
        // Only the cause two levels down is checked. An SQLiteException at any other depth, or a
        // missing cause, gives -2.
        var ex = e.cause?.cause
        if (ex is SQLiteException) {
            return parseErrorCode(ex.message)
        }
        return -2 // unknown
    }

    private fun parseErrorCode(message: String?): Int {
        //example: "(code 19)"
        var sqlErrorCode = -2
        if (message != null) {
            // The capture group takes only the digits, so "(code 19)" and "(code 19 NAME) (x)"
            // both give 19.
            val pattern = Pattern.compile(".*\\(code (\\d+).*") // .* to escape extra characters. \\( to escape "(" from string
            val matcher = pattern.matcher(message)
            if (matcher.find()) {
                val sqlErrorCodeString = matcher.group(1)
                // If no "(code N)" appears, or the digits are too large for an Int and toInt
                // throws, the result stays -2.
                try {
                    sqlErrorCode = sqlErrorCodeString.toInt()
                } catch (ignored: Exception) {
                }
            }
        }
        return sqlErrorCode
    }
}
