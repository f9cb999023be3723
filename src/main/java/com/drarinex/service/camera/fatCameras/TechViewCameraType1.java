package com.drarinex.service.camera.fatCameras;

import com.drarinex.domain.dtos.WifiEncryptionType;
import com.drarinex.service.camera.CameraBasicClient;
import com.drarinex.service.camera.CameraFatClient;

import io.reactivex.Maybe;

import java.util.TimeZone;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Client whose credentials go as user/pwd query parameters on every call, so no header or retry is
 * used.
 */
public class TechViewCameraType1 implements CameraFatClient.FatCamera {
    private String username = "";
    private String password = "";
    private String cameraUid = "";

    protected TechViewInnerCamera innerClient;
    private CameraBasicClient.BaseCamera baseCamera;

    public TechViewCameraType1(CameraBasicClient.BaseCamera baseCamera, String cameraUid) {
        this.baseCamera = baseCamera;
        this.innerClient = baseCamera.getRetrofit().create(TechViewInnerCamera.class);

        // The base camera's username and password serve as the camera login; refresh
        // reloads both.
        username = baseCamera.getUsername();
        password = baseCamera.getPassword();
        this.cameraUid = cameraUid;
    }

    @Override
    public Maybe<String> changePassword(String hostname, String user, String password) {
        return Maybe.just("");
    }

    @Override
    public Maybe<Boolean> checkPirEnabled() {
        return Maybe.just(false);
    }

    @Override
    public String getModelName() {
        return this.cameraUid;
    }

    @Override
    public boolean isLoggedIn(){
        return false;
    }

    @Override
    public Maybe<String> configureDateTime() {
        final TimeZone timeZone = TimeZone.getDefault();
        int rawOffset = timeZone.getRawOffset(); // In milliseconds; divide by 1000 to get seconds


        return this.innerClient.setDateTime(
                "pool.ntp.org",
                username,
                password ,
                String.valueOf(-rawOffset / 1000),
                "1"
        );
    }

    @Override
    public Maybe<String> disableSoundDetection(){
        return Maybe.just("");
    }

    @Override
    public void refresh(){
        username = baseCamera.getUsername();
        password = baseCamera.getPassword();
    }

    @Override
    public boolean isSecured(){
        return false;
    }

    @Override
    public Maybe<String> configureImageResolution() {
        return Maybe.just("");
    }

    @Override
    public Maybe<String> configureOsd() {
        return Maybe.just("");
    }

    /**
     * The wpa_psk value is the Wi-Fi password argument, while pwd is the camera password field;
     * the encrypt code follows the encryption type, and a WEP password goes as the first key.
     */
    @Override
    public Maybe<String> configureWifi(WifiEncryptionType wifiEncryptionType, String ssid, String password) {
        boolean wep = wifiEncryptionType == WifiEncryptionType.WEP;
        int keyLength = password != null ? password.length() : 0;
        return this.innerClient.setWifi("5",
                username,
                this.password,
                "1",
                ssid,
                "0",
                wifiEncryptionType == WifiEncryptionType.NONE ? "0" : wep ? "1"
                        : wifiEncryptionType == WifiEncryptionType.WPA ? "3" : "4",
                "0",
                wep && keyLength != 10 && keyLength != 26 ? "1" : "0",
                "0",
                wep ? password : "",
                "",
                "",
                "",
                wep && keyLength != 5 && keyLength != 10 ? "1" : "0",
                "0",
                "0",
                "0",
                password);
    }

    @Override
    public Maybe<String> configureFtp(String server, String port, String user, String password) {
        // The FTP user and password are the arguments; the camera credentials go separately as
        // cam_user and cam_pwd.
        return this.innerClient.setFtpServer(server,
                port,
                user,
                password,
                "1",
                "1",
                "",
                "0",
                username,
                this.password);
    }

    /**
     * Arms motion alarms with fixed values and returns the camera's reply.
     */
    @Override
    public Maybe<String> configureMotionDetection(){
        return this.innerClient.setAlarm("1",
                "3",
                "",
                "0",
                "1",
                "0",
                username,
                password);
    }

    private interface TechViewInnerCamera {
        @GET("/set_datetime.cgi")
        Maybe<String> setDateTime(
                @Query("ntp_svr") String ntp_svr,
                @Query("user") String user,
                @Query("pwd") String pwd,
                @Query("tz") String tz,
                @Query("ntp_enable") String ntp_enable
        );

        @GET("/set_alarm.cgi")
        Maybe<String> setAlarm(
                @Query("motion_armed") String motionArmed,
                @Query("motion_sensitivity") String motionSensitive,
                @Query("iolinkage") String iolinkage,
                @Query("mail") String mailEnable,
                @Query("upload_interval") String uploadInterval,
                @Query("schedule_enable") String scheduleEnable,
                @Query("user") String user,
                @Query("pwd") String pwd
        );

        @GET("/set_ftp.cgi")
        Maybe<String> setFtpServer(
                @Query("svr") String svr,
                @Query("port") String port,
                @Query("user") String user,
                @Query("pwd") String pwd,
                @Query("mode") String mode,
                @Query("upload_interval") String uploadInterval,
                @Query("filename") String filename,
                @Query("numberoffiles") String numberoffiles,
                @Query("cam_user") String cam_user,
                @Query("cam_pwd") String cam_pwd
        );

        @GET("/set_wifi.cgi")
        Maybe<String> setWifi(
                @Query("channel") String channel,
                @Query("user") String user,
                @Query("pwd") String pwd,
                @Query("enable") String enable,
                @Query("ssid") String ssid,
                @Query("mode") String mode,
                @Query("encrypt") String encrypt,
                @Query("authtype") String authType,
                @Query("keyformat") String keyFormat,
                @Query("defkey") String defKey,
                @Query("key1") String key1,
                @Query("key2") String key2,
                @Query("key3") String key3,
                @Query("key4") String key4,
                @Query("key1_bits") String key1Bits,
                @Query("key2_bits") String key2Bits,
                @Query("key3_bits") String key3Bits,
                @Query("key4_bits") String key4Bits,
                @Query("wpa_psk") String wpaPsk
        );
    }
}
