/*
 * Adapts a third camera family to the FatCamera contract. Instead of a header, it authenticates
 * each GET by putting the camera's username and password in the query string. Both credentials are
 * cached from the BaseCamera at construction and re-read by refresh(). Password change, date/time,
 * Wi-Fi, FTP and motion alarm produce requests to separate CGI endpoints. OSD, image resolution
 * and sound detection return an empty string, PIR and login report false, and isSecured reports
 * true.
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

public class FoscamCameraType1 implements CameraFatClient.FatCamera {

    protected FoscamInnerCamera client;

    private CameraBasicClient.BaseCamera camera;
    /**
     * Login user added to the date/time, Wi-Fi, FTP and alarm requests; changePassword does not
     * read this field.
     */
    private String username = "";
    /**
     * Camera login password. In configureWifi a parameter of the same name hides it, so there it
     * is reached as this.password.
     */
    private String password = "";
    private String deviceId = "";

    public FoscamCameraType1(CameraBasicClient.BaseCamera camera, String deviceId) {
        this.camera = camera;
        this.client = camera.getRetrofit().create(FoscamInnerCamera.class);
        this.username = camera.getUsername();
        this.password = camera.getPassword();
        this.deviceId = deviceId;
    }

    @Override
    public Maybe<String> changePassword(String newUsername, String oldPassword, String newPassword) {

        // Rewrites the whole user table in one request. The user/pwd pair authenticates, slot 1
        // receives the new credentials with pri1 "2", and slots 2 to 8 are emptied with privilege
        // "0". Authentication uses newUsername with oldPassword rather than the cached username.
        // The cached fields are not changed here, so refresh() is what picks up new credentials
        // from the camera.
        Map<String, String> users = new HashMap<>();
        users.put("user", newUsername);
        users.put("pwd", oldPassword);
        users.put("user1", newUsername);
        users.put("pwd1", newPassword);
        users.put("pri1", "2");
        users.put("user2", "");
        users.put("pwd2", "");
        users.put("pri2", "0");
        users.put("user3", "");
        users.put("pwd3", "");
        users.put("pri3", "0");
        users.put("user4", "");
        users.put("pwd4", "");
        users.put("pri4", "0");
        users.put("user5", "");
        users.put("pwd5", "");
        users.put("pri5", "0");
        users.put("user6", "");
        users.put("pwd6", "");
        users.put("pri6", "0");
        users.put("user7", "");
        users.put("pwd7", "");
        users.put("pri7", "0");
        users.put("user8", "");
        users.put("pwd8", "");
        users.put("pri8", "0");

        return client.setUsers(users);
    }

    @Override
    public Maybe<Boolean> checkPirEnabled() {
        return Maybe.just(false);
    }

    @Override
    public String getModelName() {
        return deviceId;
    }

    @Override
    public Maybe<String> configureDateTime() {
        TimeZone tz = TimeZone.getDefault();

        // The raw offset is negated and then converted from milliseconds to seconds, so the sign
        // is opposite to UTC. UTC+1 (3600000 ms) sends tz "-3600", and UTC-5 sends "18000".
        int offset = -tz.getRawOffset();

        // Sends a fixed NTP host with daylight_saving_time "0" and ntp_enable "1".
        return client.setDateTime(username, password, "pool.ntp.org", String.valueOf(offset / 1000), "0", "1");
    }

    @Override
    public Maybe<String> disableSoundDetection() {
        return Maybe.just("");
    }

    @Override
    public void refresh() {
        // Both credentials are re-read together; without this call, requests keep the values read
        // in the constructor.
        username = camera.getUsername();
        password = camera.getPassword();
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

        // The login uses the cached camera password through this.password, while the password
        // parameter becomes the network key below.
        Map<String, String> params = new HashMap<>();
        params.put("user", username);
        params.put("pwd", this.password);
        // Channel, mode, authtype and country are fixed; only key1 or wpa_psk ever carries the
        // caller's password.
        params.put("channel", "5");
        params.put("enable", "1");
        params.put("ssid", ssid);
        params.put("mode", "0");
        params.put("key2", "");  //no secondary key
        params.put("key3", "");  //no secondary key
        params.put("key4", "");  //no secondary key
        params.put("key2_bits", "0"); //no secondary key
        params.put("key3_bits", "0"); //no secondary key
        params.put("key4_bits", "0"); //no secondary key
        params.put("authtype", "0");
        params.put("country", "1");
        params.put("defkey", "0"); //no secondary key

        // There is no default branch: another type leaves encrypt and the key fields unset, and a
        // null type throws NullPointerException.
        switch (wifiEncryptionType) {
            case NONE:
                params.put("encrypt", "0");
                params.put("keyformat", "0");
                params.put("key1", "");
                params.put("key1_bits", "0");
                params.put("wpa_psk", "");
                break;

            case WEP:
                // A null password counts as length 0. Lengths 10 or 26 give keyformat "0", and
                // lengths 5 or 10 give key1_bits "0". For example, a 13-character key gives
                // keyformat "1" and key1_bits "1", and a 5-character key gives "1" and "0".
                int pwLen = (password != null ? password.length() : 0);
                boolean is64bitEncryption = pwLen == 10 || pwLen == 26;
                boolean isASCII = pwLen == 5 || pwLen == 10;

                params.put("encrypt", "1");
                params.put("wpa_psk", "");
                params.put("key1", password);
                params.put("keyformat", is64bitEncryption ? "0" : "1");
                params.put("key1_bits", isASCII ? "0" : "1");
                break;

            case WPA:
                // WPA and WPA2 differ only in encrypt ("3" vs "4"); both clear WEP key 1 and put
                // the password in wpa_psk.
                params.put("encrypt", "3");
                params.put("keyformat", "0");
                params.put("key1", "");
                params.put("key1_bits", "0");
                params.put("wpa_psk", password);
                break;

            case WPA2:
                params.put("encrypt", "4");
                params.put("keyformat", "0");
                params.put("key1", "");
                params.put("key1_bits", "0");
                params.put("wpa_psk", password);
                break;
        }

        return client.setWifi(params);
    }

    @Override
    public Maybe<String> configureFtp(String ftpServer, String ftpPort, String ftpUser, String ftpPassword) {
        // The camera login goes as cam_user/cam_pwd because user and pwd carry the FTP account.
        // The remaining values are dir "", mode "1", upload_interval "0", filename "" and
        // numberoffiles "0".
        return client.setFtp(username, password, ftpServer, ftpPort, ftpUser, ftpPassword, "", "1", "0", "", "0");
    }

    @Override
    public Maybe<String> configureMotionDetection() {
        // In order, sends motion_armed "1", motion_sensitivity "1", iolinkage "0", mail "0",
        // upload_interval "1" and schedule_enable "0".
        return client.setAlarm(username, password, "1", "1", "0", "0", "1", "0");
    }

    @Override
    public boolean isLoggedIn() {
        return false;
    }

    @Override
    public boolean isSecured() {
        // Of the three adapters, this is the only one that returns true.
        return true;
    }

    /**
     * Retrofit contract of GET endpoints, one CGI per setting, with credentials as query values
     * instead of a header. setWifi and setUsers send whole query maps built by the caller, so the
     * map must already contain the login pair where the device expects it.
     */
    private interface FoscamInnerCamera {
        /**
         * @param user                    (user)
         * @param pwd                     (pwd)
         * @param motion_armed            (motion_armed)
         * @param motion_sensitivity      (motion_sensitivity)
         * @param iolinkage               (iolinkage)
         * @param mail                    (mail)
         * @param upload_interval         (upload_interval)
         * @param schedule_enable         (schedule_enable)
         * @return Result
         */
        @GET("/set_alarm.cgi")
        Maybe<String> setAlarm(@Query("user") String user,
                               @Query("pwd") String pwd,
                               @Query("motion_armed") String motion_armed,
                               @Query("motion_sensitivity") String motion_sensitivity,
                               @Query("iolinkage") String iolinkage,
                               @Query("mail") String mail,
                               @Query("upload_interval") String upload_interval,
                               @Query("schedule_enable") String schedule_enable);

        /**
         * @param user               (user)
         * @param pwd                (pwd)
         * @param ntp_svr            (ntp_svr)
         * @param tz                 (tz)
         * @param daylight_saving_time (daylight_saving_time)
         * @param ntp_enable         (ntp_enable)
         * @return Result
         */
        @GET("/set_datetime.cgi")
        Maybe<String> setDateTime(@Query("user") String user,
                            @Query("pwd") String pwd,
                            @Query("ntp_svr") String ntp_svr,
                            @Query("tz") String tz,
                            @Query("daylight_saving_time") String daylight_saving_time,
                            @Query("ntp_enable") String ntp_enable);

        /**
         * @param cam_user                (cam_user)
         * @param cam_pwd                 (cam_pwd)
         * @param svr                     (svr)
         * @param port                    (port)
         * @param user                    (user)
         * @param pwd                     (pwd)
         * @param dir                     (dir)
         * @param mode                    (mode)
         * @param upload_interval         (upload_interval)
         * @param filename                (filename)
         * @param numberoffiles           (numberoffiles)
         * @return Result
         */
        @GET("/set_ftp.cgi")
        Maybe<String> setFtp(@Query("cam_user") String cam_user,
                          @Query("cam_pwd") String cam_pwd,
                          @Query("svr") String svr,
                          @Query("port") String port,
                          @Query("user") String user,
                          @Query("pwd") String pwd,
                          @Query("dir") String dir,
                          @Query("mode") String mode,
                          @Query("upload_interval") String upload_interval,
                          @Query("filename") String filename,
                          @Query("numberoffiles") String numberoffiles);

        /**
         * @param userSettings            (userSettings)
         * @return Result
         */
        @GET("/set_wifi.cgi")
        Maybe<String> setWifi(@QueryMap Map<String, String> userSettings);

        /**
         * @param config            (config)
         * @return Result
         */
        @GET("/set_users.cgi")
        Maybe<String> setUsers(@QueryMap Map<String, String> config);
    }
}
