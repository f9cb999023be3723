/*
 * Configures one camera model by posting form-encoded fields to a single admin parameter CGI,
 * always with action set to update and the cached Authorization header. The constructor builds the
 * inner interface from baseCamera's Retrofit instance and copies its auth header, which refresh()
 * re-reads later. Wi-Fi, FTP, motion and NTP steps send real requests. For NTP, the local offset
 * is converted to hours and looked up in a table of camera city numbers. The password, sound, OSD
 * and resolution steps emit fixed values with no request, and both status checks report false.
 */
package com.drarinex.drarinex.autosetup.fatCameras;

import com.drarinex.drarinex.adapter.WifiListAdapter;
import com.drarinex.drarinex.autosetup.CameraBasicClient;
import com.drarinex.drarinex.autosetup.CameraFatClient;

import io.reactivex.Maybe;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Client for this camera type that posts form fields to param.cgi with action "update"; authHeader
 * comes from baseCamera.getAuthHeader() and is reset to it on refresh.
 */
public class EdiMaxCameraType1 implements CameraFatClient.FatCamera {

    /**
     * Created by Retrofit in the constructor; all four methods post to the same path and differ
     * only in the fields they send.
     */
    protected EdiMaxInnerCameraType1 api;
    private CameraBasicClient.BaseCamera baseCamera;
    /**
     * Snapshot of baseCamera's auth header; a header changed on baseCamera is only sent after
     * refresh().
     */
    private String authHeader = "";
    private String address = "";

    public EdiMaxCameraType1(CameraBasicClient.BaseCamera baseCamera, String address) {
        this.baseCamera = baseCamera;
        this.api = baseCamera.getRetrofit().create(EdiMaxInnerCameraType1.class);
        this.authHeader = baseCamera.getAuthHeader();
        this.address = address;
    }

    @Override
    public String getModelName() {
        // Returns the address passed to the constructor, unchanged.
        return address;
    }

