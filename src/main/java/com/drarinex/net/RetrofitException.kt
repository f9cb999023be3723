/*
 * Wraps a Retrofit call failure as an unchecked exception tagged with a Kind: an HTTP error
 * carrying the URL, response and host, a network I/O failure, or any other failure. Instances come
 * only from the companion factories, because the constructor is private. The Retrofit instance is
 * kept so that getErrorBody can turn a failed response's error body into a typed object using the
 * same converters the call used.
 */
package com.drarinex.net

import java.io.IOException
import java.net.URL
import retrofit2.Response
import retrofit2.Retrofit

class RetrofitException private constructor(message: String?, val kind: Kind, cause: Throwable?,
                                            private val retrofit: Retrofit) : RuntimeException(message, cause) {

    sealed class Kind {
        class HTTP(val url: String?, val response: Response<*>?, val host: String?) : Kind() {

            override fun toString(): String {
                return "HTTP(url=$url, response=$response, host=$host)"
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other is HTTP) {
                    return url == other.url && response == other.response && host == other.host
                }
                return false
            }

            override fun hashCode(): Int {
                // When url is null, the nullable hashCode extension gives 0, which matches how the
                // other two fields treat null.
                var result = url.hashCode()
                result = 31 * result + (response?.hashCode() ?: 0)
                result = 31 * result + (host?.hashCode() ?: 0)
                return result
            }
        }

        object NETWORK : Kind()

        object UNEXPECTED : Kind()
    }

    @Throws(IOException::class)
    fun <T> getErrorBody(type: Class<T>): T? {
        // Returns null unless this is an HTTP error whose response is present, unsuccessful and
        // has an error body.
        if (kind is RetrofitException.Kind.HTTP &&
                kind.response != null &&
                !kind.response.isSuccessful &&
                kind.response.errorBody() != null) {

            // An empty annotation array means the converter is chosen by the target type alone.
            val converter = retrofit.responseBodyConverter<T>(type, arrayOfNulls(0))

            return converter.convert(kind.response.errorBody()!!)
        } else {
            return null
        }
    }


    companion object {

        fun createHttpError(url: String?,
                            response: Response<*>?, retrofit: Retrofit): RetrofitException {
            // For a 404 response with the message "Not Found", this yields "404 Not Found".
            var message = response?.code().toString() + " " + response?.message()
            var host: String? = null

            url?.let {
                host = URL(url).host
            }

            return RetrofitException(message, RetrofitException.Kind.HTTP(url, response, host), null, retrofit)
        }

        fun createNetworkError(exception: IOException, retrofit: Retrofit): RetrofitException {
            return RetrofitException(exception.message, RetrofitException.Kind.NETWORK, exception, retrofit)
        }

        fun createUnexpectedError(exception: Throwable, retrofit: Retrofit): RetrofitException {
            return RetrofitException(exception.message, RetrofitException.Kind.UNEXPECTED, exception, retrofit)
        }
    }
}
