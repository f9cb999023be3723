/*
 * Sets up one camera model over HTTP. Each configure method builds a form from fixed and
 * caller-supplied values and posts it through a Retrofit interface created from the base camera's
 * Retrofit instance, with the stored auth header as Authorization. Credentials and that header are
 * copied from the base camera at construction and again by refresh(), so callers must refresh
 * after the base camera's header changes. Password change, PIR check, sound detection, resolution
 * and OSD make no request and complete at once with an empty string or false.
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
import retrofit2.http.Header;
import retrofit2.http.POST;

public class TenvisCameraType1 implements CameraFatClient.FatCamera {
    private String cameraUid;
    private String cameraPassword;
    private CameraBasicClient.BaseCamera baseCamera;
    private String authToken = "";
    private String deviceId = "";

    /**
     * Retrofit proxy built once in the constructor, so it stays tied to the Retrofit instance the
     * base camera returned then; refresh() does not rebuild it.
     */
    protected TenvisInnerCamera innerCamera;

    public TenvisCameraType1(CameraBasicClient.BaseCamera baseCamera, String deviceId) {

        cameraUid = "";
        cameraPassword = "";
        this.baseCamera = baseCamera;
        innerCamera = baseCamera.getRetrofit().create(TenvisInnerCamera.class);

        cameraUid = baseCamera.getUsername();
        cameraPassword = baseCamera.getPassword();
        // authToken, like the uid and password above, is copied from the base camera's fields at
        // construction; refresh() copies them again, so changes made on the base camera take
        // effect only after that.
        authToken = baseCamera.getAuthHeader();
        this.deviceId = deviceId;
    }

    @Override
    public String getModelName() {
        // Returns the device id given to the constructor, not a value read from the camera.
        return deviceId;
    }

    @Override
    public void refresh() {
        cameraUid = baseCamera.getUsername();
        cameraPassword = baseCamera.getPassword();
        authToken = baseCamera.getAuthHeader();
    }

    @Override
    public Maybe<String> changePassword(String uid, String username, String password) {
        // Emits an empty string without sending any request; all three arguments are ignored.
        return Maybe.just("");
    }

    @Override
    public Maybe<Boolean> checkPirEnabled() {
        // Reports false without querying the camera.
        return Maybe.just(false);
    }

    @Override
    public Maybe<String> configureWifi(WifiListAdapter.ENCRYPTION_TYPE encryptionType, String ssid, String password) {
        // Fields shared by every encryption type go in first; the switch then adds only the
        // security fields.
        Map<String, String> formData = new HashMap<>();

        formData.put("channel", "6");
        formData.put("profile_name", "Drarinex");
        formData.put("Ssid", ssid);
        formData.put("network_type", "1");

        // Switching on a null encryptionType throws NullPointerException; an unmatched value takes
        // the default branch and sends only the shared fields, with no security_infra_mode.
        switch (encryptionType) {
            case NONE:
                formData.put("security_infra_mode", "0");
                formData.put("security_encryp_mode", "0");
                break;
            case WEP:
                formData.put("security_infra_mode", "1");
                formData.put("wep_default_key", "1");

                // A null password counts as length 0. Lengths 10 and 26 count as hex and 5 and 10
                // as 64-bit, so a 10-character key sends wep_key_length "0" and
                // wep_key_entry_method "0", while a 13-character key sends "1" and "1"; any other
                // length also gets "1" for both.
                int passwordLength = password != null ? password.length() : 0;
                boolean isHexPass = passwordLength == 10 || passwordLength == 26;
                boolean is64bitPass = passwordLength == 5 || passwordLength == 10;

                formData.put("wep_key_1", password);
                formData.put("wep_key_length", is64bitPass ? "0" : "1");
                formData.put("wep_key_entry_method", isHexPass ? "0" : "1");
                break;
            // WPA and WPA2 differ only in security_infra_mode; both send the same cipher value and
            // the password as passphrase.
            case WPA:
                formData.put("security_infra_mode", "4");
                formData.put("cipher", "1");

                formData.put("passphrase", password);
                break;
            case WPA2:
                formData.put("security_infra_mode", "7");
                formData.put("cipher", "1");
                formData.put("passphrase", password);
                break;
            default:
                break;
        }
        // Uses the authToken copied last; with the RxJava adapter the POST is made only when the
        // returned Maybe is subscribed.
        return innerCamera.addWifiProfile(authToken, formData);
    }

    @Override
    public Maybe<String> configureFtp(String host, String port, String username, String password) {
        // Host, port and credentials go out as given; the remote folder is fixed to "/" and
        // do_test is always "0".
        Map<String, String> formData = new HashMap<>();
        formData.put("ftp_sev", host);
        formData.put("ftp_port", port);
        formData.put("ftp_user", username);
        formData.put("ftp_pass", password);
        formData.put("ftp_folder", "/");
        formData.put("do_test", "0");
        return innerCamera.setFtpConfig(authToken, formData);
    }

    @Override
    public Maybe<String> configureMotionDetection() {
        // Takes no arguments: every value is fixed, and sch_value is sent as an empty string.
        Map<String, String> formData = new HashMap<>();
        formData.put("chkmove_det", "2");
        formData.put("mvdet_level", "8");
        formData.put("alm_ftp", "on");
        formData.put("almptz_pos", "0");
        formData.put("alm_interval", "5");
        formData.put("sch_value", "");
        return innerCamera.setAlarmConfig(authToken, formData);
    }

    @Override
    public Maybe<String> disableSoundDetection() {
        return Maybe.just("");
    }

    @Override
    public Maybe<String> configureDateTime() {
        // Raw offset is in milliseconds and leaves out daylight saving; for example, -28800000 /
        // 3600 / 1000 = -8.0, which maps to "PST_-08". A fractional zone yields null, and then
        // no time_zone value is sent.
        String target_time_zone = toTimeZoneCode(((float) TimeZone.getDefault().getRawOffset() / 3600.0f / 1000.0f));
        Map<String, String> formData = new HashMap<>();
        if (target_time_zone != null) {
            formData.put("time_zone", target_time_zone);
        }
        formData.put("NTPServerIP", "pool.ntp.org");
        formData.put("NTPSync", "48");
        return innerCamera.setNtpConfig(authToken, formData);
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
     * Matches only whole-hour offsets from -11 through 12 by exact float comparison, so 5.5 or 13
     * returns null. For a whole-hour zone the millisecond offset divides to an exact float, so the
     * equality tests hold for those zones.
     */
    private static String toTimeZoneCode(float f) {
        if (f == (-11)) return "UCT_-11";
        if (f == (-10)) return "UCT_-10";
        if (f == (-9)) return "NAS_-09";
        if (f == (-8)) return "PST_-08";
        if (f == (-7)) return "MST_-07";
        if (f == (-6)) return "CST_-06";
        if (f == (-5)) return "UCT_-05";
        if (f == (-4)) return "AST_-04";
        if (f == (-3)) return "UCT_-03";
        if (f == (-2)) return "NOR_-02";
        if (f == (-1)) return "EUT_-01";
        if (f == (0)) return "UCT_000";
        if (f == (1)) return "MET_001";
        if (f == (2)) return "EET_002";
        if (f == (3)) return "IST_003";
        if (f == (4)) return "UCT_004";
        if (f == (5)) return "UCT_005";
        if (f == (6)) return "UCT_006";
        if (f == (7)) return "UCT_007";
        if (f == (8)) return "CST_008";
        if (f == (9)) return "JST_009";
        if (f == (10)) return "UCT_010";
        if (f == (11)) return "UCT_011";
        if (f == (12)) return "UCT_012";
        return null;
    }

    @Override
    public boolean isReady() {
        // Returns a constant false; nothing in this class tracks readiness.
        return false;
    }

    @Override
    public boolean isConnected() {
        // Returns a constant false; no connection state is kept here.
        return false;
    }

    /**
     * Each method posts a URL-encoded form built from the given map, with authToken as the
     * Authorization header.
     */
    private interface TenvisInnerCamera {

        @FormUrlEncoded
        @POST("/goform/formSetAlarmCfg")
        Maybe<String> setAlarmConfig(@Header("Authorization") String authToken,
                                     @FieldMap Map<String, String> formData);

        @FormUrlEncoded
        @POST("/goform/addStaProfile")
        Maybe<String> addWifiProfile(@Header("Authorization") String authToken,
                                     @FieldMap Map<String, String> formData);

        @FormUrlEncoded
        @POST("/goform/NTP")
        Maybe<String> setNtpConfig(@Header("Authorization") String authToken,
                                   @FieldMap Map<String, String> formData);

        @FormUrlEncoded
        @POST("/goform/formSetFtpCfg")
        Maybe<String> setFtpConfig(@Header("Authorization") String authToken,
                                   @FieldMap Map<String, String> formData);
    }
}
