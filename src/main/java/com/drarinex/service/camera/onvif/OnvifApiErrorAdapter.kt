/*
 * Turns a throwable from an ONVIF Retrofit call into an OnvifApiParsedError and logs the throwable
 * before returning. Network failures become Network. HTTP failures become Auth when the error body
 * parses as an XML EnvelopeError, and Unknown with the status code otherwise. Anything else
 * becomes Unknown(-1).
 */
package com.drarinex.service.camera.onvif

import android.content.Context
import com.drarinex.net.RetrofitException
import com.drarinex.service.camera.onvif.responses.EnvelopeError
import org.simpleframework.xml.core.Persister
import org.simpleframework.xml.stream.NodeBuilder
import timber.log.Timber
import java.io.StringReader

class OnvifApiErrorAdapter constructor(mContext: Context) {

    fun parseError(throwable: Throwable): OnvifApiParsedError {
        val error = if (throwable is RetrofitException) {
            when (val kind = throwable.kind) {
                RetrofitException.Kind.NETWORK -> OnvifApiParsedError.Network()
                is RetrofitException.Kind.HTTP -> {
                    // The code is -1 when the HTTP failure carries no response.
                    val code = kind.response?.code() ?: -1
                    var envelopeError: EnvelopeError? = null
                    try {
                        throwable.getErrorBody(String::class.java)?.let { errBody ->
                            val node = NodeBuilder.read(StringReader(errBody))
                            val serializer = Persister()
                            envelopeError = serializer.read(EnvelopeError::class.java, node)
                        }
                    } catch (e: Exception) {
                        // A missing or unparseable body leaves envelopeError null, so the result
                        // falls through to Unknown(code).
                        e.printStackTrace()
                    }

                    // Any body that parses as an EnvelopeError maps to Auth; its contents are not
                    // inspected.
                    envelopeError?.let { authError ->
                        OnvifApiParsedError.Auth()
                    } ?: OnvifApiParsedError.Unknown(code)
                }
                else -> OnvifApiParsedError.Unknown(-1)
            }
        } else {
            OnvifApiParsedError.Unknown(-1)
        }
        Timber.e(throwable, throwable.message)
        return error
    }
}
