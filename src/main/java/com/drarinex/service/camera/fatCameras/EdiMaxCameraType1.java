/*
 * Adapts a second camera family to the FatCamera contract. Every setting is sent as a form-encoded
 * POST to a single parameter CGI with action "update", authenticated by an Authorization header
 * cached from the BaseCamera. The constructor builds the Retrofit client and reads the header
 * once, and refresh() re-reads it. Date/time, Wi-Fi, FTP and motion detection produce requests.
 * Password change, OSD, image resolution and sound detection return an empty string without
 * contacting the device.
 */
package com.drarinex.service.camera.fatCameras;

import com.drarinex.domain.dtos.WifiEncryptionType;
import com.drarinex.service.camera.CameraBasicClient;
import com.drarinex.service.camera.CameraFatClient;

import io.reactivex.Maybe;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public class EdiMaxCameraType1 implements CameraFatClient.FatCamera {

    protected EdiMaxInnerCameraType1 client;
    private CameraBasicClient.BaseCamera camera;
    /**
     * Sent as the Authorization header of every request; assigned only in the constructor and
     * refresh().
     */
    private String authorization = "";
    /**
     * Only returned by getModelName(); no request uses it.
     */
    private String deviceId = "";

    public EdiMaxCameraType1(CameraBasicClient.BaseCamera camera, String deviceId) {
        this.camera = camera;
        // The interface is created from the camera's Retrofit instance, so requests go to that
        // instance's base URL.
        this.client = camera.getRetrofit().create(EdiMaxInnerCameraType1.class);
        this.authorization = camera.getAuthHeader();
        this.deviceId = deviceId;
    }

    @Override
    public Maybe<String> changePassword(String newUsername, String oldPassword, String newPassword) {
        // No request is sent; the empty result lets callers treat the step as done.
        return Maybe.just("");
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
        // Converts the raw offset from milliseconds to hours, with daylight saving excluded. For
        // example, UTC-3 gives -10800000 / 3600 / 1000 = -3.0, which maps to code 12.
        float diffGMT = (float) tz.getRawOffset() / 3600 / 1000;

        // The positional arguments become action "update", NTP_enable "1", the server name, the
        // zone code and NTP_daylightSaving "0".
        return client.setNtp(authorization, "update", "1", "pool.ntp.org", String.valueOf(timezoneCode(diffGMT)), "0");
    }

    @Override
    public Maybe<String> disableSoundDetection() {
        return Maybe.just("");
    }

    @Override
    public void refresh() {
        // Without this call, a header changed on the camera after construction is never sent.
        authorization = camera.getAuthHeader();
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

        // Fields shared by every encryption type are set first, and the switch then adds only the
        // type-specific ones.
        Map<String, String> params = new HashMap<>();
        params.put("action", "update");
        //keys 2 to 4 set to disabled
        params.put("Wireless_save_wepkey2", "0");
        params.put("Wireless_save_wepkey3", "0");
        params.put("Wireless_save_wepkey4", "0");

        // Sends fixed radio values (enabled, type, band, bandwidth, channel "0"); the SSID is sent
        // as given, with no encoding.
        params.put("Wireless_enable", "1");
        params.put("Wireless_type", "0");
        params.put("Wireless_band", "11");
        params.put("Wireless_bw", "1");
        params.put("Wireless_ssid", ssid);
        params.put("Wireless_channel", "0");

        // There is no default branch: a type outside these cases sends no key or auth fields, and
        // a null type throws NullPointerException.
        switch (wifiEncryptionType) {
            case NONE:
                //Wi fi without password
                params.put("Wireless_save_wepkey1", "0");
                // Both key save flags are "0", and no Wireless_encryption field is sent for an
                // open network.
                params.put("Wireless_save_wpakey", "0");
                params.put("Wireless_auth", "0");
                break;

            case WEP:
                // A null password counts as length 0, so both flags below are false and the format
                // and length fields get "0" and "1".
                int pwLen = (password != null ? password.length() : 0);
                // True only for 10 or 26 characters. Resulting format/length pairs by key length:
                // 5 gives "0"/"0", 10 gives "1"/"0", 13 gives "0"/"1", and 26 gives "1"/"1".
                boolean is64bitEncryption = pwLen == 10 || pwLen == 26;
                boolean isASCII = pwLen == 5 || pwLen == 10;

                params.put("Wireless_save_wepkey1", "1");
                params.put("Wireless_save_wpakey", "0");
                params.put("Wireless_auth", "1");
                params.put("Wireless_encryption", "1");
                params.put("Wireless_wepkeyFormat", is64bitEncryption ? "1" : "0");
                params.put("Wireless_wepkeyLength", isASCII ? "0" : "1");
                // Index 0 points the device at key 1, the only WEP key saved, since
                // Wireless_save_wepkey1 is "1".
                params.put("Wireless_wepkeyIndex", "0");
                params.put("Wireless_wepkey1", password);
                break;

            // WPA and WPA2 both save only the WPA key. They differ in Wireless_auth ("3" vs "4")
            // and Wireless_encryption ("2" vs "3").
            case WPA:
                params.put("Wireless_save_wepkey1", "0");
                params.put("Wireless_save_wpakey", "1");
                params.put("Wireless_auth", "3");
                params.put("Wireless_encryption", "2");
                params.put("Wireless_wpakey", password);
                break;

            case WPA2:
                params.put("Wireless_save_wepkey1", "0");
                params.put("Wireless_save_wpakey", "1");
                params.put("Wireless_auth", "4");
                params.put("Wireless_encryption", "3");
                params.put("Wireless_wpakey", password);
                break;
        }

        // The map entries are sent as form fields next to the header.
        return client.setWifi(authorization, params);
    }

    @Override
    public Maybe<String> configureFtp(String ftpServer, String ftpPort, String ftpUser, String ftpPassword) {
        // The upload path is the root "/", and "1" is sent as FTP_passive; the port is passed on
        // as the string received.
        return client.setFtp(authorization, "update", ftpServer, ftpUser, ftpPassword, ftpPort, "/", "1");
    }

    @Override
    public Maybe<String> configureMotionDetection() {
        // In order, sends action "update", MD_delay "1", MD_enable "1", MotionDelay "1",
        // MD_SMTPenable "0" and MD_FTPenable "1".
        return client.setMotionDetection(authorization, "update", "1", "1", "1", "0", "1");
    }

    /**
     * Exact float match of the hour offset to the device's zone code. Any unlisted offset,
     * including -1, 4.5 and 13, returns 0, the same code as -11. For example, UTC+5:30 gives 5.5
     * and returns 27.
     */
    private static int timezoneCode(float diffGmt) {
        if (diffGmt == -11) {
            return 0;
        } else if (diffGmt == -10) {
            return 1;
        } else if (diffGmt == -9) {
            return 2;
        } else if (diffGmt == -8) {
            return 3;
        } else if (diffGmt == -7) {
            return 4;
        } else if (diffGmt == -6) {
            return 6;
        } else if (diffGmt == -5) {
            return 8;
        } else if (diffGmt == -4) {
            return 10;
        } else if (diffGmt == -3) {
            return 12;
        } else if (diffGmt == -2) {
            return 14;
        } else if (diffGmt == 0) {
            return 15;
        } else if (diffGmt == 1) {
            return 17;
        } else if (diffGmt == 2) {
            return 20;
        } else if (diffGmt == 3) {
            return 22;
        } else if (diffGmt == 3.5) {
            return 24;
        } else if (diffGmt == 4) {
            return 25;
        } else if (diffGmt == 5) {
            return 26;
        } else if (diffGmt == 5.5) {
            return 27;
        } else if (diffGmt == 5.75) {
            return 30;
        } else if (diffGmt == 6) {
            return 31;
        } else if (diffGmt == 7) {
            return 34;
        } else if (diffGmt == 8) {
            return 35;
        } else if (diffGmt == 9) {
            return 39;
        } else if (diffGmt == 10) {
            return 42;
        } else if (diffGmt == 11) {
            return 43;
        } else if (diffGmt == 12) {
            return 44;
        } else {
            return 0;
        }
    }

    @Override
    public boolean isLoggedIn() {
        // Always false here; no login state is tracked.
        return false;
    }

    @Override
    public boolean isSecured() {
        return false;
    }

    private interface EdiMaxInnerCameraType1 {
        /**
         * @param authorization        (authorization)
         * @param action               (action)
         * @param MD_delay             (MD_delay)
         * @param MD_enable            (MD_enable)
         * @param MotionDelay          (MotionDelay)
         * @param MD_SMTPenable        (MD_SMTPenable)
         * @param MD_FTPenable         (MD_FTPenable)
         * @return Result
         */
        @FormUrlEncoded
        @POST("/camera-cgi/admin/param.cgi")
        Maybe<String> setMotionDetection(@Header("Authorization") String authorization,
                                         @Field("action") String action,
                                         @Field("MD_delay") String MD_delay,
                                         @Field("MD_enable") String MD_enable,
                                         @Field("MotionDelay") String MotionDelay,
                                         @Field("MD_SMTPenable") String MD_SMTPenable,
                                         @Field("MD_FTPenable") String MD_FTPenable);

        /**
         * @param authorization        (authorization)
         * @param action               (action)
         * @param NTP_Enable           (NTP_Enable)
         * @param Ntp_server           (Ntp_server)
         * @param NTP_tzCityNo         (NTP_tzCityNo)
         * @param NTP_daylightSaving   (NTP_daylightSaving)
         * @return Result
         */
        @FormUrlEncoded
        @POST("/camera-cgi/admin/param.cgi")
        Maybe<String> setNtp(@Header("Authorization") String authorization,
                             @Field("action") String action,
                             @Field("NTP_enable") String NTP_Enable,
                             @Field("NTP_serverName") String Ntp_server,
                             @Field("NTP_tzCityNo") String NTP_tzCityNo,
                             @Field("NTP_daylightSaving") String NTP_daylightSaving);


        /**
         * @param authorization        (authorization)
         * @param action               (action)
         * @param FTP_server           (FTP_server)
         * @param FTP_username         (FTP_username)
         * @param FTP_password         (FTP_password)
         * @param FTP_port             (FTP_port)
         * @param FTP_path             (FTP_path)
         * @param FTP_passive          (FTP_passive)
         * @return Result
         */
        @FormUrlEncoded
        @POST("/camera-cgi/admin/param.cgi")
        Maybe<String> setFtp(@Header("Authorization") String authorization,
                             @Field("action") String action,
                             @Field("FTP_server") String FTP_server,
                             @Field("FTP_username") String FTP_username,
                             @Field("FTP_password") String FTP_password,
                             @Field("FTP_port") String FTP_port,
                             @Field("FTP_path") String FTP_path,
                             @Field("FTP_passive") String FTP_passive);

        /**
         * @param authorization          (authorization)
         * @param params                 (params)
         * @return Result
         */
        @FormUrlEncoded
        @POST("/camera-cgi/admin/param.cgi")
        Maybe<String> setWifi(@Header("Authorization") String authorization,
                              @FieldMap Map<String, String> params);

    }
}
