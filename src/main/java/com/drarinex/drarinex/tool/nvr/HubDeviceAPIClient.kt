/*
 * Talks over plain HTTP to a device at a given IP and port and exposes two RxJava Maybe calls: one
 * reads the device info and one pairs the device with a token. The constructor builds the Retrofit
 * interface once through getApi. That interface uses Gson with snake_case field names, a Date
 * adapter and an error-handling call adapter. parseNvrDeviceError is separate from the calls: it
 * turns any failure from them into an error type and detail pair, starting from the server-error
 * strings and overriding them by the RetrofitException kind.
 */
package com.drarinex.drarinex.tool.nvr

import android.content.Context

import com.drarinex.drarinex.R
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.data.DateSerializer
import com.drarinex.data.net.cammyapi.APIResponse
import com.drarinex.net.RetrofitException
import com.drarinex.net.RxErrorHandlingCallAdapterFactory
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder

import io.reactivex.Maybe

import java.util.Date

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

class HubDeviceAPIClient(ip: String, port: Int, okHttpClient: OkHttpClient) {

    internal interface NvrDeviceApi {
        @GET("device")
        fun getDevice(): Maybe<DeviceResponse>

        @PUT("device/pair")
        fun pairDevice(@Body pairDeviceRequest: PairDeviceRequest): Maybe<PairDeviceResponse>
    }

    class NvrDeviceError(var errorType: String, var errorDetail: String)

    /**
     * The trailing slash matters, because Retrofit resolves the relative paths against this base
     * and needs it to end in a slash.
     */
    private val mDeviceApi: NvrDeviceApi = getApi("http://$ip:$port/", okHttpClient)

    fun getDeviceInfo(): Maybe<DeviceResponse> {
        return mDeviceApi.getDevice()
    }

    /**
     * The token is sent as the JSON body of the PUT, with field names written in snake_case by the
     * Gson policy set in getApi.
     */
    fun pairDevice(pairingToken: String): Maybe<PairDeviceResponse> {
        val request = PairDeviceRequest(pairingToken)
        return mDeviceApi.pairDevice(request)
    }

    companion object {
        private val TAG = HubDeviceAPIClient::class.java.simpleName

        internal fun getApi(endpoint: String, okHttpClient: OkHttpClient): NvrDeviceApi {
            // LOWER_CASE_WITH_UNDERSCORES maps a field such as errorType to error_type in both
            // directions, for the request bodies, the responses and the APIResponse error bodies.
            val gson = GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
										.registerTypeAdapter(Date::class.java, DateSerializer())
                    .create()
            val retrofit = Retrofit.Builder()
                    .baseUrl(endpoint)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                    .build()
            return retrofit.create(NvrDeviceApi::class.java)
        }

        /**
         * Parse error from API response error
         */
        fun parseNvrDeviceError(context: Context, throwable: Throwable): NvrDeviceError {
            throwable.printStackTrace()
            // These defaults survive for any throwable that is not a RetrofitException and for any
            // kind the when does not match.
            var errorType = context.getString(R.string.alert_server_error_title)
            var errorDetail = context.getString(R.string.alert_server_error_detail)

            if (throwable is RetrofitException) {
                when (val kind = throwable.kind) {
                    RetrofitException.Kind.NETWORK -> {
                        errorType = "Network error"
                        errorDetail = "Unable to connect to Drarinex server. Please check your Internet connection."
                    }
                    is RetrofitException.Kind.HTTP -> {
                        // An HTTP failure only gets a specific message if its body parses as
                        // APIResponse. A missing response or a parse failure yields null, which
                        // falls through to the default strings.
                        val errorResponse = if (kind.response != null) {
                            try {
                                throwable.getErrorBody(APIResponse::class.java)
                            } catch (exp: Throwable) {

                                LogUtils.logError("Parse error", kind.response.raw().toString())

                                LogUtils.logErrorWithCause(TAG, "encounter error when tring to get the body of error", exp)
                                null
                            }
                        } else {
                            LogUtils.logErrorWithCause(TAG, throwable.message, throwable)
                            null
                        }

                        val errorMeta = errorResponse?.meta

                        // When the server sent meta, its errorType and errorDetail replace the
                        // defaults word for word.
                        errorMeta?.let {
                            errorType = it.errorType
                            errorDetail = it.errorDetail
                        } ?: run {
                            errorType = context.getString(R.string.alert_server_error_title)
                            errorDetail = context.getString(R.string.alert_server_error_detail)
                        }
                    }
                    // Unexpected failures keep the generic server-error strings, the same as the
                    // defaults.
                    RetrofitException.Kind.UNEXPECTED -> {
                        errorType = context.getString(R.string.alert_server_error_title)
                        errorDetail = context.getString(R.string.alert_server_error_detail)
                    }
                    else -> {
                    }
                }
            }
            return NvrDeviceError(errorType, errorDetail)
        }

    }
}
