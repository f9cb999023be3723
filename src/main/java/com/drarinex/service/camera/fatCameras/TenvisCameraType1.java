package com.drarinex.service.camera.fatCameras;

import com.drarinex.domain.dtos.WifiEncryptionType;
import com.drarinex.service.camera.CameraBasicClient;
import com.drarinex.service.camera.CameraFatClient;

import io.reactivex.Maybe;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Client that posts form fields with the stored Authorization header; it never retries or renews
 * that header.
 */
public class TenvisCameraType1 implements CameraFatClient.FatCamera {
    private String authorization = "";
    private String cameraUid = "";
    private CameraBasicClient.BaseCamera baseCamera;

    protected TenvisInnerCamera innerClient;

    public TenvisCameraType1(CameraBasicClient.BaseCamera baseCamera, String cameraUid) {
        this.baseCamera = baseCamera;
        this.innerClient = baseCamera.getRetrofit().create(TenvisInnerCamera.class);

        // These two values are fetched but thrown away; only the auth header is kept, as the
        // header.
        baseCamera.getUsername();
        baseCamera.getPassword();
        this.authorization = baseCamera.getAuthHeader();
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
        int rawOffset = timeZone.getRawOffset(); // In milliseconds; converted to hours below
        // Only whole hours from -11 to 12 are mapped; others, such as 5.5, give null, and then
        // no time_zone is sent.
        String cameraTimeZone = formatTimeZone(rawOffset / 3600f / 1000f);

        Map<String,String> map = new HashMap<String,String>();
        if (cameraTimeZone != null) {
            map.put("time_zone", cameraTimeZone);
        }
        map.put("NTPServerIP", "pool.ntp.org");
        map.put("NTPSync", "48");

        return this.innerClient.setNtpConfig(this.authorization,
            map);
    }

    @Override
    public Maybe<String> disableSoundDetection(){
        return Maybe.just("");
    }

    @Override
    public void refresh(){
        baseCamera.getUsername();
        baseCamera.getPassword();
        this.authorization = baseCamera.getAuthHeader();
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

    @Override
    public Maybe<String> configureWifi(WifiEncryptionType wifiEncryptionType, String ssid, String password) {
        Map<String,String> map = new HashMap<String,String>();
        map.put("channel", "6");
        map.put("profile_name", "Sentinel");
        map.put("Ssid", ssid);
        map.put("network_type", "1");

        switch (wifiEncryptionType) {
            case WPA:
                map.put("security_infra_mode", "4");
                map.put("cipher", "1");
                map.put("passphrase", password);
                break;
            case WPA2:
                map.put("security_infra_mode", "7");
                map.put("cipher", "1");
                map.put("passphrase", password);
                break;
            case WEP:
                // 10 or 26 characters: hex key; 5 or 10 characters: short key length
                boolean hexPassword = password != null && (password.length() == 10 || password.length() == 26);
                boolean lengthPassword = password != null && (password.length() == 5 || password.length() == 10);

                map.put("security_infra_mode", "1");
                map.put("wep_default_key", "1");
                map.put("wep_key_1", password);
                map.put("wep_key_length", lengthPassword ? "0" : "1");
                map.put("wep_key_entry_method", hexPassword ? "0" : "1");
                break;
            case NONE:
                map.put("security_infra_mode", "0");
                map.put("security_encryp_mode", "0");
                break;
            // Any other type adds no security fields, so only channel, profile, SSID and network
            // type are sent.
            default:
                break;
        }

        return this.innerClient.addWifiProfile(this.authorization,
                map);
    }

    @Override
    public Maybe<String> configureFtp(String server, String port, String user, String password) {
        Map<String,String> map = new HashMap<String,String>();
        map.put("ftp_sev", server);
        map.put("ftp_port", port);
        map.put("ftp_user", user);
        map.put("ftp_pass", password);
        map.put("ftp_folder", "/");
        map.put("do_test", "0");


        return this.innerClient.setFtpConfig(this.authorization,
            map
        );
    }

    @Override
    public Maybe<String> configureMotionDetection(){
        Map<String,String> map = new HashMap<String,String>();
        map.put("chkmove_det", "2");
        map.put("mvdet_level", "8");
        map.put("alm_ftp", "on");
        map.put("almptz_pos", "0");
        map.put("alm_interval", "5");
        map.put("sch_value", "");

        return this.innerClient.setAlarmConfig(this.authorization,
            map);
    }

    /**
     * Exact float matching on whole hours; an unlisted value returns null.
     */
    private static String formatTimeZone(float timeZone) {
        if (timeZone == -11.0) return "UCT_-11";
        if (timeZone == -10.0) return "UCT_-10";
        if (timeZone == -9.0) return "NAS_-09";
        if (timeZone == -8.0) return "PST_-08";
        if (timeZone == -7.0) return "MST_-07";
        if (timeZone == -6.0) return "CST_-06";
        if (timeZone == -5.0) return "UCT_-05";
        if (timeZone == -4.0) return "AST_-04";
        if (timeZone == -3.0) return "UCT_-03";
        if (timeZone == -2.0) return "NOR_-02";
        if (timeZone == -1.0) return "EUT_-01";
        if (timeZone == 0.0) return "UCT_000";
        if (timeZone == 1.0) return "MET_001";
        if (timeZone == 2.0) return "EET_002";
        if (timeZone == 3.0) return "IST_003";
        if (timeZone == 4.0) return "UCT_004";
        if (timeZone == 5.0) return "UCT_005";
        if (timeZone == 6.0) return "UCT_006";
        if (timeZone == 7.0) return "UCT_007";
        if (timeZone == 8.0) return "CST_008";
        if (timeZone == 9.0) return "JST_009";
        if (timeZone == 10.0) return "UCT_010";
        if (timeZone == 11.0) return "UCT_011";
        if (timeZone == 12.0) return "UCT_012";
        return null;
    }

    private interface TenvisInnerCamera {
        @FormUrlEncoded
        @POST("/goform/NTP")
        Maybe<String> setNtpConfig(
                @Header("Authorization")String auth,
                @FieldMap Map<String, String> fields
        );

        @FormUrlEncoded
        @POST("/goform/formSetFtpCfg")
        Maybe<String> setFtpConfig(
                @Header("Authorization")String auth,
                @FieldMap Map<String, String> fields
        );

        @FormUrlEncoded
        @POST("/goform/addStaProfile")
        Maybe<String> addWifiProfile(
                @Header("Authorization")String auth,
                @FieldMap Map<String, String> fields
        );

        @FormUrlEncoded
        @POST("/goform/formSetAlarmCfg")
        Maybe<String> setAlarmConfig(
                @Header("Authorization")String auth,
                @FieldMap Map<String, String> fields
        );
    }
}
