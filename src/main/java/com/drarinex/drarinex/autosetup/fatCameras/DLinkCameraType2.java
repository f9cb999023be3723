/*
 * Configures a second kind of network camera through form-encoded posts, implementing FatCamera on
 * top of a basic camera connection. The constructor builds the private Retrofit interface from the
 * basic camera and copies its auth header, which every post sends as Authorization; refresh reads
 * that header again. The password, Wi-Fi, FTP, date and stream methods each post one form and
 * return its reply body. Motion setup chains two posts, so the second is sent only after the first
 * replies. configureDateTime builds its zone value from timeZoneCode and formatOffset, while sound
 * detection, OSD and the PIR check emit fixed values without a request.
 */
package com.drarinex.drarinex.autosetup.fatCameras;

import com.drarinex.drarinex.adapter.WifiListAdapter;
import com.drarinex.drarinex.autosetup.CameraBasicClient;
import com.drarinex.drarinex.autosetup.CameraFatClient;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public class DLinkCameraType2 implements CameraFatClient.FatCamera {

    /**
     * Built once in the constructor from the basic camera's Retrofit; every post below goes
     * through it.
     */
    protected DLinkInnerCameraType2 api;
    /**
     * Read by each post when its method is called; refresh replaces it with the basic camera's
     * current header.
     */
    private String authorization = "";
    /**
     * Returned by getModelName only.
     */
    private String ip = "";
    private CameraBasicClient.BaseCamera camera;

    public DLinkCameraType2(CameraBasicClient.BaseCamera basicCamera, String ip) {
        // Init retrofit interface
        camera = basicCamera;
        this.api = camera.getRetrofit().create(DLinkInnerCameraType2.class);

        // Copied now, so this class sees a later header change in the basic camera only after
        // refresh.
        this.authorization = basicCamera.getAuthHeader();

        this.ip = ip;
    }

    /**
     * Unlike DLinkCameraType1, this reports ready as a constant true without checking anything.
     */
    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    /**
     * Returns the constructor's IP, not anything read from the device.
     */
    @Override
    public String getModelName() {
        return this.ip;
    }

    @Override
    public void refresh() {
        authorization = camera.getAuthHeader();
    }

    @Override
    public Maybe<String> changePassword(String adminName, String adminPassword, String confirmPassword) {
        // The reply pages and the Apply action are fixed; the camera's reply body to this one post
        // is the result.
        Map<String, String> params = new HashMap<>();
        params.put("AdminID", adminName);
        params.put("AdminPassword", confirmPassword);
        params.put("ConfigSystemAdmin", "Apply");
        params.put("ReplySuccessPage", "advanced.htm");
        params.put("ReplyErrorPage", "errradv.htm");

        return api.setAdmin(authorization, params);
    }

    /**
     * Posts one wireless form: six common fields, one of them the caller's SSID, plus the security
     * fields for the given type. A null type throws NullPointerException at the switch before any
     * request.
     */
    @Override
    public Maybe<String> configureWifi(WifiListAdapter.ENCRYPTION_TYPE type, String ssid, String password) {

        Map<String, String> params = new HashMap<>();

        params.put("ConnectionMode", "0");
        params.put("ReplySuccessPage", "wireless.htm");
        params.put("ReplyErrorPage", "errrwlan.htm");
        params.put("WirelessDisable", "0");
        params.put("SSID", ssid);
        params.put("ConfigSystemWireless", "Save");

        // Set security info for different types
        switch (type) {
            // For example, a 13-character key matches neither check, so WEPEncryption is 3 and
            // WEPKeyFormat is 0. A 10-character key sets both flags, giving 2 and 1, and a null
            // password is treated like the 13-character case.
            case WEP:
                // 10 or 26 characters mean a hex key; 5 or 10 characters a 64-bit key
                boolean hexKey = (password != null && (password.length() == 10 || password.length() == 26));
                boolean wep64 = (password != null && (password.length() == 5 || password.length() == 10));

                params.put("WEPEncryption", (wep64) ? "2" : "3");
                params.put("AuthenticationType", "2");
                params.put("WEPKeyFormat", (hexKey) ? "1" : "0");
                params.put("TxKey", "1");
                params.put("Key1", password);

                break;
            // No key field is added, so the password is not sent.
            case NONE:
                params.put("WEPEncryption", "0");
                break;
            // Every type other than WEP and NONE, including WPA, sends the password as
            // PreSharedKey with WEPEncryption 4.
            default:
                params.put("WEPEncryption", "4");
                params.put("PreSharedKey", password);
                break;
        }

        return api.setWireless(authorization, params);
    }

    /**
     * Values are positional in setFtp's order: the reply pages, then schedule enable 1, day 0 and
     * folder interval 0, then the caller's server, port, user and password. After those come
     * directory "/", passive mode 1, schedule mode 2, 1 frame per second, base name "motion", file
     * mode 1 and the Save action.
     */
    @Override
    public Maybe<String> configureFtp(String server, String port, String user, String password) {
        return api.setFtp(authorization,
                "upload.htm",
                "errrftp.htm",
                "1",
                "0",
                "0",
                server,
                port,
                user,
                password,
                "/",
                "1",
                "2",
                "1",
                "motion",
                "1",
                "Save");
    }

    /**
     * Sends two posts in order: first the block set, with ConfigTemp "Java" and a fixed string of
     * ones, then the motion settings inside flatMap. The first reply is ignored and the returned
     * Maybe emits the second. If the first post completes empty or fails, the second is never
     * sent.
     */
    @Override
    public Maybe<String> configureMotionDetection() {
        return api.setMotionBlocks(
                authorization,
                "Java",
                "1111111111111111111111111")
                .flatMap(new Function() {
                    // The raw Function type makes apply take and return Object, so the reply is
                    // cast to String and the returned Maybe becomes the inner source that flatMap
                    // subscribes to.
                    @Override
                    public Object apply(Object o) throws Exception {
                        return configureMotion((String) o);
                    }

                    // Posts motion enabled with schedule day 0, schedule mode 0 and sensitivity
                    // 90, using motion.htm as both reply pages.
                    public Maybe<String> configureMotion(String data) throws Exception {
                        return api.setMotion(authorization,
                                "motion.htm",
                                "motion.htm",
                                "1",
                                "0",
                                "0",
                                "90",
                                "Save");
                    }
                });
    }

    @Override
    public Maybe<String> disableSoundDetection() {
        return Maybe.just("");
    }

    @Override
    public Maybe<String> configureDateTime() {
        // Raw offset in hours without daylight saving; for example, -12600000 ms gives -3.5.
        float utcOffset = TimeZone.getDefault().getRawOffset() / 3600f / 1000f;
        int zoneCode = timeZoneCode(utcOffset);

        // The zone value is the code followed by a GMT label. For example, 5.5 gives
        // 57(GMT+05:30), -3.5 gives 22(GMT-03:30) and 0 gives 30(GMT); formatOffset gets the
        // absolute value, and the sign comes from these branches.
        String zoneInfo = "";
        if (utcOffset > 0) {
            zoneInfo = "(GMT+" + formatOffset(Math.abs(utcOffset)) + ")";
        } else if (utcOffset < 0) {
            zoneInfo = "(GMT-" + formatOffset(Math.abs(utcOffset)) + ")";
        } else {
            zoneInfo = "(GMT)";
        }

        // The date mode 0 and the NTP server pool.ntp.org are fixed, and the combined zone string
        // is sent as TimeZoneIndex.
        return api.setSystemDate(authorization,
                "time.htm",
                "errrdate.htm",
                "0",
                String.valueOf(zoneCode) + zoneInfo,
                "pool.ntp.org",
                "Save");
    }

    @Override
    public Maybe<String> configureOsd() {
        return Maybe.just("");
    }

    /**
     * Values go in order to resolution 2, compression 2, frame rate 0, view mode 0 and light
     * frequency 1, with no caller input.
     */
    @Override
    public Maybe<String> configureImageResolution() {
        // Posts fixed stream settings and returns the reply of this post.
        return api.setStream(authorization,
                "video.htm",
                "errrcam.htm",
                "2",
                "2",
                "0",
                "0",
                "1",
                "Save");
    }

    /**
     * Emits false without querying the camera.
     */
    @Override
    public Maybe<Boolean> checkPirEnabled() {
        return Maybe.just(false);
    }

    /* Inner interface for Retrofit */
    private interface DLinkInnerCameraType2 {

        // motion detection blocks set
        @FormUrlEncoded
        @POST("/motion.cgi")
        Maybe<String> setMotionBlocks(
                @Header("Authorization") String authorization,
                @Field("ConfigTemp") String configTemp,
                @Field("MotionDetectionBlockSet") String motionBlocks
        );

        // Set system date
        @FormUrlEncoded
        @POST("/setSystemDate")
        Maybe<String> setSystemDate(
                @Header("Authorization") String authorization,
                @Field("ReplySuccessPage") String replySuccessPage,
                @Field("ReplyErrorPage") String replyErrorPage,
                @Field("DateTimeMode") String dateTimeMode,
                @Field("TimeZoneIndex") String timeZoneIndex,
                @Field("TimeServerIPAddress") String timeServerIP,
                @Field("ConfigSystemDate") String configSystemDate
        );

        /**
         * Used only as the second step of configureMotionDetection, after the block set has
         * replied.
         */
        @FormUrlEncoded
        @POST("/setSystemMotion")
        Maybe<String> setMotion(
                @Header("Authorization") String authorization,
                @Field("ReplySuccessPage") String replySuccessPage,
                @Field("ReplyErrorPage") String replyErrorPage,
                @Field("MotionDetectionEnable") String enable,
                @Field("MotionDetectionScheduleDay") String scheduleDay,
                @Field("MotionDetectionScheduleMode") String scheduleMode,
                @Field("MotionDetectionSensitivity") String sensitivity,
                @Field("ConfigSystemMotion") String configSystemMotion
        );

        /**
         * Only configureImageResolution posts here, and it sends fixed values.
         */
        @FormUrlEncoded
        @POST("/setSystemStream")
        Maybe<String> setStream(
                @Header("Authorization") String authorization,
                @Field("ReplySuccessPage") String replySuccessPage,
                @Field("ReplyErrorPage") String replyErrorPage,
                @Field("VideoResolution") String videoResolution,
                @Field("CompressionRate") String compressionRate,
                @Field("FrameRate") String frameRate,
                @Field("ViewMode") String viewMode,
                @Field("LightFrequency") String lightFrequency,
                @Field("ConfigSystemStream") String configSystemStream
        );


        // FTP set
        @FormUrlEncoded
        @POST("/setSystemFTP")
        Maybe<String> setFtp(
                @Header("Authorization") String authorization,
                @Field("ReplySuccessPage") String replySuccessPage,
                @Field("ReplyErrorPage") String replyErrorPage,
                @Field("FTPScheduleEnable") String ftpScheduleEnable,
                @Field("FTPScheduleDay") String ftpScheduleDay,
                @Field("FTPCreateFolderInterval") String ftpCreateFolderInterval,
                @Field("FTPHostAddress") String ftpHostAddress,
                @Field("FTPPortNumber") String ftpPortNumber,
                @Field("FTPUserName") String ftpUserName,
                @Field("FTPPassword") String ftpPassword,
                @Field("FTPDirectoryPath") String ftpDirectoryPath,
                @Field("FTPPassiveMode") String ftpPassiveMode,
                @Field("FTPScheduleMode") String ftpScheduleMode,
                @Field("FTPScheduleFramePerSecond") String ftpScheduleFramePerSecond,
                @Field("FTPScheduleBaseFileName") String ftpScheduleBaseFileName,
                @Field("FTPScheduleFileMode") String ftpScheduleFileMode,
                @Field("ConfigSystemFTP") String configSystemFTP
        );

        // Wifi config set
        @FormUrlEncoded
        @POST("/setSystemWireless")
        Maybe<String> setWireless(
                @Header("Authorization") String authorization,
                @FieldMap Map<String, String> options
        );

        // Admin config set
        @FormUrlEncoded
        @POST("/setSystemAdmin")
        Maybe<String> setAdmin(
                @Header("Authorization") String authorization,
                @FieldMap Map<String, String> options
        );

    }

    /**
     * Splits a non-negative hour value into zero-padded hours and minutes. For 5.75, h is 5 and
     * (5.75 - 5) * 60 = 45, giving 05:45; 9.5 gives 09:30. The int cast truncates any leftover
     * fraction of a minute.
     */
    private static String formatOffset(float offset) {
        final int h = (int) offset;

        return String.format("%02d", h)
                + ":"
                + String.format("%02d", (int) ((offset - h) * 60));
    }

    // Timezone CODEs
    private static int timeZoneCode(float offset) {
        // Uses the same exact-match scheme as DLinkCameraType1, but many codes differ for the same
        // offset: -4.5 gives 17 here and 84 there, so the two tables are not interchangeable.
        if (offset == -12f) {
            return 1;
        } else if (offset == -11f) {
            return 2;
        } else if (offset == -10f) {
            return 3;
        } else if (offset == -9f) {
            return 4;
        } else if (offset == -8f) {
            return 5;
        } else if (offset == -7f) {
            return 7;
        } else if (offset == -6f) {
            return 10;
        } else if (offset == -5f) {
            return 14;
        } else if (offset == -4.5f) {
            return 17;
        } else if (offset == -4f) {
            return 18;
        } else if (offset == -3.5f) {
            return 22;
        } else if (offset == -3f) {
            return 23;
        } else if (offset == -2f) {
            return 27;
        } else if (offset == -1f) {
            return 28;
        } else if (offset == 0f) {
            return 30;
        } else if (offset == 1f) {
            return 32;
        } else if (offset == 2f) {
            return 37;
        } else if (offset == 3f) {
            return 46;
        } else if (offset == 3.5f) {
            return 50;
        } else if (offset == 4f) {
            return 51;
        } else if (offset == 4.5f) {
            return 55;
        } else if (offset == 5f) {
            return 56;
        } else if (offset == 5.5f) {
            return 57;
        } else if (offset == 5.75f) {
            return 59;
        } else if (offset == 6f) {
            return 60;
        } else if (offset == 6.5f) {
            return 63;
        } else if (offset == 7f) {
            return 64;
        } else if (offset == 8f) {
            return 65;
        } else if (offset == 9f) {
            return 71;
        } else if (offset == 9.5f) {
            return 73;
        } else if (offset == 10f) {
            return 75;
        } else if (offset == 11f) {
            return 80;
        } else if (offset == 12f) {
            return 82;
        } else if (offset == 13f) {
            return 84;
        } else {
            // Unmatched offsets give 0, so for +8.75 configureDateTime sends 0(GMT+08:45).
            return 0;
        }
    }

}
