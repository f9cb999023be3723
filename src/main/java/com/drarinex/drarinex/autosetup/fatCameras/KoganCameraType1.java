/*
 * Drives one camera family's setup over HTTP. Each configure method builds its request values and
 * returns the Maybe from a Retrofit proxy created over the base camera's Retrofit instance. The
 * password change, PIR check, sound, OSD and resolution steps send nothing and complete at once
 * with an empty string or false. The Authorization header value is copied from the base camera at
 * construction and again in refresh, and every request sends that copy, so a caller that changes
 * the camera's credentials must call refresh before the next request.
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
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public class KoganCameraType1 implements CameraFatClient.FatCamera
{
    private CameraBasicClient.BaseCamera camera;
    /**
     * Retrofit generates this proxy from the annotations on KoganInnerCamera. Each method call
     * builds one GET request against the host that the base camera's Retrofit instance points at.
     */
    protected KoganInnerCamera api;
    private String authToken = "";
    private String deviceId = "";

    public KoganCameraType1(CameraBasicClient.BaseCamera camera, String deviceIdentifier)
    {
        this.camera = camera;
        this.api = camera.getRetrofit().create(KoganInnerCamera.class);
        this.authToken = camera.getAuthHeader();
        this.deviceId = deviceIdentifier;
    }

    @Override
    public String getModelName() { return deviceId; }

    @Override
    public void refresh()
    {
        this.authToken = camera.getAuthHeader();
    }

    @Override
    public Maybe<String> changePassword(String fwVersion, String fwPathType1, String fwPathType2)
    {
        // Completes immediately with an empty string and sends no request. The firmware version
        // and path arguments are ignored.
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
        // Every key gets a default first, so the query always carries the full set. The switch
        // then overwrites only the keys its encryption type needs; for example, WPA2 changes
        // encrypt and wpa_psk and leaves key1 to key4 empty.
        Map<String, String> params = new HashMap<>();
        params.put("channel", "5");
        params.put("enable", "1");
        params.put("ssid", ssid);
        params.put("mode", "0");
        params.put("encrypt", "4");
        params.put("authtype", "0");
        params.put("keyformat", "0");
        params.put("defkey", "0");
        params.put("key1", "");
        params.put("key2", "");
        params.put("key3", "");
        params.put("key4", "");
        params.put("key1_bits", "0");
        params.put("key2_bits", "0");
        params.put("key3_bits", "0");
        params.put("key4_bits", "0");
        params.put("wpa_psk", "");

        switch (encType)
        {
            case NONE: // none
                params.put("encrypt", "0");
                break;

            case WEP: // wep
                // The WEP key length decides two flags. A key of 10 or 26 characters gives
                // keyformat "0", and any other length gives "1"; a key of 5 or 10 characters gives
                // key1_bits "0", and any other length gives "1". So a 13-character key sends "1"
                // for both, a 10-character key sends "0" for both, and a null key fails both
                // checks.
                boolean isKeyTypeHex = key != null && (key.length() == 10 || key.length() == 26);
                boolean isKeyTypeShort = key != null && (key.length() == 5 || key.length() == 10);
                params.put("encrypt", "1");
                params.put("keyformat", isKeyTypeHex ? "0" : "1");
                params.put("key1_bits", isKeyTypeShort ? "0" : "1");
                params.put("key1", key);
                break;

            case WPA: // wpa
                params.put("encrypt", "3");
                params.put("wpa_psk", key);
                break;

            case WPA2: // wpa2
                params.put("encrypt", "4");
                params.put("wpa_psk", key);
                break;

            // Any encryption type other than NONE, WEP, WPA and WPA2 lands here, with encrypt "5"
            // and the key sent as wpa_psk.
            default:
                params.put("encrypt", "5");
                params.put("wpa_psk", key);
                break;
        }

        return api.setWifi(authToken, params);
    }

    @Override
    public Maybe<String> configureFtp(String ftpAddress, String ftpPort, String ftpUsername, String ftpPassword)
    {
        // The arguments are positional Strings that bind in the interface's order: server, port,
        // user and password, then an empty dir, mode "1" and upload_interval "0". A swapped
        // argument would still compile.
        return api.setFtp(authToken, ftpAddress, ftpPort, ftpUsername, ftpPassword, "", "1", "0");
    }

    @Override
    public Maybe<String> configureMotionDetection()
    {
        // The nine positional values bind in interface order to motion_armed "1", input_armed "0",
        // upload_interval "1", motion_sensitivity "5", iolinkage "0", mail "0", ioin_level "1",
        // ioout_level "0" and schedule_enable "0".
        return api.setAlarm(authToken, "1", "0", "1", "5", "0", "0", "1", "0", "0");
    }

    @Override
    public Maybe<String> disableSoundDetection()
    {
        return Maybe.just("");
    }

    @Override
    public Maybe<String> configureDateTime()
    {
        // getRawOffset gives the zone's standard offset in milliseconds, without daylight saving.
        // The code negates it and cuts it to whole seconds, so UTC+10 (36,000,000 ms) sends tz
        // "-36000" and UTC-5 sends "18000".
        TimeZone timeZone = TimeZone.getDefault();
        String tzNum = String.valueOf(-(timeZone.getRawOffset()) / 1000);

        return api.setDatetime(authToken, "pool.ntp.org", tzNum, "1");
    }

    @Override
    public Maybe<String> configureOsd()
    {
        return Maybe.just("");
    }

    @Override
    public Maybe<String> configureImageResolution()
    {
        return Maybe.just("");
    }

    /**
     * Always returns false, and so does isConnected; neither method queries the camera.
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

    private interface KoganInnerCamera
    {
        @GET("/set_wifi.cgi")
        Maybe<String> setWifi(@Header("Authorization") String authToken, @QueryMap Map<String, String> parameters);

        @GET("/set_ftp.cgi")
        Maybe<String> setFtp(@Header("Authorization") String authToken, @Query("svr") String ftpServer, @Query("port") String ftpPort, @Query("user") String ftpUser, @Query("pwd") String ftpPassword, @Query("dir") String ftpPath, @Query("mode") String mode, @Query("upload_interval") String uploadInterval);

        @GET("/set_alarm.cgi")
        Maybe<String> setAlarm(@Header("Authorization") String authToken, @Query("motion_armed") String motionEnabled, @Query("input_armed") String alarmInputEnabled, @Query("upload_interval") String uploadInterval, @Query("motion_sensitivity") String motionSensitivity, @Query("iolinkage") String ioLinkage, @Query("mail") String mail, @Query("ioin_level") String ioInLevel, @Query("ioout_level") String ioOutLevel, @Query("schedule_enable") String scheduleEnable);

        @GET("/set_datetime.cgi")
        Maybe<String> setDatetime(@Header("Authorization") String authToken, @Query("ntp_svr") String ntpServer, @Query("tz") String timezone, @Query("ntp_enable") String enableNTP);
    }
}
