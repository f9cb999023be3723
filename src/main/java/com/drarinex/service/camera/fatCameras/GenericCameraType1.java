/*
 * Configures a camera model by sending GET requests to separate CGI scripts, one per setting, with
 * the credentials passed as loginuse and loginpas query parameters. The Retrofit interface is made
 * from the base camera's Retrofit instance, and each supported operation returns the device's raw
 * reply as a Maybe. Password change, PIR check, sound detection, OSD and resolution make no
 * request and emit a fixed value at once. Credentials are cached at construction and re-read only
 * by refresh.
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
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public class GenericCameraType1 implements CameraFatClient.FatCamera {
    /**
     * Sent with every request and updated only by refresh.
     */
    private String username = "";
    private String password = "";
    private String cameraId = "";
    protected GenericInnerCameraType1 innerCamera;
    private CameraBasicClient.BaseCamera camera;

    public GenericCameraType1(CameraBasicClient.BaseCamera camera, String cameraId) {
        this.camera = camera;

        this.innerCamera = camera.getRetrofit().create(GenericInnerCameraType1.class);

        this.username = camera.getUsername();
        this.password = camera.getPassword();
        this.cameraId = cameraId;
    }

    /**
     * Ignores its arguments, makes no request and emits an empty string.
     */
    @Override
    public Maybe<String> changePassword(String wifiUsername, String wifiPassword, String newPassword) {
        return Maybe.just("");
    }

    /**
     * Only three cases are told apart: NONE sends authtype 0, WEP sends authtype 1 with key
     * fields, and every other type, WPA and WPA2 included, sends authtype 4 with the password as
     * wpa_psk. encrypt stays 0 in all cases, and the defaults put before the switch mean every key
     * field is always sent.
     */
    @Override
    public Maybe<String> configureWifi(WifiEncryptionType encryptionType, String wifiName, String wifiPassword) {
        Map<String, String> request = new HashMap<>();
        request.put("loginuse", username);
        request.put("loginpas", password);
        request.put("enable", "1");
        request.put("ssid", wifiName);
        request.put("mode", "0");

        request.put("encrypt", "0");
        request.put("keyformat", "0");
        request.put("defkey", "0");
        request.put("key1_bits", "0");
        request.put("key2_bits", "0");
        request.put("key3_bits", "0");
        request.put("key4_bits", "0");
        request.put("channel", "undefined");

        switch (encryptionType) {
            case NONE:
                request.put("authtype", "0");
                break;
            case WEP:
                // A WEP key of 10 or 26 characters is sent as hex (keyformat 0) and any other
                // length as text (1); 5 or 10 characters gives key1_bits 0 and any other length 1.
                // A null password counts as length 0, so it gets keyformat 1 and key1_bits 1.
                int keyLength = wifiPassword != null ? wifiPassword.length() : 0;

                boolean usingHex = keyLength == 10 || keyLength == 26;
                boolean using64bit = keyLength == 10 || keyLength == 5;

                request.put("authtype", "1");
                request.put("keyformat", usingHex ? "0" : "1");
                request.put("defkey", "0");
                request.put("key1", wifiPassword);
                request.put("key1_bits", using64bit ? "0" : "1");
                break;
            default:
                request.put("authtype", "4");
                request.put("wpa_psk", wifiPassword);
                break;
        }

        return innerCamera.setWifiSetting(request);
    }

    /**
     * Makes no request and always emits false.
     */
    @Override
    public Maybe<Boolean> checkPirEnabled() {
        return Maybe.just(false);
    }

    @Override
    public String getModelName() {
        return cameraId;
    }

    /**
     * tz is the default zone's raw offset in seconds with the sign flipped: UTC-5, at -18,000,000
     * ms, gives 18000. No daylight-saving value is sent, and ntp_enable is 1.
     */
    @Override
    public Maybe<String> configureDateTime() {
        TimeZone timezone = TimeZone.getDefault();
        return innerCamera.setDatetime(username, password, "pool.ntp.org", String.valueOf(-timezone.getRawOffset() / 1000), "1");
    }

    @Override
    public Maybe<String> disableSoundDetection() {
        return Maybe.just("");
    }

    /**
     * Call after the base camera's credentials change; until then, requests keep sending the old
     * values.
     */
    @Override
    public void refresh() {
        this.username = camera.getUsername();
        this.password = camera.getPassword();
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
     * The server address is passed as given, with no scheme added, along with dir "/", mode 1 and
     * upload_interval 0.
     */
    @Override
    public Maybe<String> configureFtp(String serverAddress, String serverPort, String loginUsername, String loginPassword) {
        return innerCamera.setFtpConfig(username, password, serverAddress, serverPort, loginUsername, loginPassword,
                "/", "1", "0");
    }

    /**
     * Values bind by position: motion_armed 1, input_armed 0, motion_sensitivity 5, iolinkage,
     * mail, ioin_level and ioout_level 0, upload_interval 1 and schedule_enable 1, then -1 for
     * each of the 21 schedule slots from schedule_sun_0 to schedule_sat_2. Adding or reordering
     * interface parameters shifts these values without any compile error while all types stay
     * String.
     */
    @Override
    public Maybe<String> configureMotionDetection() {
        return innerCamera.setAlarmConfig(username, password,
                "1",
                "0",
                "5",
                "0",
                "0",
                "0",
                "0",
                "1",
                "1",
                "-1",
                "-1",
                "-1",
                "-1",
                "-1",
                "-1",
                "-1",
                "-1",
                "-1",
                "-1",
                "-1",
                "-1",
                "-1",
                "-1",
                "-1",
                "-1",
                "-1",
                "-1",
                "-1",
                "-1",
                "-1");
    }

    /**
     * Fixed false for this type.
     */
    @Override
    public boolean isSecured() {
        return false;
    }

    /**
     * Each method maps to its own CGI script, and setWifiSetting sends the whole map, so every key
     * configureWifi puts reaches the device.
     */
    private interface GenericInnerCameraType1 {
        @GET("/set_datetime.cgi")
        Maybe<String> setDatetime(@Query("loginuse") String loginuse, @Query("loginpas") String loginpas, @Query("ntp_svr") String ntpServer,
                                  @Query("tz") String timeZone, @Query("ntp_enable") String ntpEnabled);

        @GET("/set_ftp.cgi")
        Maybe<String> setFtpConfig(@Query("loginuse") String loginuse, @Query("loginpas") String loginpas,
                                   @Query("svr") String svr, @Query("port") String port, @Query("user") String user,
                                   @Query("pwd") String pwd, @Query("dir") String dir, @Query("mode") String mode,
                                   @Query("upload_interval") String uploadInterval);

        @GET("/set_alarm.cgi")
        Maybe<String> setAlarmConfig(@Query("loginuse") String loginuse, @Query("loginpas") String loginpas,
                                     @Query("motion_armed") String motionArmed, @Query("input_armed") String inputArmed,
                                     @Query("motion_sensitivity") String motionSensitivity, @Query("iolinkage") String iolinkage,
                                     @Query("mail") String mail, @Query("ioin_level") String ioinLevel,
                                     @Query("ioout_level") String ioutLevel, @Query("upload_interval") String uploadInterval,
                                     @Query("schedule_enable") String scheduleEnabled,
                                     @Query("schedule_sun_0") String scheduleSun0, @Query("schedule_sun_1") String scheduleSun1,
                                     @Query("schedule_sun_2") String scheduleSun2, @Query("schedule_mon_0") String scheduleMon0,
                                     @Query("schedule_mon_1") String scheduleMon1, @Query("schedule_mon_2") String scheduleMon2,
                                     @Query("schedule_tue_0") String scheduleTue0, @Query("schedule_tue_1") String scheduleTue1,
                                     @Query("schedule_tue_2") String scheduleTue2, @Query("schedule_wed_0") String scheduleWed0,
                                     @Query("schedule_wed_1") String scheduleWed1, @Query("schedule_wed_2") String scheduleWed2,
                                     @Query("schedule_thu_0") String scheduleThu0, @Query("schedule_thu_1") String scheduleThu1,
                                     @Query("schedule_thu_2") String scheduleThu2, @Query("schedule_fri_0") String scheduleFri0,
                                     @Query("schedule_fri_1") String scheduleFri1, @Query("schedule_fri_2") String scheduleFri2,
                                     @Query("schedule_sat_0") String scheduleSat0, @Query("schedule_sat_1") String scheduleSat1,
                                     @Query("schedule_sat_2") String scheduleSat2
        );

        @GET("/set_wifi.cgi")
        Maybe<String> setWifiSetting(@QueryMap Map<String, String> request);
    }
}
