/*
 * Builds the basic camera object for a host. It makes one OkHttp client with fixed timeouts, a
 * shared disk cache and the given logging interceptor, then a Retrofit builder with the String
 * converter and the error-mapping Rx adapter. The result goes to the camera class picked by device
 * type. ONVIF cameras get the OkHttp client directly instead of Retrofit. BaseCamera is the
 * contract the rest of the camera code uses for credentials, info queries and authentication.
 */
package com.drarinex.service.camera;

import android.content.Context;

import com.drarinex.domain.dtos.NetworkDevice;
import com.drarinex.net.RxErrorHandlingCallAdapterFactory;
import com.drarinex.net.StringConverterFactory;
import com.drarinex.service.camera.basecameras.AxisCamera;
import com.drarinex.service.camera.basecameras.DrarinexFosCamera;
import com.drarinex.service.camera.basecameras.DLinkCamera;
import com.drarinex.service.camera.basecameras.EdiMaxCamera;
import com.drarinex.service.camera.basecameras.FoscamCamera;
import com.drarinex.service.camera.basecameras.GenericCamera;
import com.drarinex.service.camera.basecameras.QuadrantCamera;
import com.drarinex.service.camera.basecameras.SwannCamera;
import com.drarinex.service.camera.basecameras.TPLinkCamera;
import com.drarinex.service.camera.basecameras.TechViewCamera;
import com.drarinex.service.camera.basecameras.UCamera;
import com.drarinex.service.camera.onvif.OnvifCamera;

import io.reactivex.Maybe;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class CameraBasicClient {
    /**
     * Used for both the connect and the read timeout, in seconds.
     */
    private static final long TIMEOUT = 30;
    /**
     * One cache is shared by every client built in the process and is created on first use.
     */
    private static Cache sharedCache;

    /**
     * Synchronized so that concurrent first calls cannot create two Cache objects over the same
     * directory.
     */
    private static synchronized Cache getSharedCache(Context context) {
        if (sharedCache == null) {
            // The cache sits under camera_http in the app cache directory, with a maximum size of
            // 1024 bytes.
            sharedCache = new Cache(new File(context.getCacheDir(), "camera_http"), 1024);
        }
        return sharedCache;
    }


    public static BaseCamera createBaseCamera(
            Context context,
            String host,
            CameraUtils.DEVICE_TYPE deviceType,
            HttpLoggingInterceptor logger){

            // generate OK Http Client
            OkHttpClient.Builder client= new OkHttpClient.Builder();
            client.connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .cache(getSharedCache(context))
                    .addInterceptor(logger);

            OkHttpClient okHttpClient=client.build();

            // baseUrl throws IllegalArgumentException for a URL it cannot parse or one that does
            // not end in a slash; the catch turns that into a null camera.
            Retrofit.Builder retrofit=null;
            try {
                retrofit = new Retrofit.Builder()
                        .baseUrl(host)
                        .client(okHttpClient)
                        .addConverterFactory(StringConverterFactory.create())
                        .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create());


            }catch(Exception e){
                return null;
            }

            // Deliver the specific service
            if(deviceType.equals(CameraUtils.DEVICE_TYPE.D_LINK)){
                // Each branch calls build on the same builder, producing one Retrofit instance for
                // the chosen camera class.
                return  new DLinkCamera(retrofit.build());
            }else if(deviceType.equals(CameraUtils.DEVICE_TYPE.TP_LINK)){
                return  new TPLinkCamera(retrofit.build());
            }else if(deviceType.equals(CameraUtils.DEVICE_TYPE.EDIMAX)){
                return  new EdiMaxCamera(retrofit.build());
            }else if(deviceType.equals(CameraUtils.DEVICE_TYPE.TECHVIEW)){
                return  new TechViewCamera(retrofit.build());
            }else if(deviceType.equals(CameraUtils.DEVICE_TYPE.FOSCAM)){
                return  new FoscamCamera(retrofit.build());
            }else if(deviceType.equals(CameraUtils.DEVICE_TYPE.AXIS)){
                // The Axis camera also receives the host string alongside Retrofit.
                return  new AxisCamera(retrofit.build(),host);
            }else if(deviceType.equals(CameraUtils.DEVICE_TYPE.UCAM)){
                return  new UCamera(retrofit.build());
            }else if(deviceType.equals(CameraUtils.DEVICE_TYPE.SWANN)){
                return  new SwannCamera(retrofit.build());
            }else if(deviceType.equals(CameraUtils.DEVICE_TYPE.GENERIC)){
                return  new GenericCamera(retrofit.build());
            }else if(deviceType.equals(CameraUtils.DEVICE_TYPE.QUADRANT)){
                return  new QuadrantCamera(retrofit.build());
            }else if(deviceType.equals(CameraUtils.DEVICE_TYPE.DRARINEX)){
                return  new DrarinexFosCamera(retrofit.build());
            }else if(deviceType.equals(CameraUtils.DEVICE_TYPE.ONVIF)){
                // ONVIF skips Retrofit; its camera comes from getInstance with the OkHttp client
                // and the host.
                return OnvifCamera.Companion.getInstance(okHttpClient,host);
            }

            // Any type without a branch, such as DEFAULT, yields no camera.
            return null;

    }

    /**
     * Common contract for the brand-specific cameras; its protected members are reached by
     * CameraAPIClient, which sits in the same package.
     */
    public static abstract class BaseCamera{
        public abstract String getAuthHeader();

        protected abstract  Maybe<String> fetchInfo();
        public abstract  Maybe<String> queryInfo(String username, String password);
        public abstract  Maybe<Boolean> authenticate(String deviceName, String password, NetworkDevice device);

        protected abstract void setPassword(String password);// Reset the password..
        protected abstract void setUsername(String username);

        public abstract String getFirmwareVersion();
        public abstract String getUsername();
        public abstract String getPassword();
        public abstract Retrofit getRetrofit();


        protected abstract  String getDefaultPassword();
        protected abstract String getDefaultUsername();
        /**
         * Defaults to true; the Foscam cameras override it with the wifi type they report.
         */
        protected boolean hasWifi(){return true;}
    }


}
