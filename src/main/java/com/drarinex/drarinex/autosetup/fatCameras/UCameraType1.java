/*
 * Sets up one camera model over HTTP through a Retrofit interface built from the base camera's
 * Retrofit instance, and sends the base camera's auth header as Authorization on each call. Wi-Fi
 * settings go out as GET query parameters. Clock, FTP task and task-list settings are posted as
 * forms whose fields are mostly fixed values passed in parameter order. The auth header is copied
 * at construction and again by refresh(). Sound detection, resolution, OSD, password change and
 * PIR check make no request and complete at once with an empty string or false.
 */
package com.drarinex.drarinex.autosetup.fatCameras;

import com.drarinex.drarinex.adapter.WifiListAdapter;
import com.drarinex.drarinex.autosetup.CameraBasicClient;
import com.drarinex.drarinex.autosetup.CameraFatClient;

import io.reactivex.Maybe;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class UCameraType1 implements CameraFatClient.FatCamera {
    private String authToken = "";
    private String deviceId = "";
    private CameraBasicClient.BaseCamera baseCamera;

    /**
     * Retrofit proxy built once in the constructor and never rebuilt, so it stays tied to the
     * Retrofit instance the base camera returned then.
     */
    protected DLinkInnerCameraType1 innerCamera;

    public UCameraType1(CameraBasicClient.BaseCamera baseCamera, String deviceId) {

        this.baseCamera = baseCamera;
        innerCamera = baseCamera.getRetrofit().create(DLinkInnerCameraType1.class);

        // The Authorization header value is taken from the base camera's auth header;
        // refresh() reads it again.
        authToken = baseCamera.getAuthHeader();
        this.deviceId = deviceId;
    }

    @Override
    public Maybe<String> configureWifi(WifiListAdapter.ENCRYPTION_TYPE encryptionType, String ssid, String password) {
        // Defaults are put first; the WEP branch overwrites KEYSTRING, WEPKEY and REWEPKEY, since
        // put replaces an existing key. Each key is sent twice with the same password, as
        // WEPKEY/REWEPKEY or WPAKEY/REWPAKEY.
        Map<String, String> formData = new HashMap<>();
        formData.put("ENABLE", "enable");
        formData.put("ESSID", ssid);
        formData.put("MODE", "managed");
        formData.put("AUTHTYPE", "auto");
        formData.put("KEYSTRING", "hex");
        formData.put("CURKEY", "0");
        formData.put("WEPKEY", "");
        formData.put("REWEPKEY", "");
        formData.put("APPLY", "Apply");
        // A null encryptionType throws NullPointerException at the switch; an unmatched value
        // takes the default branch and leaves SECMODE unset.
        switch (encryptionType) {
            case NONE:
                formData.put("SECMODE", "off");
                break;
            case WEP:
                // Traced cases: length 10 gives wep64 and hex, length 13 gives wep128 and ascii,
                // and length 26 gives wep128 and hex; a null password counts as length 0 and gives
                // wep128 and ascii.
                int passwordLength = password != null ? password.length() : 0;
                boolean isHexPass = passwordLength == 10 || passwordLength == 26;
                boolean is64bitPass = passwordLength == 5 || passwordLength == 10;
                formData.put("SECMODE", is64bitPass ? "wep64" : "wep128");
                formData.put("KEYSTRING", isHexPass ? "hex" : "ascii");
                formData.put("WEPKEY", password);
                formData.put("REWEPKEY", password);
                break;
            // WPA and WPA2 differ only in SECMODE; both use WPATYPE "aes" and the same password
            // twice.
            case WPA:
                formData.put("SECMODE", "wpa-psk");
                formData.put("WPATYPE", "aes");
                formData.put("WPAKEY", password);
                formData.put("REWPAKEY", password);
                break;
            case WPA2:
                formData.put("SECMODE", "wpa2-psk");
                formData.put("WPATYPE", "aes");
                formData.put("WPAKEY", password);
                formData.put("REWPAKEY", password);
                break;
            default:
                break;
        }

        // applyWlan is a GET, so every field in the map is encoded into the URL query string
        // instead of a form body.
        return innerCamera.applyWlan(authToken, formData);
    }

    @Override
    public Maybe<String> configureFtp(String host, String port, String username, String password) {
        // Arguments fill editDeleteTask's fields in order: SEL "3", TYPE "alarmsnapshotftp",
        // STREAMID "0", DURATION "1", FRAMERATE "1", INTERVAL "0", FILENAME "image.jpg", SUFFIX
        // "time", then host and port, an empty FTPREMOTEPATH, FTPAUTH "yes", the username, the
        // password for both FTPPASSWORD and FTPREPASSWORD, and SAVE "Apply". All parameters are
        // Strings, so a swapped argument still compiles but lands in the wrong field.
        return innerCamera.editDeleteTask(authToken, "3", "alarmsnapshotftp", "0", "1", "1", "0", "image.jpg",
                "time", host, port, "", "yes", username, password,
                password, "Apply");
    }

    @Override
    public Maybe<String> configureMotionDetection() {
        // In parameter order this sends ENABLE3 and ENABLE15 as "enable", and SCHED1 through
        // SCHED11 and SCHED15 as "disable"; the form has no ENABLE fields for other tasks.
        return innerCamera.applyTaskList(authToken, "disable", "disable", "enable", "disable", "disable", "disable",
                "disable", "disable", "disable", "disable", "disable", "disable", "enable", "disable");
    }

    @Override
    public Maybe<String> disableSoundDetection() {
        // Emits an empty string without sending any request.
        return Maybe.just("");
    }

    @Override
    public Maybe<String> configureDateTime() {
        // Seconds since the epoch as a whole number.
        String UTCTIME = String.valueOf(System.currentTimeMillis()/1000);
        // The formatter uses the default time zone, so the string is local wall-clock time; the
        // same value fills both DEVICEDATETIME and SYSTEMDATETIME.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date date = new Date();
        String currentTimestamp = sdf.format(date);
        // Raw offset in milliseconds, leaving out daylight saving; DAYLIGHTTIME is sent separately
        // as "enable".
        int offset = TimeZone.getDefault().getRawOffset();
        offset = offset/1000;
        // Adding 43200 seconds (12 hours) makes negative zones positive. For example, UTC-8 gives
        // -28800 + 43200 = 14400, so h = 4, m = 0 and TIMEZONE "0400"; UTC+5:30 gives 19800 +
        // 43200 = 63000, so h = 17, m = 30 and "1730"; UTC itself gives "1200".
        offset = 43200 + offset;
        int h = offset/3600;
        int m = (offset/60)%60;
        String TIMEZONE = String.format("%02d%02d", h, m);
        // Fills UTCTIME, both date-time fields, TIMEZONE, then DAYLIGHTTIME "enable", FORMAT "2",
        // SNTP "enable" and the NTP server, in that parameter order.
        return innerCamera.applyClock(authToken, UTCTIME, currentTimestamp, currentTimestamp, TIMEZONE, "enable", "2", "enable", "pool.ntp.org");
    }

    @Override
    public Maybe<String> configureImageResolution() {
        return Maybe.just("");
    }

    @Override
    public String getModelName() {
        // Returns the device id given to the constructor, not a value read from the camera.
        return this.deviceId;
    }

    @Override
    public void refresh() {
        // Only the auth header is reread; the Retrofit proxy keeps the instance it was built with.
        authToken = baseCamera.getAuthHeader();
    }

    @Override
    public Maybe<String> changePassword(String serial, String newHostName, String timezone) {
        // Emits an empty string without any request; all three arguments are ignored.
        return Maybe.just("");
    }

    @Override
    public Maybe<Boolean> checkPirEnabled() {
        // Reports false without querying the camera.
        return Maybe.just(false);
    }

    @Override
    public Maybe<String> configureOsd() {
        return Maybe.just("");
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
     * Each call carries authToken as the Authorization header; all but applyWlan post URL-encoded
     * forms with one named field per parameter.
     */
    private interface DLinkInnerCameraType1 {

        @FormUrlEncoded
        @POST("/form/clockApply")
        Maybe<String> applyClock(@Header("Authorization") String authToken,
                                 @Field("UTCTIME") String UTCTIME,
                                 @Field("DEVICEDATETIME") String DEVICEDATETIME,
                                 @Field("SYSTEMDATETIME") String SYSTEMDATETIME,
                                 @Field("TIMEZONE") String TIMEZONE,
                                 @Field("DAYLIGHTTIME") String DAYLIGHTTIME,
                                 @Field("FORMAT") String FORMAT,
                                 @Field("SNTP") String SNTP,
                                 @Field("NTPSERVER") String NTPSERVER);

        @GET("/form/wlanApply")
        Maybe<String> applyWlan(@Header("Authorization") String authToken,
                                @QueryMap Map<String, String> formData);

        @FormUrlEncoded
        @POST("/form/taskEditDel")
        Maybe<String> editDeleteTask(@Header("Authorization") String authToken,
                                     @Field("SEL") String SEL,
                                     @Field("TYPE") String TYPE,
                                     @Field("STREAMID") String STREAMID,
                                     @Field("DURATION") String DURATION,
                                     @Field("FRAMERATE") String FRAMERATE,
                                     @Field("INTERVAL") String INTERVAL,
                                     @Field("FILENAME") String FILENAME,
                                     @Field("SUFFIX") String SUFFIX,
                                     @Field("FTPSERVER") String FTPSERVER,
                                     @Field("FTPPORT") String FTPPORT,
                                     @Field("FTPREMOTEPATH") String FTPREMOTEPATH,
                                     @Field("FTPAUTH") String FTPAUTH,
                                     @Field("FTPUSERNAME") String FTPUSERNAME,
                                     @Field("FTPPASSWORD") String FTPPASSWORD,
                                     @Field("FTPREPASSWORD") String FTPREPASSWORD,
                                     @Field("SAVE") String SAVE);

        @FormUrlEncoded
        @POST("/form/taskListApply")
        Maybe<String> applyTaskList(@Header("Authorization") String authToken,
                                    @Field("SCHED1") String SCHED1,
                                    @Field("SCHED2") String SCHED2,
                                    @Field("ENABLE3") String ENABLE3,
                                    @Field("SCHED3") String SCHED3,
                                    @Field("SCHED4") String SCHED4,
                                    @Field("SCHED5") String SCHED5,
                                    @Field("SCHED6") String SCHED6,
                                    @Field("SCHED7") String SCHED7,
                                    @Field("SCHED8") String SCHED8,
                                    @Field("SCHED9") String SCHED9,
                                    @Field("SCHED10") String SCHED10,
                                    @Field("SCHED11") String SCHED11,
                                    @Field("ENABLE15") String ENABLE15,
                                    @Field("SCHED15") String SCHED15);
    }
}
