/*
 * Sends GET requests to per-setting CGI scripts and returns each raw device reply as a Maybe. The
 * Retrofit interface comes from the base camera's Retrofit instance. Only date/time, Wi-Fi, FTP
 * and motion detection make requests; the other operations emit fixed values.
 */
package com.drarinex.service.camera.fatCameras;

import com.drarinex.domain.dtos.WifiEncryptionType;
import com.drarinex.service.camera.CameraBasicClient;
import com.drarinex.service.camera.CameraFatClient;

import io.reactivex.Maybe;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Authenticates with an Authorization header taken from the base camera's auth header instead of
 * query credentials. Login and status methods return fixed values without contacting the device.
 */
public class KoganCameraType1 implements CameraFatClient.FatCamera {
    /**
     * Copied from the base camera at construction; a changed header is used only after refresh
     * re-reads it.
     */
    private String authHeader = "";
    /**
     * Only read by getModelName and never sent to the device.
     */
    private String cameraId = "";
    protected KoganInnerCamera innerCamera;
    private CameraBasicClient.BaseCamera camera;

    @Override
    public Maybe<String> changePassword(String wifiUsername, String wifiPassword, String newPassword) {
        return Maybe.just("");
    }

    @Override
    public Maybe<Boolean> checkPirEnabled() {
        return Maybe.just(false);
    }

    public KoganCameraType1(CameraBasicClient.BaseCamera camera, String cameraId) {
        this.camera = camera;

        this.innerCamera = camera.getRetrofit().create(KoganInnerCamera.class);

        this.authHeader = camera.getAuthHeader();
        this.cameraId = cameraId;
    }

    @Override
    public String getModelName() {
        return cameraId;
    }

    /**
     * tz is the raw offset of the default zone in seconds, negated: UTC+1, at 3,600,000 ms, gives
     * -3600. NTP is turned on with ntp_enable 1.
     */
    @Override
    public Maybe<String> configureDateTime() {
        TimeZone timezone = TimeZone.getDefault();
        return innerCamera.setDatetime(authHeader, "pool.ntp.org", String.valueOf(-timezone.getRawOffset() / 1000), "1");
    }

    @Override
    public Maybe<String> disableSoundDetection() {
        return Maybe.just("");
    }

    @Override
    public void refresh() {
        this.authHeader = camera.getAuthHeader();
    }

    @Override
    public boolean isLoggedIn() {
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
     * Every key field is filled first, with empty strings for unused keys, so the full parameter
     * set is always sent. encrypt defaults to 4 and the switch overwrites it: NONE 0, WEP 1, WPA
     * 3, WPA2 4, any other constant 5. authtype stays 0 and channel stays 5 in all cases.
     */
    @Override
    public Maybe<String> configureWifi(WifiEncryptionType encryptionType, String wifiName, String wifiPassword) {
        Map<String, String> request = new HashMap<>();
        request.put("channel", "5");
        request.put("enable", "1");
        request.put("ssid", wifiName);
        request.put("mode", "0");

        request.put("encrypt", "4");
        request.put("authtype", "0");
        request.put("keyformat", "0");
        request.put("defkey", "0");
        request.put("key1", "");
        request.put("key2", "");
        request.put("key3", "");
        request.put("key4", "");
        request.put("key1_bits", "0");
        request.put("key2_bits", "0");
        request.put("key3_bits", "0");
        request.put("key4_bits", "0");
        request.put("wpa_psk", "");

        switch (encryptionType) {
            case NONE:
                request.put("encrypt", "0");
                break;
            case WEP:
                // A 10- or 26-character key is sent as hex (keyformat 0), and 5 or 10 characters
                // counts as 64-bit (key1_bits 0). A 13-character key therefore gets keyformat 1
                // and key1_bits 1.
                int keyLength = wifiPassword != null ? wifiPassword.length() : 0;

                boolean usingHex = keyLength == 10 || keyLength == 26;
                boolean using64bit = keyLength == 10 || keyLength == 5;

                request.put("encrypt", "1");
                request.put("keyformat", usingHex ? "0" : "1");
                request.put("key1_bits", using64bit ? "0" : "1");
                request.put("key1", wifiPassword);
                break;
            case WPA:
                request.put("encrypt", "3");
                request.put("wpa_psk", wifiPassword);
                break;
            case WPA2:
                request.put("encrypt", "4");
                request.put("wpa_psk", wifiPassword);
                break;
            default:
                request.put("encrypt", "5");
                request.put("wpa_psk", wifiPassword);
                break;
        }

        return innerCamera.setWifiSetting(authHeader, request);
    }

    /**
     * The address goes through unchanged, with an empty dir, mode 1 and upload_interval 0.
     */
    @Override
    public Maybe<String> configureFtp(String serverAddress, String serverPort, String loginUsername, String loginPassword) {
        return innerCamera.setFtpConfig(authHeader, serverAddress, serverPort, loginUsername, loginPassword, "", "1", "0");
    }

    /**
     * Values bind in this interface's parameter order, where upload_interval comes third:
     * motion_armed 1, input_armed 0, upload_interval 1, motion_sensitivity 5, iolinkage 0, mail 0,
     * ioin_level 1, ioout_level 0, schedule_enable 0.
     */
    @Override
    public Maybe<String> configureMotionDetection() {
        return innerCamera.setAlarmConfig(authHeader, "1", "0", "1", "5", "0", "0", "1", "0", "0");
    }

    @Override
    public boolean isSecured() {
        return false;
    }

    /**
     * No credentials appear in any query; the Authorization header passed as each method's first
     * argument is the only authentication sent.
     */
    private interface KoganInnerCamera {
        @GET("/set_datetime.cgi")
        Maybe<String> setDatetime(@Header("Authorization") String authHeader, @Query("ntp_svr") String ntpServer, @Query("tz") String timeZone, @Query("ntp_enable") String ntpEnabled);

        @GET("/set_ftp.cgi")
        Maybe<String> setFtpConfig(@Header("Authorization") String authHeader, @Query("svr") String svr, @Query("port") String port, @Query("user") String user, @Query("pwd") String pwd, @Query("dir") String dir, @Query("mode") String mode, @Query("upload_interval") String uploadInterval);

        @GET("/set_alarm.cgi")
        Maybe<String> setAlarmConfig(@Header("Authorization") String authHeader, @Query("motion_armed") String motionArmed, @Query("input_armed") String inputArmed, @Query("upload_interval") String uploadInterval, @Query("motion_sensitivity") String motionSensitivity, @Query("iolinkage") String iolinkage, @Query("mail") String mail, @Query("ioin_level") String ioinLevel, @Query("ioout_level") String ioutLevel, @Query("schedule_enable") String scheduleEnabled);

        @GET("/set_wifi.cgi")
        Maybe<String> setWifiSetting(@Header("Authorization") String authHeader, @QueryMap Map<String, String> request);
    }
}