    @Override
    public void refresh() {
        authHeader = baseCamera.getAuthHeader();
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public Maybe<String> changePassword(String server_ip, String server_username, String server_password) {
        // Emits an empty string without contacting the camera.
        return Maybe.just("");
    }

    @Override
    public Maybe<Boolean> checkPirEnabled() {
        return Maybe.just(false);
    }

    @Override
    public Maybe<String> configureWifi(WifiListAdapter.ENCRYPTION_TYPE encryptionType, String SSID, String password) {
        Map<String, String> queries = new HashMap<>();
        queries.put("action", "update");
        // These fields are common to every security type. The switch below adds the save flags and
        // the auth code, and a type matched by no case leaves them out.
        queries.put("Wireless_save_wepkey2", "0");
        queries.put("Wireless_save_wepkey3", "0");
        queries.put("Wireless_save_wepkey4", "0");
        queries.put("Wireless_enable", "1");
        queries.put("Wireless_type", "0");
        queries.put("Wireless_band", "11");
        queries.put("Wireless_bw", "1");
        queries.put("Wireless_ssid", SSID);
        queries.put("Wireless_channel", "0");
        switch (encryptionType) {
            case NONE:
                queries.put("Wireless_save_wepkey1", "0");
                queries.put("Wireless_save_wpakey", "0");
                queries.put("Wireless_auth", "0");
                break;
            case WEP:
                // A null key counts as length 0. Length 10 sets both flags, so hex wins the format
                // field while ascii still picks the length code.
                int len = password != null ? password.length() : 0;
                boolean ascii = len == 5 || len == 10;
                boolean hex = len == 10 || len == 26;

                queries.put("Wireless_save_wepkey1", "1");
                queries.put("Wireless_save_wpakey", "0");
                queries.put("Wireless_auth", "1");
                queries.put("Wireless_encryption", "1");
                // Worked values: length 5 gives format 0 and length 0; length 10 gives 1 and 0;
                // length 26 gives 1 and 1; length 13 or 0 gives 0 and 1.
                queries.put("Wireless_wepkeyFormat", (hex ? "1" : "0"));
                queries.put("Wireless_wepkeyLength", (ascii ? "0" : "1"));
                queries.put("Wireless_wepkeyIndex", "0");
                queries.put("Wireless_wepkey1", password);
                break;
            case WPA:
                queries.put("Wireless_save_wepkey1", "0");
                queries.put("Wireless_save_wpakey", "1");
                queries.put("Wireless_auth", "3");
                queries.put("Wireless_encryption", "2");
                // WPA uses auth 3 with encryption 2, while WPA2 below uses 4 and 3; both send the
                // key in Wireless_wpakey.
                queries.put("Wireless_wpakey", password);
                break;
            case WPA2:
                queries.put("Wireless_save_wepkey1", "0");
                queries.put("Wireless_save_wpakey", "1");
                queries.put("Wireless_auth", "4");
                queries.put("Wireless_encryption", "3");
                queries.put("Wireless_wpakey", password);
                break;
        }
        // The map is sent as form fields through FieldMap, in HashMap iteration order rather than
        // insertion order.
        return api.setWifiConfig(authHeader, queries);
    }

    @Override
    public Maybe<String> configureFtp(final String server_ip, final String server_port, final String server_username, final String server_password) {
        // Uploads target the root path "/" with FTP_passive set to 1, and the port goes through as
        // text unchanged.
        return api.setFtpConfig(authHeader, "update", server_ip, server_username, server_password, server_port, "/", "1");
    }

    @Override
    public Maybe<String> configureMotionDetection() {
        // The arguments map in order to MD_delay, MD_enable, MotionDelay, MD_SMTPenable and
        // MD_FTPenable, so every flag is 1 except the SMTP one.
        return api.setMotionConfig(authHeader, "update", "1", "1", "1", "0", "1");
    }

    @Override
    public Maybe<String> disableSoundDetection() {
        return Maybe.just("");
    }

    @Override
    public Maybe<String> configureDateTime() {
        TimeZone timeZone = TimeZone.getDefault();
        // The raw offset in milliseconds divided by 3600000 gives hours without daylight saving.
        // UTC+1 gives 1.0, sent as city number 17, and UTC+5:30 gives 5.5, sent as 27.
        float timezoneHours = timeZone.getRawOffset() / 3600f / 1000f;
        // NTP is enabled against the public pool host, and daylight saving is fixed at 0.
        return api.setNtpConfig(authHeader, "update", "1", "pool.ntp.org", String.valueOf(timezoneCode(timezoneHours)), "0");
    }

    @Override
    public Maybe<String> configureOsd() {
        return Maybe.just("");
    }

    @Override
    public Maybe<String> configureImageResolution() {
        return Maybe.just("");
    }

    // Maps a UTC offset in hours to the camera's timezone city number
    private static int timezoneCode(float timezone) {
        // Uses exact float comparison. The listed half and quarter hours are exact in binary, so
        // they match. Offsets absent here, such as -12, -4.5 or 9.5, fall through to 0, the same
        // number as -11.
        if (timezone == -11.0) {
            return 0;
        } else if (timezone == -10.0) {
            return 1;
        } else if (timezone == -9.0) {
            return 2;
        } else if (timezone == -8.0) {
            return 3;
        } else if (timezone == -7.0) {
            return 4;
        } else if (timezone == -6.0) {
            return 6;
        } else if (timezone == -5.0) {
            return 8;
        } else if (timezone == -4.0) {
            return 10;
        } else if (timezone == -3.0) {
            return 12;
        } else if (timezone == -2.0) {
            return 14;
        } else if (timezone == 0.0) {
            return 15;
        } else if (timezone == 1.0) {
            return 17;
        } else if (timezone == 2.0) {
            return 20;
        } else if (timezone == 3.0) {
            return 22;
        } else if (timezone == 3.5) {
            return 24;
        } else if (timezone == 4.0) {
            return 25;
        } else if (timezone == 5.0) {
            return 26;
        } else if (timezone == 5.5) {
            return 27;
        } else if (timezone == 5.75) {
            return 30;
        } else if (timezone == 6.0) {
            return 31;
        } else if (timezone == 7.0) {
            return 34;
        } else if (timezone == 8.0) {
            return 35;
        } else if (timezone == 9.0) {
            return 39;
        } else if (timezone == 10.0) {
            return 42;
        } else if (timezone == 11.0) {
            return 43;
        } else if (timezone == 12.0) {
            return 44;
        }
        // Fallback for any offset not listed above.
        return 0;
    }

    /**
     * All calls are form posts to the same CGI path and pass the credential as the Authorization
     * header.
     */
    private interface EdiMaxInnerCameraType1 {

        @FormUrlEncoded
        @POST("/camera-cgi/admin/param.cgi")
        Maybe<String> setNtpConfig(@Header("Authorization") String credential, @Field("action") String action, @Field("NTP_enable") String enableNtp, @Field("NTP_serverName") String ntpServer, @Field("NTP_tzCityNo") String timezone, @Field("NTP_daylightSaving") String DST);

        @FormUrlEncoded
        @POST("/camera-cgi/admin/param.cgi")
        Maybe<String> setMotionConfig(@Header("Authorization") String credential, @Field("action") String action, @Field("MD_delay") String triggerDelay, @Field("MD_enable") String enableMotion, @Field("MotionDelay") String motionDelay, @Field("MD_SMTPenable") String motionSMTPEnable, @Field("MD_FTPenable") String motionFTPEnable);

        @FormUrlEncoded
        @POST("/camera-cgi/admin/param.cgi")
        Maybe<String> setFtpConfig(@Header("Authorization") String credential, @Field("action") String action, @Field("FTP_server") String ftpServer, @Field("FTP_username") String ftpUsername, @Field("FTP_password") String ftpPassword, @Field("FTP_port") String ftpPort, @Field("FTP_path") String ftpPath, @Field("FTP_passive") String ftpPassive);

        @FormUrlEncoded
        @POST("/camera-cgi/admin/param.cgi")
        Maybe<String> setWifiConfig(@Header("Authorization") String credential, @FieldMap Map<String, String> fieldMap);
    }
}
