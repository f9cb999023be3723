/*
 * Builds the HTTP client for a camera from its base URL and device type. createCamera configures
 * one OkHttp client and wraps it in a Retrofit builder with a string converter and an Rx
 * error-handling call adapter. It then hands the built Retrofit to the camera class matching the
 * type, while ONVIF cameras get the OkHttp client itself. BaseCamera is the contract each camera
 * class fills: credentials, probing, session and value fetching.
 */
package com.drarinex.drarinex.autosetup;

import android.content.Context;
import android.support.annotation.NonNull;

import com.drarinex.drarinex.autosetup.basecameras.AxisCamera;
import com.drarinex.drarinex.autosetup.basecameras.DrarinexFosCamera;
import com.drarinex.drarinex.autosetup.basecameras.DLinkCamera;
import com.drarinex.drarinex.autosetup.basecameras.EdiMaxCamera;
import com.drarinex.drarinex.autosetup.basecameras.FoscamCamera;
import com.drarinex.drarinex.autosetup.basecameras.GenericCamera;
import com.drarinex.drarinex.autosetup.basecameras.HikvisionCamera;
import com.drarinex.drarinex.autosetup.basecameras.QuadrantCamera;
import com.drarinex.drarinex.autosetup.basecameras.SwannCamera;
import com.drarinex.drarinex.autosetup.basecameras.TPLinkCamera;
import com.drarinex.drarinex.autosetup.basecameras.TechViewCamera;
import com.drarinex.drarinex.autosetup.basecameras.UCamera;
import com.drarinex.drarinex.models.NetworkDevice;
import com.drarinex.drarinex.net.RxErrorHandlingCallAdapterFactory;
import com.drarinex.drarinex.net.drarinex.converters.StringConverterFactory;
import com.drarinex.drarinex.onvif.OnvifCamera;
import com.hikvision.sadp.SadpManager;

import io.reactivex.Maybe;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class CameraBasicClient {

    public static final String TAG;

    static {

        TAG = "CameraBasicClient";
    }

    /**
     * Created lazily on first use and then reused by every client, so all of them share one cache
     * directory.
     */
    private static Cache sharedCache;

    /**
     * Synchronized so that concurrent first calls still create only one Cache. It lives in
     * camera_http under the app cache directory, with a 1024-byte size cap.
     */
    private static synchronized Cache getSharedCache(Context context) {
        if (sharedCache == null) {
            sharedCache = new Cache(new File(context.getCacheDir(), "camera_http"), 1024L);
        }
        return sharedCache;
    }

    public abstract static class BaseCamera {

        protected abstract String getDefaultPassword();
        protected abstract String getDefaultUsername();
        protected abstract void setUsername(String username);
        protected abstract void setPassword(String password);
        protected abstract Maybe<String> fetchSession();
        public abstract Maybe<Boolean> probe(SadpManager sadpManager, String username, String password, NetworkDevice networkDevice);
        public abstract Retrofit getRetrofit();
        public abstract Maybe<String> fetchInfo(@NonNull String uri, @NonNull String valueChain);
        public abstract String getModel();
        public abstract String getAuthHeader();
        public abstract String getUsername();
        public abstract String getPassword();
    }

    public static BaseCamera createCamera(Context context, String baseUrl, CameraUtils.DEVICE_TYPE deviceType, HttpLoggingInterceptor loggingInterceptor) {

        final OkHttpClient.Builder httpClient;

        httpClient = new OkHttpClient.Builder();

        // Both connecting and reading time out after 30 seconds.
        httpClient.connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .readTimeout(30000L, TimeUnit.MILLISECONDS);

        httpClient.cache(getSharedCache(context));
        // The caller's logging interceptor is attached to every request of this client.
        httpClient.addInterceptor(loggingInterceptor);

        final OkHttpClient mockClient = httpClient.build();
        final BaseCamera ipCamera;

        final Retrofit.Builder builder;

        // Retrofit's baseUrl throws for a malformed URL, for example one whose path does not end
        // in '/'. In that case no camera is created and null is returned.
        try {

            builder = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(mockClient)
                    .addConverterFactory(StringConverterFactory.create())
                    .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create());

        } catch (Exception e) {

            return null;
        }

        // Each matching branch builds its own Retrofit from the builder, and the first match wins.
        // An unmatched type, including DEFAULT, ends in null. deviceType must not be null, or
        // equals throws.
        if (deviceType.equals(CameraUtils.DEVICE_TYPE.D_LINK)) {

            ipCamera = new DLinkCamera(builder.build());

        } else if (deviceType.equals(CameraUtils.DEVICE_TYPE.TP_LINK)) {

            ipCamera = new TPLinkCamera(builder.build());

        } else if (deviceType.equals(CameraUtils.DEVICE_TYPE.EDIMAX)) {

            ipCamera = new EdiMaxCamera(builder.build());

        } else if (deviceType.equals(CameraUtils.DEVICE_TYPE.TECHVIEW)) {

            ipCamera = new TechViewCamera(builder.build());

        } else if (deviceType.equals(CameraUtils.DEVICE_TYPE.FOSCAM)) {

            ipCamera = new FoscamCamera(builder.build());

        } else if (deviceType.equals(CameraUtils.DEVICE_TYPE.AXIS)) {

            // The Axis camera also receives the raw base URL.
            ipCamera = new AxisCamera(builder.build(), baseUrl);

        } else if (deviceType.equals(CameraUtils.DEVICE_TYPE.UCAM)) {

            ipCamera = new UCamera(builder.build());

        } else if (deviceType.equals(CameraUtils.DEVICE_TYPE.SWANN)) {

            ipCamera = new SwannCamera(builder.build());

        } else if (deviceType.equals(CameraUtils.DEVICE_TYPE.GENERIC)) {

            ipCamera = new GenericCamera(builder.build());

        } else if (deviceType.equals(CameraUtils.DEVICE_TYPE.QUADRANT)) {

            ipCamera = new QuadrantCamera(builder.build());

        } else if (deviceType.equals(CameraUtils.DEVICE_TYPE.DRARINEX)) {

            ipCamera = new DrarinexFosCamera(builder.build());

        } else if (deviceType.equals(CameraUtils.DEVICE_TYPE.HIKVISION)) {

            // The XML converter is added after the string converter, and Retrofit consults
            // converter factories in the order they were added.
            builder.addConverterFactory(SimpleXmlConverterFactory.create());
            ipCamera = new HikvisionCamera(builder.build());

        } else if (deviceType.equals(CameraUtils.DEVICE_TYPE.ONVIF)) {

            // ONVIF bypasses Retrofit and receives the OkHttp client and base URL directly.
            ipCamera = OnvifCamera.Companion.create(mockClient, baseUrl);

        } else {

            ipCamera = null;
        }

        return ipCamera;
    }
}
