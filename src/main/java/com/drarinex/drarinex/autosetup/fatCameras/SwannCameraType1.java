/*
 * Sets up a third camera family whose CGI endpoints take the login name and password as loginuse
 * and loginpas query parameters on every request, instead of an Authorization header. Both values
 * are copied from the base camera at construction and read again by refresh, so requests made
 * before refresh keep the old pair. Each configure method builds its query values and returns the
 * Maybe from a Retrofit proxy over the base camera's Retrofit instance. The password, PIR, sound,
 * resolution and OSD steps complete at once with an empty string or false.
 */
package com.drarinex.drarinex.autosetup.fatCameras;

import com.drarinex.drarinex.adapter.WifiListAdapter;
import com.drarinex.drarinex.autosetup.CameraBasicClient;
import com.drarinex.drarinex.autosetup.CameraFatClient;

import io.reactivex.Maybe;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public class SwannCameraType1 implements CameraFatClient.FatCamera
{
    private CameraBasicClient.BaseCamera camera;
    protected SwannInnerCameraType1 api;
    private String loginUser = "";
    private String loginPassword = "";
    private String deviceId = "";

    public SwannCameraType1(CameraBasicClient.BaseCamera camera, String deviceIdentifier)
    {
        this.camera = camera;
        this.api = camera.getRetrofit().create(SwannInnerCameraType1.class);
        this.loginUser = camera.getUsername();
        this.loginPassword = camera.getPassword();
        this.deviceId = deviceIdentifier;
    }

    @Override
    public String getModelName() { return deviceId; }

    @Override
    public void refresh()
    {
        this.loginUser = camera.getUsername();
        this.loginPassword = camera.getPassword();
    }

    @Override
    public Maybe<String> changePassword(String fwVersion, String fwPathType1, String fwPathType2)
    {
        return Maybe.just("");
    }

    @Override
    public Maybe<Boolean> checkPirEnabled()
    {
        return Maybe.just(false);
    }

    @Override
    public Maybe<String> configureWifi(WifiListAdapter.ENCRYPTION_TYPE encType, String ssid, String key)
    {
        // The credentials ride in the same query map as the Wi-Fi fields because setWifi takes
        // only a map. Here encrypt stays "0" for every type, and the switch varies authtype
        // instead.
        Map<String, String> params = new HashMap<>();
        params.put("loginuse", loginUser);
        params.put("loginpas", loginPassword);
        params.put("enable", "1");
        params.put("ssid", ssid);
        params.put("mode", "0");
        params.put("encrypt", "0");
        params.put("keyformat", "0");
        params.put("defkey", "0");
        params.put("key1_bits", "0");
        params.put("key2_bits", "0");
        params.put("key3_bits", "0");
        params.put("key4_bits", "0");
        // The channel is sent as the literal text "undefined", not as a number.
        params.put("channel", "undefined");

        switch (encType)
        {
            case NONE: // none
                params.put("authtype", "0");
                break;

            case WEP: // wep
                // A key of 10 or 26 characters sets keyformat "0", and any other length sets "1".
                // A key of 5 or 10 characters sets key1_bits "0", and any other length sets "1".
                // So a 5-character key sends keyformat "1" with key1_bits "0", and a null key
                // sends "1" for both.
                boolean isKeyTypeHex = key != null && (key.length() == 10 || key.length() == 26);
                boolean isKeyTypeShort = key != null && (key.length() == 5 || key.length() == 10);
                params.put("authtype", "1");
                params.put("keyformat", isKeyTypeHex ? "0" : "1");
                params.put("defkey", "0");
                params.put("key1", key);
                params.put("key1_bits", isKeyTypeShort ? "0" : "1");
                break;

            // WPA, WPA2 and any other type that is neither NONE nor WEP all send authtype "4" with
            // the key as wpa_psk. Because of this, key1 is present only for WEP and wpa_psk only
            // in this branch.
            default:
                params.put("authtype", "4");
                params.put("wpa_psk", key);
                break;
        }

        return api.setWifi(params);
    }

    @Override
    public Maybe<String> configureFtp(String ftpAddress, String ftpPort, String ftpUsername, String ftpPassword)
    {
        // The values bind by position. After the login pair come the server, port, FTP user and
        // FTP password, then dir "/", mode "1" and upload_interval "1". A swapped argument would
        // still compile.
        return api.setFtp(loginUser, loginPassword, ftpAddress, ftpPort, ftpUsername, ftpPassword, "/", "1", "1");
    }

    @Override
    public Maybe<String> configureMotionDetection()
    {
        // The values bind by position to motion_armed "1", input_armed "0", motion_sensitivity
        // "5", iolinkage "0", mail "0", ioin_level "0", ioout_level "0", upload_interval "1" and
        // schedule_enable "1". All 21 schedule slots then follow as "-1", three per day from
        // Sunday to Saturday.
        return api.setAlarm(loginUser, loginPassword, "1", "0", "5", "0", "0", "0", "0", "1", "1",
                "-1", "-1", "-1", "-1", "-1", "-1", "-1", "-1", "-1", "-1", "-1",
                "-1", "-1", "-1", "-1", "-1", "-1", "-1", "-1", "-1", "-1");
    }

    @Override
    public Maybe<String> disableSoundDetection()
    {
        return Maybe.just("");
    }

    @Override
    public Maybe<String> configureDateTime()
    {
        TimeZone timeZone = TimeZone.getDefault();
        // The standard offset in milliseconds is negated and cut to whole seconds. For example,
        // UTC+1 (3,600,000 ms) gives "-3600" and UTC-8 gives "28800". The value leaves out
        // daylight saving.
        String tzNum = String.valueOf(-(timeZone.getRawOffset()) / 1000);

        return api.setDatetime(loginUser, loginPassword, "pool.ntp.org", tzNum, "1");
    }

    @Override
    public Maybe<String> configureImageResolution()
    {
        return Maybe.just("");
    }

    @Override
    public Maybe<String> configureOsd()
    {
        return Maybe.just("");
    }

    /**
     * Always returns false, and so does isConnected; neither method contacts the camera.
     */
    @Override
    public boolean isReady()
    {
        return false;
    }

    @Override
    public boolean isConnected()
    {
        return false;
    }

    /**
     * Every method here is a plain GET whose arguments all become query parameters, and no header
     * is sent. The login pair travels as ordinary query values at the front of each call, or
     * inside the map for setWifi.
     */
    private interface SwannInnerCameraType1
    {
        @GET("/set_wifi.cgi")
        Maybe<String> setWifi(@QueryMap Map<String, String> parameters);

        @GET("/set_ftp.cgi")
        Maybe<String> setFtp(@Query("loginuse") String loginuse, @Query("loginpas") String loginpas, @Query("svr") String ip, @Query("port") String port, @Query("user") String serverUsername, @Query("pwd") String serverPassword, @Query("dir") String remoteDir, @Query("mode") String mode, @Query("upload_interval") String uploadInterval);

        @GET("/set_alarm.cgi")
        Maybe<String> setAlarm(@Query("loginuse") String loginuse, @Query("loginpas") String loginpas, @Query("motion_armed") String motionArmed, @Query("input_armed") String inputArmed, @Query("motion_sensitivity") String motionSensitivity, @Query("iolinkage") String iolinkage, @Query("mail") String mail, @Query("ioin_level") String ioinLevel, @Query("ioout_level") String iooutLevel, @Query("upload_interval") String uploadInterval, @Query("schedule_enable") String scheduleEnable, @Query("schedule_sun_0") String scheduleSun0, @Query("schedule_sun_1") String scheduleSun1, @Query("schedule_sun_2") String scheduleSun2, @Query("schedule_mon_0") String scheduleMon0, @Query("schedule_mon_1") String scheduleMon1, @Query("schedule_mon_2") String scheduleMon2, @Query("schedule_tue_0") String scheduleTue0, @Query("schedule_tue_1") String scheduleTue1, @Query("schedule_tue_2") String scheduleTue2, @Query("schedule_wed_0") String scheduleWed0, @Query("schedule_wed_1") String scheduleWed1, @Query("schedule_wed_2") String scheduleWed2, @Query("schedule_thu_0") String scheduleThu0, @Query("schedule_thu_1") String scheduleThu1, @Query("schedule_thu_2") String scheduleThu2, @Query("schedule_fri_0") String scheduleFri0, @Query("schedule_fri_1") String scheduleFri1, @Query("schedule_fri_2") String scheduleFri2, @Query("schedule_sat_0") String scheduleSat0, @Query("schedule_sat_1") String scheduleSat1, @Query("schedule_sat_2") String scheduleSat2);

        @GET("/set_datetime.cgi")
        Maybe<String> setDatetime(@Query("loginuse") String loginuse, @Query("loginpas") String loginpas, @Query("ntp_svr") String ntpServer, @Query("tz") String timezone, @Query("ntp_enable") String enableNTP);
    }
}
