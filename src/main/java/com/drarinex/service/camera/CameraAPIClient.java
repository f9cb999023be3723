/*
 * Front for camera setup. It holds one basic camera, built from a host and a device type, and an
 * optional fat camera built on top of it from a serial number and a MAC address.
 * connectBasicCamera must run before connectFatCamera, because the fat camera needs the basic one
 * and reuses the stored device type. Every other method checks for a missing camera and returns a
 * fixed default (false, null or an empty string) instead of failing. The credential setters change
 * the basic camera, then tell the fat camera to refresh.
 */
package com.drarinex.service.camera;

import android.content.Context;
import android.text.TextUtils;

import com.drarinex.drarinex.models.CameraError;
import com.drarinex.domain.dtos.NetworkDevice;
import com.drarinex.domain.dtos.WifiEncryptionType;

import io.reactivex.Maybe;

import okhttp3.logging.HttpLoggingInterceptor;

public class CameraAPIClient {

    private final Context context;

    private final CameraErrorResponseAdapter errorResponseAdapter;
    private  CameraUtils.DEVICE_TYPE deviceType;
    private HttpLoggingInterceptor loggingInterceptor;

    private CameraBasicClient.BaseCamera basicCamera = null;
    private CameraFatClient.FatCamera fatCamera = null;

    public CameraAPIClient(Context context, HttpLoggingInterceptor loggingInterceptor){
        // Only the application context is kept, so the client does not hold a short-lived context
        // such as an Activity.
        this.context = context.getApplicationContext();
        this.errorResponseAdapter = new CameraErrorResponseAdapter(this.context);
        this.loggingInterceptor=loggingInterceptor;
    }

    public void connectBasicCamera(String host, CameraUtils.DEVICE_TYPE deviceType){
        // The type is stored even when no camera gets built, so isOnvif reflects the last type
        // requested.
        this.deviceType=deviceType;
        // An empty host or the DEFAULT type clears the basic camera instead of building one.
        if(!(TextUtils.isEmpty(host))  && deviceType!= CameraUtils.DEVICE_TYPE.DEFAULT) {
            if (!host.startsWith("http://") && !host.startsWith("https://")) {
                host = "http://" + host;
            }
            if (!host.endsWith("/")) {
                host = host + "/";
            }
            // This can still be null when the Retrofit builder rejects the URL or the type has no
            // matching camera class.
            this.basicCamera =  CameraBasicClient.createBaseCamera(context,host, deviceType, loggingInterceptor);
        }else{
            basicCamera =null;
        }
    }


    public void connectFatCamera(String serialNumber, String macAddress){
       // A fat camera is layered on the basic one, so without a basic camera any previous fat
       // camera is dropped.
       if(this.basicCamera==null){
           fatCamera=null;
           return;
       }

        if(!(TextUtils.isEmpty(serialNumber))) {
            // This may return null when no model list matches the serial number, which leaves
            // hasFatCamera false.
            this.fatCamera = CameraFatClient.createFatCamera(deviceType,serialNumber, macAddress, basicCamera);
        }else{
          fatCamera=null;
        }
    }

    public String getBasicCameraDefaultPassword(){
        if(this.basicCamera==null) return null;
         return this.basicCamera.getDefaultPassword();
    }

    public String getBasicCameraDefaultUsername(){
        if(this.basicCamera==null) return null;
        return this.basicCamera.getDefaultUsername();
    }

    public boolean hasBasicCameraWifi(){
        // With no camera, wifi is taken as present.
        if(this.basicCamera==null) return true;
        return this.basicCamera.hasWifi();
    }

    public boolean isOnvif(){return deviceType == CameraUtils.DEVICE_TYPE.ONVIF;}

    public boolean hasBasicCamera(){return basicCamera!=null;}
    public boolean hasFatCamera(){return fatCamera!=null;}

    public Maybe<Boolean> configureFatCameraImageResolution(){
        if(fatCamera==null){
            return Maybe.just(false);
        }
        // Any reply at all counts as success, and an error propagates to the caller.
        return fatCamera.configureImageResolution().map(s -> true);
    }

