/*
 * Configures one camera model through plain GET CGIs that take credentials as user and pwd query
 * parameters rather than a header. The constructor builds the inner interface from baseCamera's
 * Retrofit instance and copies its username and password. refresh() re-reads both, and the FTP,
 * alarm, date and Wi-Fi calls send whatever is cached at the time. changePassword writes the whole
 * eight-slot user table in one request, while the sound, OSD and resolution steps emit fixed
 * values without any request.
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

/**
 * Client for this camera type that authenticates with user and pwd query parameters instead of a
 * header; these start as baseCamera's username and password and are restored to them on
 * refresh.
 */
public class FoscamCameraType1 implements CameraFatClient.FatCamera {

    /**
     * Built by Retrofit in the constructor. No method adds an auth header, so each call must carry
     * its own credentials in the query.
     */
    protected FoscamInnerCamera api;
    private CameraBasicClient.BaseCamera baseCamera;
    /**
     * Camera login sent in queries; it goes stale after a credential change on baseCamera until
     * refresh() runs.
     */
    private String user = "";
    private String password = "";
    private String address = "";

    public FoscamCameraType1(CameraBasicClient.BaseCamera baseCamera, String address) {
        this.baseCamera = baseCamera;
        this.api = baseCamera.getRetrofit().create(FoscamInnerCamera.class);
        this.user = baseCamera.getUsername();
        this.password = baseCamera.getPassword();
        this.address = address;
    }

    @Override
    public String getModelName() {
        return address;
    }

    @Override
    public void refresh() {
        user = baseCamera.getUsername();
        password = baseCamera.getPassword();
    }

