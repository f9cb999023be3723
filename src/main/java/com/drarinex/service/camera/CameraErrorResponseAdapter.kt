/*
 * Maps any failure to a CameraError made of a status code, an error message and a user-facing
 * message. A RetrofitException is handled according to its Kind. An HTTP error takes the code and
 * server message from the response and uses the error body as the user text. Every other case
 * keeps the -1 code.
 */
package com.drarinex.service.camera

import android.content.Context
import com.drarinex.drarinex.models.CameraError
import com.drarinex.net.RetrofitException
import java.io.IOException

class CameraErrorResponseAdapter(mContext: Context) {

    fun toCameraError(throwable: Throwable): CameraError {
        var localizedMessage = "Empty response"
        var errorMessage = "Unknown error"
        // This stays -1 in every case except an HTTP error that has a response.
        var statusCode = -1

        if (throwable is RetrofitException) {
            val error = throwable
            when {
                error.kind == RetrofitException.Kind.NETWORK -> {
                    throwable.printStackTrace()
                    errorMessage = "Network error"
                    localizedMessage = "Unable to connect to Camera device. Please check whether your camera device's connection."
                }
                error.kind is RetrofitException.Kind.HTTP -> {
                    val response = error.kind.response
                    // Shows the response's status code when a response is present, otherwise
                    // -1.
                    val baseMessage = "Unknown error has occurred (code: ${response?.code() ?: statusCode})"

                    // Falls back to baseMessage when the body is missing, cannot be converted to a
                    // String, or fails to read.
                    val errorBody = try {
                        (error.getErrorBody(String::class.java)) ?: baseMessage
                    } catch (e: RuntimeException) {
                        e.printStackTrace()
                        baseMessage
                    } catch (e: IOException) {
                        e.printStackTrace()
                        baseMessage
                    }

                    if (response != null) {
                        statusCode = response.code()
                        // A 401 replaces the server text with fixed authentication messages. Any
                        // other code, such as 500, keeps response.message() and the body, or
                        // "Unknown error has occurred (code: 500)" when there is no body.
                        if (statusCode == 401) {
                            errorMessage = "Authentication error"
                            localizedMessage = "Error authenticating user"
                        } else {
                            errorMessage = response.message()
                            localizedMessage = errorBody
                        }
                    } else {
                        errorMessage = "Network error"
                    }
                }
                else -> {
                    // This covers UNEXPECTED, and localizedMessage stays "Empty response".
                    errorMessage = "Network error"
                }
            }
        } else {
            localizedMessage = "Unknown error"
        }

        return CameraError(statusCode, errorMessage, localizedMessage)
    }

}
