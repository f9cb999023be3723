/*
 * Configures another camera model through plain GET requests to separate CGI endpoints, built from
 * the base camera's Retrofit instance. Instead of a header, the camera login travels as user and
 * pwd query parameters, taken from fields copied at construction and updated by refresh(). Each
 * step that uses the network sends a single request with no retry, and its Maybe carries the
 * response body.
 */
package com.drarinex.drarinex.autosetup.fatCameras;

import com.drarinex.drarinex.adapter.WifiListAdapter;
import com.drarinex.drarinex.autosetup.CameraBasicClient;
import com.drarinex.drarinex.autosetup.CameraFatClient;

import io.reactivex.Maybe;

import java.util.TimeZone;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class TechViewCameraType1 implements CameraFatClient.FatCamera {

    private String username = "";
    private String password = "";
    private String ipAddress = "";

    protected TechViewInnerCamera api;
    private CameraBasicClient.BaseCamera camera;

    /**
     * Credentials are copied once here; later changes on the base camera reach requests only after
     * refresh().
     */
    public TechViewCameraType1(CameraBasicClient.BaseCamera camera, String ipAddress) {
        this.camera = camera;
        this.api = camera.getRetrofit().create(TechViewInnerCamera.class);
        username = camera.getUsername();
        password = camera.getPassword();
        this.ipAddress = ipAddress;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public String getModelName() {
        return ipAddress;
    }

    @Override
    public void refresh() {
        username = camera.getUsername();
        password = camera.getPassword();
    }

    @Override
    public Maybe<String> changePassword(String userName, String password, String name) {
        return Maybe.just("");
    }

    @Override
    public Maybe<Boolean> checkPirEnabled() {
        return Maybe.just(false);
    }

    @Override
    public Maybe<String> configureWifi(WifiListAdapter.ENCRYPTION_TYPE encryption, String ssid, String psw) {
        // Encryption codes sent below are NONE 0, WEP 1, WPA 3, and 4 for any other value.
        boolean wep = encryption == WifiListAdapter.ENCRYPTION_TYPE.WEP;
        int keyLength = psw != null ? psw.length() : 0;
        // Key format is 1 for WEP keys whose length is neither 10 nor 26, otherwise 0; key 1 bits
        // is 1 for WEP keys whose length is neither 5 nor 10. A 13-character key gives 1 and 1, a
        // 10-character key 0 and 0, a 26-character key 0 and 1. A null password counts as length
        // 0, psw goes into key1 only for WEP, and it is sent as wpa_psk for every type.
        return api.setWifi(
            "5",
            username,
            password,
            "1",
            ssid,
            "0",
            encryption == WifiListAdapter.ENCRYPTION_TYPE.NONE ? "0" : wep ? "1"
                    : encryption == WifiListAdapter.ENCRYPTION_TYPE.WPA ? "3" : "4",  // encryption
            "0",  // auth type
            wep && keyLength != 10 && keyLength != 26 ? "1" : "0",  // key format
            "0",  // default key
            wep ? psw : "",  // key 1
            "",  // key 2
            "",  // key 3
            "",  // key 4
            wep && keyLength != 5 && keyLength != 10 ? "1" : "0",  // key 1 bits
            "0",  // key 2 bits
            "0",  // key 3 bits
            "0",  // key 4 bits
            psw);  // wpa password
    }

    @Override
    public Maybe<String> configureFtp(String ip, String port, String userName, String password) {
        // The userName and password parameters are the FTP login, while this.username and
        // this.password supply the camera's own login as cam_user and cam_pwd.
        return api.setFtp(
                ip,
                port,
                userName,
                password,
                "1",
                "1",
                "",
                "0",
                this.username,
                this.password);
    }

    @Override
    public Maybe<String> configureMotionDetection() {
        return api.setAlarm(
            "1",  // motion armed
            "3",  // sensitivity
            "",  // iolinkage
            "0",  // mail
            "1",  // upload interval
            "0",  // schedule enabled
            username,  // user
            password);  // pwd
    }

    @Override
    public Maybe<String> disableSoundDetection() {
        return Maybe.just("");
    }

    @Override
    public Maybe<String> configureDateTime() {
        // The offset is sent in seconds with its sign flipped: UTC+02:00 is 7200000 ms, and
        // -7200000/1000 = -7200, sent as -7200. Only the raw offset is used, so daylight saving is
        // not included.
        final TimeZone tz = TimeZone.getDefault();

        return api.setDateTime(
                "pool.ntp.org",
                username,
                password,
                String.valueOf(-tz.getRawOffset()/1000),
                "1");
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
     * Each method is a GET to its own CGI path with every argument mapped to the named query
     * parameter; no Authorization header is declared.
     */
    private interface TechViewInnerCamera {
        @GET("/set_datetime.cgi")
        Maybe<String> setDateTime(
            @Query("ntp_svr") String ntpServer,
            @Query("user") String userName,
            @Query("pwd") String password,
            @Query("tz") String timeZone,
            @Query("ntp_enable") String enableNtp);

        @GET("/set_alarm.cgi")
        Maybe<String> setAlarm(
            @Query("motion_armed") String isMotionArmed,
            @Query("motion_sensitivity") String sensitivity,
            @Query("iolinkage") String iolinkage,
            @Query("mail") String mail,
            @Query("upload_interval") String uploadInterval,
            @Query("schedule_enable") String isEnabled,
            @Query("user") String userName,
            @Query("pwd") String password);

        @GET("/set_ftp.cgi")
        Maybe<String> setFtp(
            @Query("svr") String serverAddress,
            @Query("port") String port,
            @Query("user") String userName,
            @Query("pwd") String password,
            @Query("mode") String mode,
            @Query("upload_interval") String uploadInterval,
            @Query("filename") String filename,
            @Query("numberoffiles") String numberOfFiles,
            @Query("cam_user") String cameraUserName,
            @Query("cam_pwd") String cameraPwd);

        @GET("/set_wifi.cgi")
        Maybe<String> setWifi(
            @Query("channel") String channel,
            @Query("user") String userName,
            @Query("pwd") String password,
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
            @Query("wpa_psk") String wpaPsk);
    }
}
