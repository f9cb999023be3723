/*
 * Turns any Throwable into a DrarinexError that carries an API-error flag, a numeric code, the
 * type, detail and info from the server's response meta, and a user message plus a technical
 * message. Retrofit failures are split by kind. For HTTP failures, the error body is parsed as an
 * APIResponse: its meta fills the type, detail and info fields, and the status code picks the
 * messages. For SQLException, the code is taken from a nested SQLiteException message by a regex.
 * Every other throwable gets the generic server-error messages.
 */
package com.drarinex.drarinex.data.util

import android.database.sqlite.SQLiteException
import com.drarinex.drarinex.data.net.APIResponse
import com.drarinex.drarinex.data.net.DrarinexError
import com.drarinex.drarinex.data.net.RetrofitException
import com.google.gson.JsonElement
import java.net.HttpURLConnection
import java.sql.SQLException
import java.util.regex.Pattern

object DrarinexErrorResponseAdapter {

    @JvmStatic
    fun toDrarinexError(throwable: Throwable): DrarinexError {
        // Becomes true only on the HTTP path, and only when the error body parsed as an
        // APIResponse; it stays false for network, SQL and other failures.
        var isAPIError = false
        // Stays 0 unless set: -1 for network failures, the HTTP status for HTTP failures, or the
        // parsed SQLite code (or -2) for SQL failures.
        var errorCode = 0
        var errorType = "Unknown"
        var errorDetail = "Unknown"
        var errorInfo: JsonElement? = null
        var userMessage: String?
        var technicalMessage: String?

        when (throwable) {
            is RetrofitException -> {
                when (throwable.kind) {
                    RetrofitException.Kind.NETWORK -> {
                        userMessage = "Network error"
                        technicalMessage = "Unable to connect to Drarinex server. Please check your Internet connection."

                        errorCode = -1
                    }
                    RetrofitException.Kind.HTTP -> {
                        val errorResponse = throwable.response
                        if (errorResponse != null) {
                            var apiResponse: APIResponse? = null
                            // Set once getErrorBodyAs returns without throwing, even if it returns
                            // null, so isAPIError can be true while meta is absent.
                            var isParsed = false
                            try {
                                apiResponse = throwable.getErrorBodyAs(APIResponse::class.java)
                                isParsed = true
                            } catch (_: Throwable) {
                                // the error body is not an API response
                            }

                            errorCode = errorResponse.code()
                            val meta = apiResponse?.meta

                            // Without meta, errorType and errorDetail keep "Unknown" and errorInfo
                            // stays null.
                            if (meta != null) {
                                errorType = meta.errorType
                                errorDetail = meta.errorDetail
                                errorInfo = meta.errorInfo
                            }

                            // 401, 403, 404, 405 and 503 get fixed messages, and 404 and 405 share
                            // the generic server message. Any other status, such as 500, falls to
                            // the else branch.
                            when (errorCode) {
                                HttpURLConnection.HTTP_UNAUTHORIZED -> {
                                    userMessage = "Authentication error"
                                    technicalMessage = "You do not have access"

                                    isAPIError = isParsed
                                }
                                HttpURLConnection.HTTP_UNAVAILABLE -> {
                                    userMessage = "Server error"
                                    technicalMessage = "Server error has occurred, please try again later."

                                    isAPIError = isParsed
                                }
                                HttpURLConnection.HTTP_FORBIDDEN -> {
                                    userMessage = "Request error"
                                    technicalMessage = "The request is forbidden"

                                    isAPIError = isParsed
                                }
                                HttpURLConnection.HTTP_NOT_FOUND,
                                HttpURLConnection.HTTP_BAD_METHOD -> {
                                    userMessage = "Server error"
                                    technicalMessage = "Server error has occurred, please try again later."

                                    isAPIError = isParsed
                                }
                                else -> {
                                    // For unlisted statuses, the server's own meta errorType
                                    // becomes the user message and its errorDetail becomes the
                                    // technical message.
                                    if (meta != null) {
                                        userMessage = meta.errorType
                                        technicalMessage = meta.errorDetail
                                    } else {
                                        userMessage = "Server error"
                                        technicalMessage = "Server error has occurred, please try again later."
                                    }

                                    isAPIError = isParsed
                                }
                            }
                        } else {
                            // With no response attached, errorCode stays 0 and isAPIError stays
                            // false.
                            userMessage = "Server error"
                            technicalMessage = "Server error has occurred, please try again later."
                        }
                    }
                    RetrofitException.Kind.UNEXPECTED -> {
                        userMessage = "Server error"
                        technicalMessage = "Server error has occurred, please try again later."
                    }
                    else -> {
                        userMessage = "Server error"
                        technicalMessage = "Server error has occurred, please try again later."
                    }
                }
            }

            is SQLException -> {
                val code = getSqlErrorCode(throwable)

                userMessage = "Database error"
                technicalMessage = "Database error has occurred (code: $code)"

                errorCode = code
            }

            else -> {
                userMessage = "Server error"
                technicalMessage = "Server error has occurred, please try again later."
            }
        }

        // Fallback so DrarinexError never gets two null messages.
        if (userMessage == null && technicalMessage == null) {
            userMessage = "Server error"
            technicalMessage = "Server error has occurred, please try again later."
        }

        return DrarinexError(isAPIError, errorCode, errorType, errorDetail, errorInfo, userMessage, technicalMessage)
    }

    /**
     * Only the cause of the cause is checked. An SQLiteException on e itself or on its direct
     * cause is not examined and gives -2.
     */
    fun getSqlErrorCode(e: SQLException): Int {
        var code = -2
        val cause = e.cause?.cause
        if (cause is SQLiteException) {
            code = parseErrorCode(cause.message)
        }
        return code
    }

    /**
     * Captures the number inside "(code ...)", e.g. "disk I/O error (code 10)" gives "10". The
     * greedy prefix makes the last such group in the message win.
     */
    private val codePattern: String = ".*\\(code (\\d+)[^)]*\\).*"

    /**
     * Returns -2 for a null message or no match. For example, "unable to open (code 14
     * SQLITE_CANTOPEN)" gives 14, because [^)]* skips text after the digits.
     */
    fun parseErrorCode(message: String?): Int {
        var code = -2

        if (message != null) {
            // The pattern is compiled again on each call.
            val m = Pattern.compile(codePattern).matcher(message)

            if (m.find()) {
                val s = m.group(1)

                try {
                    // A digit run too long for Int throws here, so the code stays -2.
                    code = s.toInt()
                } catch (e: Exception) {
                    // ignore
                }
            }
        }

        return code
    }

}
