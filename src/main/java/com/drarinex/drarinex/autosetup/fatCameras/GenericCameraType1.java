/*
 * Maps camera-setup steps onto separate CGI paths, one per group of settings, and sends the
 * credentials as loginuse and loginpas. The constructor builds the request interface from the base
 * camera's Retrofit instance and copies the base camera's credentials, which refresh copies again.
 * Only Wi-Fi, FTP, motion alarm and date-time setup send requests. Password change, sound
 * detection, image resolution and OSD emit an empty string at once, and the PIR check emits false.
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

public class GenericCameraType1 implements CameraFatClient.FatCamera {

    private CameraBasicClient.BaseCamera baseCamera;
    /**
     * Created once in the constructor from the base camera's Retrofit instance, and every request
     * goes through it.
     */
    protected GenericInnerCameraType1 innerCamera;
    /**
     * Sent as loginuse and loginpas on each request, and updated from the base camera only by the
     * constructor and refresh.
     */
    private String username = "", password = "", cameraId = "";

    /**
     * Each method targets its own CGI path. Arguments become query parameters in the annotated
     * order, so callers must pass the values in exactly that order.
     */
    private interface GenericInnerCameraType1 {
        @GET("/set_wifi.cgi")
        Maybe<String> setWifiSettings(@QueryMap Map<String, String> options);

        @GET("/set_ftp.cgi")
        Maybe<String> setFtpConfig(@Query(value = "loginuse") String loginuse,
                                         @Query(value = "loginpas") String loginpas,
                                         @Query(value = "svr") String svr,
                                         @Query(value = "port") String port,
                                         @Query(value = "user") String user,
                                         @Query(value = "pwd") String pwd,
                                         @Query(value = "dir") String dir,
                                         @Query(value = "mode") String mode,
                                         @Query(value = "upload_interval") String upload_interval);


        /**
         * The alarm settings are followed by three schedule values for each day from Sunday to
         * Saturday, 21 in all.
         */
        @GET("/set_alarm.cgi")
        Maybe<String> setAlarmConfig(@Query(value = "loginuse") String loginuse,
                                     @Query(value = "loginpas") String loginpas,
                                     @Query(value = "motion_armed") String motion_armed,
                                     @Query(value = "input_armed") String input_armed,
                                     @Query(value = "motion_sensitivity") String motion_sensitivity,
                                     @Query(value = "iolinkage") String iolinkage,
                                     @Query(value = "mail") String mail,
                                     @Query(value = "ioin_level") String ioin_level,
                                     @Query(value = "ioout_level") String ioout_level,
                                     @Query(value = "upload_interval") String upload_interval,
                                     @Query(value = "schedule_enable") String schedule_enable,
                                     @Query(value = "schedule_sun_0") String schedule_sun_0,
                                     @Query(value = "schedule_sun_1") String schedule_sun_1,
                                     @Query(value = "schedule_sun_2") String schedule_sun_2,
                                     @Query(value = "schedule_mon_0") String schedule_mon_0,
                                     @Query(value = "schedule_mon_1") String schedule_mon_1,
                                     @Query(value = "schedule_mon_2") String schedule_mon_2,
                                     @Query(value = "schedule_tue_0") String schedule_tue_0,
                                     @Query(value = "schedule_tue_1") String schedule_tue_1,
                                     @Query(value = "schedule_tue_2") String schedule_tue_2,
                                     @Query(value = "schedule_wed_0") String schedule_wed_0,
                                     @Query(value = "schedule_wed_1") String schedule_wed_1,
                                     @Query(value = "schedule_wed_2") String schedule_wed_2,
                                     @Query(value = "schedule_thu_0") String schedule_thu_0,
                                     @Query(value = "schedule_thu_1") String schedule_thu_1,
                                     @Query(value = "schedule_thu_2") String schedule_thu_2,
                                     @Query(value = "schedule_fri_0") String schedule_fri_0,
                                     @Query(value = "schedule_fri_1") String schedule_fri_1,
                                     @Query(value = "schedule_fri_2") String schedule_fri_2,
                                     @Query(value = "schedule_sat_0") String schedule_sat_0,
                                     @Query(value = "schedule_sat_1") String schedule_sat_1,
                                     @Query(value = "schedule_sat_2") String schedule_sat_2);

        @GET("/set_datetime.cgi")
        Maybe<String> setDateTime(@Query(value = "loginuse") String loginuse,
                                  @Query(value = "loginpas") String loginpass,
                                  @Query(value = "ntp_svr") String ntp_svr,
                                  @Query(value = "tz") String tz,
                                  @Query(value = "ntp_enable") String ntp_enable);
    }

    /**
     * baseCamera must supply a Retrofit instance, and every path here is resolved against its base
     * URL. cameraId is returned as the model name.
     */
    public GenericCameraType1(CameraBasicClient.BaseCamera baseCamera, String cameraId) {
        this.baseCamera = baseCamera;
        this.innerCamera = baseCamera.getRetrofit().create(GenericInnerCameraType1.class);
        this.username = baseCamera.getUsername();
        this.password = baseCamera.getPassword();
        this.cameraId = cameraId;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public String getModelName() {
        return cameraId;
    }

    @Override
    public void refresh() {
        this.username = baseCamera.getUsername();
        this.password = baseCamera.getPassword();
    }

    /**
     * Sends nothing and emits an empty string, and neither the arguments nor the stored
     * credentials are used.
     */
    @Override
    public Maybe<String> changePassword(String username, String password, String password2) {
        return Maybe.just("");
    }

    @Override
    public Maybe<Boolean> checkPirEnabled() {
        // Always emits false, so callers cannot use this to tell whether the camera has PIR.
        return Maybe.just(false);
    }

    @Override
    public Maybe<String> configureWifi(WifiListAdapter.ENCRYPTION_TYPE encType, String SSID, String pass) {
        // Defaults stay in place for any key a case does not set, and channel is sent as the
        // literal text undefined.
        Map<String, String> options = new HashMap<>();
        options.put("loginuse", username);
        options.put("loginpas", password);
        options.put("enable", "1");
        options.put("ssid", SSID);
        options.put("mode", "0");
        options.put("encrypt", "0");
        options.put("keyformat", "0"); // HEX.
        options.put("defkey", "0"); // KEY ONE.
        options.put("key1_bits", "0"); // 64 BITS.
        options.put("key2_bits", "0"); // 64 BITS.
        options.put("key3_bits", "0"); // 64 BITS.
        options.put("key4_bits", "0"); // 64 BITS.
        options.put("channel", "undefined");

        switch (encType) {
            case NONE:
                options.put("authtype", "0");
                break;
            case WEP:
                // The key length decides format and size: 5 gives keyformat 1 with key1_bits 0, 10
                // gives keyformat 0 with key1_bits 0, and 13 or 26 give key1_bits 1 with keyformat
                // 1 or 0. Any other length, with null counted as 0, gives keyformat 1 and
                // key1_bits 1.
                int passLen = pass != null ? pass.length() : 0;

                boolean hexKey = passLen == 10 || passLen == 26;
                boolean key64Len = passLen == 5 || passLen == 10;

                options.put("authtype", "1"); // WEP
                options.put("keyformat", hexKey ? "0" : "1");
                options.put("defkey", "0");
                options.put("key1", pass);
                options.put("key1_bits", key64Len ? "0" : "1");
                break;
            // Every type other than NONE and WEP, WPA and WPA2 included, is sent as authtype 4
            // with the password as wpa_psk.
            default:
                options.put("authtype", "4");
                options.put("wpa_psk", pass);
                break;
        }
        return innerCamera.setWifiSettings(options);
    }

    @Override
    public Maybe<String> configureFtp(String ftpServer, String ftpPort, String ftpLogin, String ftpPass) {
        // The server is passed as given, with no scheme prefix. The upload directory is /, mode is
        // 1 and upload interval is 0.
        return innerCamera.setFtpConfig(username, password, ftpServer, ftpPort,
                ftpLogin, ftpPass, "/", "1", "0");
    }

    @Override
    public Maybe<String> configureMotionDetection() {
        // Values are positional and must follow setAlarmConfig's parameter order, and all 21
        // schedule slots get -1.
        return innerCamera.setAlarmConfig(username, password,
                "1", // motion enabled.
                "0", // input alarm disabled.
                "5", // motion sensitivity
                "0", // io linkage
                "0", // mail
                "0", // io in level
                "0", // io out level
                "1", // alarm upload interval.
                "1", // alarm schedule enabled
                "-1","-1","-1", // Sunday
                "-1","-1","-1", // Monday
                "-1","-1","-1", // Tuesday
                "-1","-1","-1", // Wednesday
                "-1","-1","-1", // Thursday
                "-1","-1","-1", // Friday
                "-1","-1","-1"); // Saturday
    }

    @Override
    public Maybe<String> disableSoundDetection() {
        // Sends no request and emits an empty string.
        return Maybe.just("");
    }

    @Override
    public Maybe<String> configureDateTime() {
        // Only the raw offset is sent, in seconds with its sign flipped, so UTC+2 (7200000 ms)
        // becomes -7200. DST is not included, and NTP is enabled against pool.ntp.org.
        TimeZone tz = TimeZone.getDefault();
        String timezoneOffset = String.valueOf(-tz.getRawOffset() / 1000);

        return innerCamera.setDateTime(username, password, "pool.ntp.org",
                timezoneOffset, "1");
    }

    @Override
    public Maybe<String> configureImageResolution() {
        // Sends no request and emits an empty string.
        return Maybe.just("");
    }

    @Override
    public Maybe<String> configureOsd() {
        // Sends no request and emits an empty string.
        return Maybe.just("");
    }

    @Override
    public boolean isConnected() {
        return false;
    }
}
