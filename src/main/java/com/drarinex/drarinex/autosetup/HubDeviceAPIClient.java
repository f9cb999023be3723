/*
 * Talks to a hub's local HTTP API through Retrofit to pair a device and to read the device record,
 * and turns failures into a displayable error value. The constructor builds the base URL from host
 * and port and creates the NvrDeviceApi proxy once; pairDevice and getDevice return that proxy's
 * Maybe directly. toNvrDeviceError is static and separate: it converts a Throwable into an
 * NvrDeviceError, reading fallback messages from string resources through the given Context.
 */
package com.drarinex.drarinex.autosetup;

import android.content.Context;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.autosetup.nvr.DeviceResponse;
import com.drarinex.drarinex.autosetup.nvr.PairDeviceRequest;
import com.drarinex.drarinex.autosetup.nvr.PairDeviceResponse;
import com.drarinex.drarinex.data.net.APIResponse;
import com.drarinex.drarinex.data.net.RetrofitException;
import com.drarinex.drarinex.net.RxErrorHandlingCallAdapterFactory;
import com.drarinex.drarinex.net.drarinex.serializers.DateSerializer;
import com.drarinex.drarinex.utils.LogUtils;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Maybe;

import java.util.Date;

import okhttp3.OkHttpClient;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;

public class HubDeviceAPIClient {
    private static final String logTag = HubDeviceAPIClient.class.getSimpleName();
    private final Context appContext;
    private NvrDeviceApi nvrDeviceApi;

    /**
     * Gson uses LOWER_CASE_WITH_UNDERSCORES, so a Java field fooBar maps to the JSON key "foo_bar"
     * in both directions, and Date values go through DateSerializer. Retrofit requires the base
     * URL to end with "/", otherwise build throws.
     */
    static NvrDeviceApi createNvrDeviceApi(String hubUrlWithPort, OkHttpClient okHttpClient) {
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(Date.class, new DateSerializer())
                .create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(hubUrlWithPort)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                .build();

        return retrofit.create(NvrDeviceApi.class);

    }


    public HubDeviceAPIClient(Context context, String hostIp, int port, OkHttpClient okHttpClient) {
        // Holding the application context rather than the one passed in avoids keeping a
        // short-lived context such as an Activity alive.
        this.appContext = context.getApplicationContext();

        this.nvrDeviceApi = createNvrDeviceApi("http://" + hostIp + ":" + port + "/", okHttpClient);
    }

    /**
     * httpCode stays 0 when no HTTP response was available.
     */
    public static class NvrDeviceError {
        public RetrofitException.Kind kind;
        public int httpCode;
        public String errorType;
        public String errorDetail;

        public NvrDeviceError(RetrofitException.Kind kind, int httpCode, String errorType, String errorDetail) {
            this.kind = kind;
            this.httpCode = httpCode;
            this.errorType = errorType;
            this.errorDetail = errorDetail;
        }
    }

    /**
     * Starts from kind UNEXPECTED, code 0 and the resource messages, which is what any
     * non-Retrofit throwable gets back. NETWORK uses fixed English text, not resources; HTTP takes
     * the status code and, when the error body parses as APIResponse with meta, that meta's type
     * and detail. Example: a 404 whose body has no meta yields kind HTTP, code 404 and the
     * resource messages. A null error throws at the first line.
     */
    public static NvrDeviceError toNvrDeviceError(Context context, Throwable error) {
        error.printStackTrace();
        RetrofitException.Kind kind = RetrofitException.Kind.UNEXPECTED;

        String msgType = context.getString(R.string.hub_error_type);
        String msgDetail = context.getString(R.string.hub_error_detail);
        int httpCode = 0;

        if (error instanceof RetrofitException) {
            RetrofitException retrofitException = (RetrofitException)error;
            kind = retrofitException.getKind();
            switch (retrofitException.getKind()) {
                case NETWORK:
                    msgType = "Network error";
                    msgDetail = "Unable to connect to Orvane server. Please check your Internet connection.";
                    break;
                case HTTP:
                    APIResponse response = null;
                    Response response1 = retrofitException.getResponse();
                    if (response1 != null) {
                        httpCode = response1.code();
                        try {
                            response = retrofitException.getErrorBodyAs(APIResponse.class);
                        } catch (Throwable t) {
                            // Log the raw response when the error body can't be parsed
                            LogUtils.logError("Parse error", String.valueOf(retrofitException.getResponse().body()));
                            LogUtils.logErrorWithCause(logTag, "encounter error when tring to get the body of error", t);
                        }

                        // The meta's values are copied as they are, so a meta with a null detail
                        // produces an error with a null detail.
                        if (response != null && response.getMeta() != null) {
                            msgType = response.getMeta().getErrorType();
                            msgDetail = response.getMeta().getErrorDetail();
                        } else {
                            // Same resource strings as the defaults, so an unparsable body or a
                            // missing meta looks the same to the caller as an unexplained failure.
                            msgType = context.getString(R.string.hub_error_type);
                            msgDetail = context.getString(R.string.hub_error_detail);
                        }

                    } else {
                        // HTTP kind without a response keeps code 0 and the default messages.
                        LogUtils.logErrorWithCause(logTag, retrofitException.getMessage(), retrofitException);
                    }
                    break;
                case UNEXPECTED:
                    LogUtils.logErrorWithCause(logTag, "JSON conversion error\nURL: " + retrofitException.getUrl(), error);
                    msgType = context.getString(R.string.hub_error_type);
                    msgDetail = context.getString(R.string.hub_error_detail);
                    break;
            }
        }

        return new NvrDeviceError(kind, httpCode, msgType, msgDetail);
    }

    /**
     * Paths are relative to the base URL built in the constructor, and request and response bodies
     * use the snake_case Gson set up in createNvrDeviceApi.
     */
    interface NvrDeviceApi {
        @PUT("device/pair")
        Maybe<PairDeviceResponse> pairDevice(@Body PairDeviceRequest pairDeviceRequest);

        @GET("device")
        Maybe<DeviceResponse> getDevice();
    }

    /**
     * The string is sent inside the request body; this client's own base URL stays the hub address
     * given to the constructor.
     */
    public Maybe<PairDeviceResponse> pairDevice(String baseUrl) {
        PairDeviceRequest pairRequest = new PairDeviceRequest(baseUrl);
        return nvrDeviceApi.pairDevice(pairRequest);
    }

    public Maybe<DeviceResponse> getDevice() {
        return nvrDeviceApi.getDevice();
    }
}