    @Override
    public boolean isReady() {
        // Reports ready at once, with no request to the camera.
        return true;
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public Maybe<String> changePassword(String server_ip, String server_username, String server_password) {
        //users created and enabled here
        Map<String, String> queries = new HashMap<>();
        // The request's user and pwd take server_ip and server_username. Slot 1 gets server_ip as
        // its name and server_password with pri 2. Slots 2 to 8 are sent blank with pri 0, so the
        // table sent holds a single account.
        queries.put("user", server_ip);
        queries.put("pwd", server_username);
        queries.put("user1", server_ip);
        queries.put("pwd1", server_password);
        queries.put("pri1", "2");
        queries.put("user2", "");
        queries.put("pwd2", "");
        queries.put("pri2", "0");
        queries.put("user3", "");
        queries.put("pwd3", "");
        queries.put("pri3", "0");
        queries.put("user4", "");
        queries.put("pwd4", "");
        queries.put("pri4", "0");
        queries.put("user5", "");
        queries.put("pwd5", "");
        queries.put("pri5", "0");
        queries.put("user6", "");
        queries.put("pwd6", "");
        queries.put("pri6", "0");
        queries.put("user7", "");
        queries.put("pwd7", "");
        queries.put("pri7", "0");
        queries.put("user8", "");
        queries.put("pwd8", "");
        queries.put("pri8", "0");
        return api.setUsers(queries);
    }

    @Override
    public Maybe<Boolean> checkPirEnabled() {
        return Maybe.just(false);
    }

    @Override
    public Maybe<String> configureWifi(WifiListAdapter.ENCRYPTION_TYPE encryptionType, String SSID, String password) {
        Map<String, String> queries = new HashMap<>();
        queries.put("user", user);
        // this.password is the camera login. The parameter password, used in the switch below, is
        // the Wi-Fi key.
        queries.put("pwd", this.password);
        queries.put("channel", "5");
        queries.put("enable", "1");
        queries.put("ssid", SSID);
        queries.put("mode", "0");
        queries.put("key2", "");
        queries.put("key3", "");
        queries.put("key4", "");
        queries.put("key2_bits", "0");
        queries.put("key3_bits", "0");
        queries.put("key4_bits", "0");
        queries.put("authtype", "0");
        queries.put("country", "1");
        queries.put("defkey", "0");
        // Sets encrypt per type: none 0, WEP 1, WPA 3, WPA2 4. The non-WEP cases blank key1 and
        // WEP blanks wpa_psk, so only one key field carries the secret.
        switch (encryptionType) {
            case NONE:
                queries.put("encrypt", "0");
                queries.put("keyformat", "0");
                queries.put("key1", "");
                queries.put("key1_bits", "0");
                queries.put("wpa_psk", "");
                break;
            case WEP:
                int len = password != null ? password.length() : 0;
                boolean ascii = len == 5 || len == 10;
                // A null key counts as length 0. Length 10 sets both flags.
                boolean hex = len == 10 || len == 26;

                queries.put("encrypt", "1");
                queries.put("wpa_psk", "");
                queries.put("key1", password);
                // Worked values: length 5 gives keyformat 1 and key1_bits 0; 10 gives 0 and 0; 26
                // gives 0 and 1; 13 gives 1 and 1.
                queries.put("keyformat", (hex ? "0" : "1"));
                queries.put("key1_bits", (ascii ? "0" : "1"));
                break;
            case WPA:
                queries.put("encrypt", "3");
                queries.put("keyformat", "0");
                queries.put("key1", "");
                queries.put("key1_bits", "0");
                queries.put("wpa_psk", password);
                break;
            case WPA2:
                queries.put("encrypt", "4");
                queries.put("keyformat", "0");
                queries.put("key1", "");
                queries.put("key1_bits", "0");
                queries.put("wpa_psk", password);
                break;
        }
        // Authentication rides in the map's user and pwd entries, since setWifi has no separate
        // credential parameters.
        return api.setWifi(queries);
    }

    @Override
    public Maybe<String> configureFtp(final String server_ip, final String server_port, final String server_username, final String server_password) {
        // The first two values fill cam_user and cam_pwd for the camera, and the FTP account goes
        // in user and pwd. dir and filename are empty, mode is 1, and upload interval and file
        // count are 0.
        return api.setFtp(user, password, server_ip, server_port, server_username, server_password, "", "1", "0", "", "0");
    }

    @Override
    public Maybe<String> configureMotionDetection() {
        // Arms motion with sensitivity 1, turns I/O linkage and mail off, sets upload interval to
        // 1 and leaves scheduling off.
        return api.setAlarm(user, password, "1", "1", "0", "0", "1", "0");
    }

    @Override
    public Maybe<String> disableSoundDetection() {
        return Maybe.just("");
    }

    @Override
    public Maybe<String> configureDateTime() {
        TimeZone timeZone = TimeZone.getDefault();
        // The sign is flipped and milliseconds become seconds: UTC+2 has a raw offset of 7200000
        // and is sent as -7200. Daylight saving is excluded here and sent as 0 below.
        String timezone = String.valueOf(-timeZone.getRawOffset() / 1000);//seconds, inverse zone sign
        return api.setDateTime(user, password, "pool.ntp.org", timezone, "0", "1");
    }

    @Override
    public Maybe<String> configureImageResolution() {
        return Maybe.just("");
    }

    @Override
    public Maybe<String> configureOsd() {
        return Maybe.just("");
    }

    private interface FoscamInnerCamera {

        @GET("/set_datetime.cgi")
        Maybe<String> setDateTime(@Query("user") String user, @Query("pwd") String password, @Query("ntp_svr") String ntpServer, @Query("tz") String timeZone, @Query("daylight_saving_time") String dst, @Query("ntp_enable") String enableNTP);

        @GET("/set_alarm.cgi")
        Maybe<String> setAlarm(@Query("user") String user, @Query("pwd") String password, @Query("motion_armed") String motionArmed, @Query("motion_sensitivity") String sensitivity, @Query("iolinkage") String linkage, @Query("mail") String email, @Query("upload_interval") String interval, @Query("schedule_enable") String scheduleEnable);

        @GET("/set_ftp.cgi")
        Maybe<String> setFtp(@Query("cam_user") String cameraUsername, @Query("cam_pwd") String cameraPassword, @Query("svr") String server, @Query("port") String port, @Query("user") String username, @Query("pwd") String password, @Query("dir") String dir, @Query("mode") String mode, @Query("upload_interval") String interval, @Query("filename") String filename, @Query("numberoffiles") String numberOfFiles);

        @GET("/set_wifi.cgi")
        Maybe<String> setWifi(@QueryMap Map<String, String> fieldMap);

        /**
         * Takes only a query map, so authentication must come from the map's own entries, as
         * changePassword supplies them.
         */
        @GET("/set_users.cgi")
        Maybe<String> setUsers(@QueryMap Map<String, String> fieldMap);
    }
}