    public Maybe<Boolean> configureFatCameraMotionDetection(){
        if(fatCamera==null){
            return Maybe.just(false);
        }
        // Only a reply that is exactly "OK" counts as success; any other text maps to false.
        return fatCamera.configureMotionDetection().map(s -> ("OK".equals(s)));
    }

    public Maybe<Boolean> configureFatCameraOsd(){
        if(fatCamera==null){
            return Maybe.just(false);
        }
        return fatCamera.configureOsd().map(s -> true);
    }

    public boolean isFatCameraLogged(){
       if(fatCamera==null){
           return false;
       }
       return fatCamera.isLoggedIn();
    }

    public boolean isFatCameraEnabled(){
        if(fatCamera==null){
            return false;
        }
        // Reports the fat camera's isSecured value.
        return fatCamera.isSecured();
    }

    public String getFatCameraModel(){
        if(fatCamera==null){
            return null;
        }
        return fatCamera.getModelName();
    }

    public Maybe<Boolean> checkFatCameraPirEnabled(){
        if(fatCamera==null){
            return Maybe.just(false);
        }
        return fatCamera.checkPirEnabled();
    }

    public Maybe<Boolean> configureFatCameraDateTime(){
        if(fatCamera==null){
            return Maybe.just(false);
        }
        return fatCamera.configureDateTime().map(s -> ("OK".equals(s)));
    }

    public void setCameraUsername(String username){
         if(this.basicCamera!=null) this.basicCamera.setUsername(username);
         // refresh is the FatCamera hook for credential changes, so it runs after the basic
         // camera's username has been updated.
         if(this.fatCamera!=null) this.fatCamera.refresh();
    }

    /**
     * The conversion is done by the adapter that the constructor built with the application
     * context.
     */
    public CameraError toCameraError(Throwable throwable){
        return this.errorResponseAdapter.toCameraError(throwable);
    }

    public void setCameraPassword(String password){
        if(this.basicCamera!=null) this.basicCamera.setPassword(password);
        if(this.fatCamera!=null) this.fatCamera.refresh();
    }

    public Maybe<Boolean> disableFatCameraSoundDetection(){
        if(fatCamera==null){
            return Maybe.just(false);
        }
        return fatCamera.disableSoundDetection().map(s -> true);
    }

    public Maybe<Boolean> authenticateBasicCamera(String deviceName,String password,NetworkDevice device){
        if(basicCamera ==null) return Maybe.just(false);
        return basicCamera.authenticate(deviceName,password,device);
    }

    public Maybe<String> getBasicCameraInfo(){
        // Without a basic camera an empty string is emitted rather than an error.
        if(basicCamera ==null) return Maybe.just("");
        return basicCamera.fetchInfo();
    }

    public Maybe<String> queryBasicCamera(String username, String password){
        if(basicCamera ==null) return Maybe.just("");
        return basicCamera.queryInfo(username,password);
    }

    public Maybe<Boolean> configureFatCameraWifi(WifiEncryptionType encryptionType, String ssid, String password){
        if(fatCamera==null){
            return Maybe.just(false);
        }
        return fatCamera.configureWifi(encryptionType,ssid,password).map(s -> ("OK".equals(s)));
    }

    public Maybe<Boolean> configureFatCameraFtp(String ftpHost, String ftpPort, String ftpUsername, String ftpPassword){
        if(fatCamera==null){
            return Maybe.just(false);
        }
        return fatCamera.configureFtp(ftpHost,ftpPort,ftpUsername,ftpPassword).map(s -> ("OK".equals(s)));
    }

    public Maybe<Boolean> changeFatCameraPassword(String username, String password, String newPassword){
        if(fatCamera==null){
            return Maybe.just(false);
        }
        // As with image resolution, the reply text is ignored, unlike the exact OK check used for
        // wifi, FTP and date-time.
        return fatCamera.changePassword(username,password,newPassword).map(s -> true);
    }


}
