/*
 * Configures a second camera family through form-style endpoints. Wi-Fi and motion settings go as
 * GET query maps, and FTP and NTP settings go as form-encoded POST bodies, all through a Retrofit
 * proxy over the base camera's Retrofit instance with the stored Authorization header. The header
 * is copied at construction and again in refresh, so credential changes on the base camera reach
 * requests only after refresh. Date setup turns the default zone's raw offset into a named zone
 * code through toTimezoneCode. The password, PIR, sound, OSD and resolution steps finish at once
 * with an empty string or false.
 */
package com.drarinex.drarinex.autosetup.fatCameras;

import com.drarinex.drarinex.adapter.WifiListAdapter;
import com.drarinex.drarinex.autosetup.CameraBasicClient;
import com.drarinex.drarinex.autosetup.CameraFatClient;

import io.reactivex.Maybe;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class QuadrantCameraType1 implements CameraFatClient.FatCamera
{
    private CameraBasicClient.BaseCamera camera;
    protected QuadrantInnerCameraType1 api;
    private String authToken = "";
    private String deviceId = "";

    public QuadrantCameraType1(CameraBasicClient.BaseCamera camera, String deviceIdentifier)
    {
        this.camera = camera;
        this.api = camera.getRetrofit().create(QuadrantInnerCameraType1.class);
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
        // These keys are present for every encryption type. The switch adds apcli_mode and, for
        // every type except NONE, apcli_enc plus the key under the name that type uses.
        Map<String, String> params = new HashMap<>();
        params.put("apcli_ssid", ssid);
        params.put("apcli_bssid", "");
        params.put("apcli_channel", "11");
        params.put("apcli_key1type", "1");
        params.put("apcli_key2type", "1");
        params.put("apcli_key3type", "1");
        params.put("apcli_key4type", "1");

        switch (encType)
        {
            case NONE: // none
                // Open networks send only apcli_mode; no apcli_enc or key parameter is added.
                params.put("apcli_mode", "OPEN");
                break;

            case WEP: // wep
                // WEP keeps apcli_mode "OPEN", carries the type in apcli_enc and puts the key in
                // apcli_key1.
                params.put("apcli_mode", "OPEN");
                params.put("apcli_enc", "WEP");
                params.put("apcli_key1", key);
                break;

            case WPA: // wpa
                params.put("apcli_mode", "WPAPSK");
                params.put("apcli_enc", "AES");
                params.put("apcli_wpapsk", key);
                break;

            // WPA2 and any type other than NONE, WEP and WPA take this branch, so all of them are
            // sent as WPA2PSK with AES.
            default:
                params.put("apcli_mode", "WPA2PSK");
                params.put("apcli_enc", "AES");
                params.put("apcli_wpapsk", key);
                break;
        }

        return api.setWirelessApcli(authToken, params);
    }

    @Override
    public Maybe<String> configureFtp(String ftpAddress, String ftpPort, String ftpUsername, String ftpPassword)
    {
        // These entries go as form fields of a POST, so the FTP password travels in the request
        // body rather than in the URL.
        Map<String, String> ftpParam = new HashMap<>();
        ftpParam.put("ftpaddress", ftpAddress);
        ftpParam.put("ftpport", ftpPort);
        ftpParam.put("ftpusername", ftpUsername);
        ftpParam.put("ftppassword", ftpPassword);
        ftpParam.put("ftpuploadpath", ".");

        // The upload trigger is set to motion events on every day, with the start and end times
        // sent as empty strings.
        ftpParam.put("ftptriggerenable", "1");
        ftpParam.put("ftpstarttime", "");
        ftpParam.put("ftpendtime", "");
        ftpParam.put("ftptriggerdays", "everyday");
        ftpParam.put("ftptriggertype", "motionevent");

        return api.setFtpServer(authToken, ftpParam);
    }

    @Override
    public Maybe<String> configureMotionDetection()
    {
        // The zonemask string is passed through unchanged, and motionEnable takes "YES" rather
        // than a digit.
        Map<String, String> motionParam = new HashMap<>();
        motionParam.put("motionEnable", "YES");
        motionParam.put("sensitivity", "1");
        motionParam.put("zonemask", "ffffffffxffffffff");

        return api.setMotionDetect(authToken, motionParam);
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
        // The raw offset in milliseconds is divided down to hours as a float. For example,
        // 36,000,000 ms gives 10.0 and "UCT_010", while UTC+9:30 gives 9.5, matches no case and
        // sends time_zone "". The raw offset leaves out daylight saving.
        String code = toTimezoneCode(timeZone.getRawOffset() / 3600.0F / 1000.0F);

        Map<String, String> timezoneParam = new HashMap<>();
        // ntpcurrenttime is sent empty, with NTPSync "1" and the fixed server, and all four
        // entries go as form fields.
        timezoneParam.put("ntpcurrenttime", "");
        timezoneParam.put("time_zone", code);
        timezoneParam.put("NTPServerIP", "time.nist.gov");
        timezoneParam.put("NTPSync", "1");

        return api.setNtp(authToken, timezoneParam);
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

    // Maps a UTC offset in whole hours to the camera's time zone code; other offsets give ""
    private static String toTimezoneCode(float offset)
    {
        // Exact float comparison works here because a whole-hour offset divides to an exact value.
        // Offsets outside -11 to 12, such as -12 or +13, fall through to "".
        if (offset == -11) return "UCT_-11";
        if (offset == -10) return "UCT_-10";
        if (offset == -9) return "NAS-09";
        if (offset == -8) return "PST_-08";
        if (offset == -7) return "MST_-07";
        if (offset == -6) return "CST_-06";
        if (offset == -5) return "UCT_-05";
        if (offset == -4) return "AST_-04";
        if (offset == -3) return "UCT_-03";
        if (offset == -2) return "NOR_-02";
        if (offset == -1) return "EUT_-01";
        if (offset == 0) return "UCT_000";
        if (offset == 1) return "MET_001";
        if (offset == 2) return "EET_002";
        if (offset == 3) return "IST_003";
        if (offset == 4) return "UCT_004";
        if (offset == 5) return "UCT_005";
        if (offset == 6) return "UCT_006";
        if (offset == 7) return "UCT_007";
        if (offset == 8) return "CST_008";
        if (offset == 9) return "JST_009";
        if (offset == 10) return "UCT_010";
        if (offset == 11) return "UCT_011";
        if (offset == 12) return "UCT_012";

        return "";
    }

    private interface QuadrantInnerCameraType1
    {
        @GET("/goform/wirelessApcli")
        Maybe<String> setWirelessApcli(@Header("Authorization") String authToken, @QueryMap Map<String, String> parameters);

        @FormUrlEncoded
        @POST("/goform/updateFtpServerSettings")
        Maybe<String> setFtpServer(@Header("Authorization") String authToken, @FieldMap Map<String, String> parameters);

        @GET("/goform/updatemotiondetectSettings")
        Maybe<String> setMotionDetect(@Header("Authorization") String authToken, @QueryMap Map<String, String> parameters);

        @FormUrlEncoded
        @POST("/goform/NTP")
        Maybe<String> setNtp(@Header("Authorization") String authToken, @FieldMap Map<String, String> parameters);
    }
}
