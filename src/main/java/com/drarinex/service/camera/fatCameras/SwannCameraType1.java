/*
 * Configures a camera through CGI endpoints that expect the camera login as loginuse and loginpas
 * query parameters on every request, not as an Authorization header. The login is copied from the
 * base camera at construction and again by refresh. Each configure method turns its arguments plus
 * fixed values into one GET through the Retrofit-built private interface and emits the raw reply.
 * Operations not handled for this camera complete immediately with an empty string or false.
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

public class SwannCameraType1 implements CameraFatClient.FatCamera {

    /**
     * Retrofit implementation of the private interface, built from the base camera's Retrofit
     * instance so paths resolve against its base URL.
     */
    protected SwannInnerCameraType1 innerClient;
    private CameraBasicClient.BaseCamera baseCamera;

    /**
     * Camera login name, sent with every request; the same-named parameters of configureFtp shadow
     * it and mean the FTP server's login.
     */
    private String username = "";
    /**
     * Camera login password; configureWifi and configureFtp have a parameter of the same name that
     * shadows it, so those methods reach it only as this.password.
     */
    private String password = "";
    private String deviceId = "";

    /**
     * baseCamera must not be null; its Retrofit instance and credentials are read once here.
     */
    public SwannCameraType1(CameraBasicClient.BaseCamera baseCamera, String deviceId) {
        this.baseCamera = baseCamera;
        this.innerClient = baseCamera.getRetrofit().create(SwannInnerCameraType1.class);
        this.username = baseCamera.getUsername();
        this.password = baseCamera.getPassword();
        this.deviceId = deviceId;
    }

    /**
     * Inside this method password is the Wi-Fi key, while the camera login always comes from
     * this.username and this.password. Defaults go in first, and the WEP branch overwrites
     * keyformat, defkey and key1_bits, relying on HashMap.put replacing existing entries. Every
     * type other than NONE and WEP is sent with authtype "4" and the key as wpa_psk.
     */
    @Override
    public Maybe<String> configureWifi(WifiEncryptionType encryptionType, String ssid, String password) {
        Map<String, String> baseParams = new HashMap<>();
        baseParams.put("loginuse", this.username);
        baseParams.put("loginpas", this.password);
        baseParams.put("enable", "1");
        baseParams.put("ssid", ssid);
        baseParams.put("mode", "0");
        baseParams.put("encrypt", "0");
        baseParams.put("keyformat", "0"); // 0 hex 1 ascii
        baseParams.put("defkey", "0");
        baseParams.put("key1_bits", "0");
        baseParams.put("key2_bits", "0");
        baseParams.put("key3_bits", "0");
        baseParams.put("key4_bits", "0");
        baseParams.put("channel", "undefined");

        switch (encryptionType) {
            case NONE:
                // no encryption
                baseParams.put("authtype", "0");
                break;
            case WEP:
                // wep
                boolean isHex = false;
                boolean is64bit = false;
                // Key format and size are inferred from length alone. 10 characters count as hex
                // and 64-bit, 26 as hex and 128-bit, 5 as ASCII and 64-bit. Any other length,
                // including a null key counted as 0, is treated as ASCII and 128-bit.
                int len = password != null ? password.length() : 0;

                if (len == 10 || len == 26) {
                    isHex = true;
                }

                if (len == 5 || len == 10) {
                    is64bit = true;
                }

                baseParams.put("authtype", "1");
                baseParams.put("keyformat", isHex? "0" : "1");
                baseParams.put("defkey", "0");
                baseParams.put("key1", password);
                // key1_bits becomes "0" for a 64-bit key and "1" for every other length.
                baseParams.put("key1_bits", is64bit? "0" : "1");
                break;
            default:
                // wpa
                baseParams.put("authtype", "4");
                baseParams.put("wpa_psk", password);

                break;
        }

        // The whole map, camera login included, becomes the GET query string.
        return innerClient.setWifi(baseParams);
    }

    @Override
    public boolean isLoggedIn() {
        return false;
    }

    @Override
    public boolean isSecured() {
        return false;
    }

    /**
     * Reports PIR as disabled without asking the camera.
     */
    @Override
    public Maybe<Boolean> checkPirEnabled() {
        return Maybe.just(false);
    }

    /**
     * Returns the deviceId passed to the constructor, not a value read from the device.
     */
    @Override
    public String getModelName() {
        return deviceId;
    }

    /**
     * Sends the JVM default zone's raw offset in seconds with its sign flipped. For example UTC+1
     * is 3600000 ms, giving 3600000 / 1000 = 3600 and then tz "-3600". Daylight saving is not part
     * of the raw offset. The login, NTP server and enable flag travel in the same query.
     */
    @Override
    public Maybe<String> configureDateTime() {
        TimeZone timeZone = TimeZone.getDefault();
        int rawOffset = -(timeZone.getRawOffset() / 1000);

        return innerClient.setDateTime(username, password, "pool.ntp.org", String.valueOf(rawOffset), "1");
    }

    /**
     * No request; completes with an empty string.
     */
    @Override
    public Maybe<String> disableSoundDetection() {
        return Maybe.just("");
    }

    /**
     * Re-reads the camera login from the base camera so later requests use current credentials.
     */
    @Override
    public void refresh() {
        this.username = baseCamera.getUsername();
        this.password = baseCamera.getPassword();
    }

    /**
     * No request; completes with an empty string.
     */
    @Override
    public Maybe<String> configureImageResolution() {
        return Maybe.just("");
    }

    /**
     * No request; completes with an empty string.
     */
    @Override
    public Maybe<String> configureOsd() {
        return Maybe.just("");
    }

    /**
     * The camera login comes from the fields, while the username and password arguments are the
     * FTP server's own credentials. Uploads go to directory "/" with fixed mode and interval
     * values.
     */
    @Override
    public Maybe<String> configureFtp(String ip, String port, String username, String password) {
        return innerClient.setFtp(this.username, this.password, ip, port, username, password, "/", "1", "1");
    }

    /**
     * Fixed values are passed positionally. The first nine fill motion_armed through
     * schedule_enable in declaration order, and the 21 "-1" values fill three schedule slots for
     * each of the seven days, Sunday first. Adding or reordering a value shifts every later one
     * into the wrong query parameter.
     */
    @Override
    public Maybe<String> configureMotionDetection() {
        return innerClient.setAlarm(this.username, this.password,
                "1", "0", "5", "0", "0", "0", "0", "1", "1",
                "-1", "-1", "-1", "-1", "-1", "-1", "-1",
                "-1", "-1", "-1", "-1", "-1", "-1", "-1", "-1", "-1", "-1",
                "-1", "-1", "-1", "-1");
    }

    /**
     * Ignores its arguments and changes nothing on the camera.
     */
    @Override
    public Maybe<String> changePassword(String username, String password, String deviceId) {
        return Maybe.just("");
    }

    private interface SwannInnerCameraType1 {
        @GET("/set_wifi.cgi")
        Maybe<String> setWifi(@QueryMap Map<String, String> parameters);

        @GET("/set_ftp.cgi")
        Maybe<String> setFtp(@Query("loginuse") String username, @Query("loginpas") String password,
                        @Query("svr") String ip, @Query("port") String port,
                        @Query("user") String serverUsername, @Query("pwd") String serverPassword,
                        @Query("dir") String remoteDir, @Query("mode") String mode,
                        @Query("upload_interval") String uploadInterval);

        @GET("/set_datetime.cgi")
        Maybe<String> setDateTime(@Query("loginuse") String username, @Query("loginpas") String password,
                        @Query("ntp_svr") String ntpServer, @Query("tz") String timeZone,
                        @Query("ntp_enable") String enabled);

        @GET("/set_alarm.cgi")
        Maybe<String> setAlarm(@Query("loginuse") String username, @Query("loginpas") String password,
                        @Query("motion_armed") String motionArmed, @Query("input_armed") String inputArmed,
                        @Query("motion_sensitivity") String motionSensitivity, @Query("iolinkage") String iolinkage,
                        @Query("mail") String mail, @Query("ioin_level") String ioin_level,
                        @Query("ioout_level") String ioout_level, @Query("upload_interval") String uploadInterval,
                        @Query("schedule_enable") String scheduleEnable,
                        @Query("schedule_sun_0") String schedule_sun_0,
                        @Query("schedule_sun_1") String schedule_sun_1,
                        @Query("schedule_sun_2") String schedule_sun_2,
                        @Query("schedule_mon_0") String schedule_mon_0,
                        @Query("schedule_mon_1") String schedule_mon_1,
                        @Query("schedule_mon_2") String schedule_mon_2,
                        @Query("schedule_tue_0") String schedule_tue_0,
                        @Query("schedule_tue_1") String schedule_tue_1,
                        @Query("schedule_tue_2") String schedule_tue_2,
                        @Query("schedule_wed_0") String schedule_wed_0,
                        @Query("schedule_wed_1") String schedule_wed_1,
                        @Query("schedule_wed_2") String schedule_wed_2,
                        @Query("schedule_thu_0") String schedule_thu_0,
                        @Query("schedule_thu_1") String schedule_thu_1,
                        @Query("schedule_thu_2") String schedule_thu_2,
                        @Query("schedule_fri_0") String schedule_fri_0,
                        @Query("schedule_fri_1") String schedule_fri_1,
                        @Query("schedule_fri_2") String schedule_fri_2,
                        @Query("schedule_sat_0") String schedule_sat_0,
                        @Query("schedule_sat_1") String schedule_sat_1,
                        @Query("schedule_sat_2") String schedule_sat_2);
    }
}
