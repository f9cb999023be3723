/*
 * Maps any throwable from an ONVIF camera request to one of three OnvifApiParsedError kinds and
 * logs it before returning.
 */
package com.drarinex.drarinex.onvif

import android.content.Context
import com.drarinex.drarinex.data.net.RetrofitException
import com.drarinex.drarinex.onvif.responses.EnvelopeError
import com.drarinex.drarinex.utils.LogUtils
import org.simpleframework.xml.core.Persister
import org.simpleframework.xml.stream.NodeBuilder
import java.io.StringReader

class OnvifApiErrorAdapter(mContext: Context) {

    private var context: Context = mContext

    fun parse(throwable: Throwable): OnvifApiParsedError {
        var retError: OnvifApiParsedError
        // Any throwable that is not a RetrofitException becomes Unknown(-1).
        if (throwable is RetrofitException) {
            if (throwable.kind == RetrofitException.Kind.NETWORK){
                retError = OnvifApiParsedError.Network()
            } else {
                // Uses -1 when the failure carried no HTTP response.
                val code = if(throwable.response != null) throwable.response!!.code() else -1
                var envError: EnvelopeError? = null
                try {
                    // The error body is read as a string and parsed as a SOAP envelope with Simple
                    // XML. Any failure is caught and leaves envError null.
                    val bodyStr = throwable.getErrorBodyAs(String::class.java)
                    if (bodyStr != null)  {
                        envError = Persister().read(EnvelopeError::class.java, NodeBuilder.read(StringReader(bodyStr)))
                    }
                } catch (err: Exception) {
                    err.printStackTrace()
                }

                // Any body that parses as an EnvelopeError counts as Auth, whatever the status
                // code. For example, a 500 with a parsable fault gives Auth, but a 404 with an
                // HTML body gives Unknown(404).
                if (envError != null) {
                    retError = OnvifApiParsedError.Auth()
                } else {
                    retError = OnvifApiParsedError.Unknown(code)
                }
            }
        } else {
            retError = OnvifApiParsedError.Unknown(-1)
        }

        LogUtils.logErrorWithCause(LOG_TAG, throwable.message, throwable)

        return retError
    }

    companion object {

        private val LOG_TAG = "OnvifApiErrorAdapter"
    }
}
