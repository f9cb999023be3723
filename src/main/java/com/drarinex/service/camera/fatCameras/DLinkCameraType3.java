/*
 * Adapts one camera family to the FatCamera contract by turning each configuration call into a
 * Retrofit request through the private interface, which is built from the BaseCamera's Retrofit
 * instance. Every request carries the Authorization header cached from the camera at construction.
 * refresh() re-reads that header, so it must be called after the camera's header changes, or later
 * requests reuse the old value. Date/time, Wi-Fi, FTP and motion settings produce requests.
 * Password change, OSD, resolution and sound detection return an empty string without any request,
 * and the PIR, login and security checks report false.
 */
package com.drarinex.service.camera.fatCameras;

import com.drarinex.domain.dtos.WifiEncryptionType;
import com.drarinex.service.camera.CameraBasicClient;
import com.drarinex.service.camera.CameraFatClient;
import com.drarinex.service.common.Base64Utils;

import io.reactivex.Maybe;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public class DLinkCameraType3 implements CameraFatClient.FatCamera {
    protected DLinkInnerCamera client;
    private CameraBasicClient.BaseCamera camera;

    /**
     * Cached copy of camera.getAuthHeader(), sent as the Authorization header of every request;
     * only the constructor and refresh() assign it.
     */
    private String authorization = "";

    /**
     * When false, configureWifi sends the SSID and password Base64-encoded instead of as plain
     * text.
     */
    private boolean plainCredentials = true;
    /**
     * Only returned by getModelName(); no request uses it.
     */
    private String deviceId = "";

    public DLinkCameraType3(CameraBasicClient.BaseCamera camera, boolean plainCredentials, String deviceId) {
        this.camera = camera;
        // The generated client shares the camera's Retrofit instance, so its base URL and
        // converters decide where and how these requests are sent.
        this.client = camera.getRetrofit().create(DLinkInnerCamera.class);
        this.authorization = camera.getAuthHeader();
        this.plainCredentials = plainCredentials;
        this.deviceId = deviceId;
    }

    @Override
    public Maybe<String> changePassword(String newUsername, String oldPassword, String newPassword) {
        // No request is made; the Maybe emits an empty string so callers can chain it like a real
        // response.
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
        // The raw offset excludes daylight saving. It is converted from milliseconds to hours as a
        // float so that half- and quarter-hour zones survive: UTC+5:30 gives 19800000 / 3600 /
        // 1000 = 5.5.
        float diffGMT = (float) tz.getRawOffset() / 3600 / 1000;

        // The hour offset is mapped to the device's own zone code, and the three "0" values are
        // sent as daylightmode, timefrequency and setdaylight; "ie" is sent as the language value.
        return client.setNtp(authorization, "ie", String.valueOf(timezoneCode(diffGMT)), "0", "0", "pool.ntp.org", "0");
    }

    @Override
    public Maybe<String> disableSoundDetection() {
        return Maybe.just("");
    }

    @Override
    public void refresh() {
        // Picks up a changed auth header from the camera; without this call, the value read in the
        // constructor keeps being sent.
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
        if (!plainCredentials) {
            // Newlines are stripped from the encoded text so that each value stays a single query
            // parameter.
            ssid = Base64Utils.encode(ssid).replace("\n", "");
            password = Base64Utils.encode(password).replace("\n", "");
        }
        Map<String, String> params = new HashMap<>();
        params.put("enable", "1");
        params.put("ssid", ssid);
        params.put("Mode", "0");

        // There is no default branch: an encryption type outside these cases leaves auth and
        // encrypt unset, and a null type throws NullPointerException at the switch.
        switch (wifiEncryptionType) {
            case NONE:
                params.put("auth", "0");
                params.put("encrypt", "0");
                break;
            case WEP:
                params.put("auth", "1");
                params.put("encrypt", "1");
                params.put("wep_index", "0");
                params.put("wep_key1", password);
                // Keys 2 to 4 all get the same fixed literal; only key 1 carries the caller's
                // password, and wep_index "0" selects it.
                params.put("wep_key2", "KioqKio=");
                params.put("wep_key3", "KioqKio=");
                params.put("wep_key4", "KioqKio=");
                break;
            case WPA:
                params.put("auth", "2");
                params.put("encrypt", "2");
                params.put("wpa_key", password);
                break;
            // Differs from WPA only in auth "3"; both send encrypt "2" and the password in
            // wpa_key.
            case WPA2:
                params.put("auth", "3");
                params.put("encrypt", "2");
                params.put("wpa_key", password);
                break;
        }
        return client.setWifiConfig(authorization, params);
    }

    @Override
    public Maybe<String> configureFtp(String ftpServer, String ftpPort, String ftpUser, String ftpPassword) {
        // Packs the FTP settings into one colon-separated value, with user, password, server and
        // port in fields four to seven. None of them may contain ':', or every later field shifts
        // position; e.g. user "a:b" would push the password into the server slot.
        String eventServerAddress = "0:1:" + "Vigil" + ":" + ftpUser + ":" + ftpPassword + ":" + ftpServer + ":" + ftpPort + ":::s:1:::";
        return client.setEventServer(authorization, "ie", eventServerAddress);
    }

    @Override
    public Maybe<String> configureMotionDetection() {

        // All values are fixed: motionenable "1", motioncvalue "85", motionpercentage "10", and
        // the block mask and both event strings are sent verbatim.
        return client.setMotionEvent(authorization,
                "ie",
                "1",
                "85",
                "10",
                "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF",
                "0:0:VigilSnapshots:1:3:7:1::c",
                "0:1:2:10:0:1:" + "VigilEvent" + ":7f:0:000000235900:0:1:01:00000");
    }

    /**
     * Maps an hour offset from UTC to the device's zone code by exact float comparison. The
     * fractional literals are exactly representable, so 5.75 from a UTC+5:45 zone matches. Offsets
     * not listed fall through to 0, the same code as -12. For example, UTC+1 gives 1.0 and returns
     * 30.
     */
    private static int timezoneCode(float diffGmt) {
        if (diffGmt == -12) {
            return 0;
        } else if (diffGmt == -11) {
            return 90;
        } else if (diffGmt == -10) {
            return 2;
        } else if (diffGmt == -9) {
            return 3;
        } else if (diffGmt == -8) {
            return 4;
        } else if (diffGmt == -7) {
            return 6;
        } else if (diffGmt == -6) {
            return 9;
        } else if (diffGmt == -5) {
            return 13;
        } else if (diffGmt == -4.5) {
            return 16;
        } else if (diffGmt == -4) {
            return 17;
        } else if (diffGmt == -3.5) {
            return 20;
        } else if (diffGmt == -3) {
            return 21;
        } else if (diffGmt == -2) {
            return 91;
        } else if (diffGmt == -1) {
            return 26;
        } else if (diffGmt == 0) {
            return 92;
        } else if (diffGmt == 1) {
            return 30;
        } else if (diffGmt == 2) {
            return 35;
        } else if (diffGmt == 3) {
            return 44;
        } else if (diffGmt == 3.5) {
            return 49;
        } else if (diffGmt == 4) {
            return 45;
        } else if (diffGmt == 4.5) {
            return 53;
        } else if (diffGmt == 5) {
            return 55;
        } else if (diffGmt == 5.5) {
            return 56;
        } else if (diffGmt == 5.75) {
            return 58;
        } else if (diffGmt == 6) {
            return 59;
        } else if (diffGmt == 6.5) {
            return 61;
        } else if (diffGmt == 7) {
            return 63;
        } else if (diffGmt == 8) {
            return 62;
        } else if (diffGmt == 9) {
            return 66;
        } else if (diffGmt == 9.5) {
            return 72;
        } else if (diffGmt == 10) {
            return 77;
        } else if (diffGmt == 11) {
            return 115;
        } else if (diffGmt == 12) {
            return 80;
        } else if (diffGmt == 13) {
            return 82;
        } else {
            return 0;
        }
    }

    @Override
    public boolean isLoggedIn() {
        // Reports false unconditionally; no session state is kept.
        return false;
    }

    @Override
    public boolean isSecured() {
        return false;
    }

    /**
     * Retrofit contract. Settings go as query parameters of GET requests to /vb.htm, and Wi-Fi
     * goes to /cgi-bin/wifi_config.cgi. Each request carries the caller-supplied Authorization
     * header, and responses are read as plain strings.
     */
    private interface DLinkInnerCamera {
        /**
         * @param authorization          (authorization)
         * @param language               (language)
         * @param createeventmedia       (createeventmedia)
         * @return Result
         */
        @GET("/vb.htm")
        Maybe<String> setMotionEvent(@Header("Authorization") String authorization,
                                     @Query("language") String language,
                                     @Query("motionenable") String motionEnable,
                                     @Query("motioncvalue") String motionCvalue,
                                     @Query("motionpercentage") String motionPercentage,
                                     @Query("motionblock") String motionBlock,
                                     @Query("createeventmedia") String createeventmedia,
                                     @Query("createevent") String createevent);

        /**
         * @param authorization           (authorization)
         * @param language                (language)
         * @param createeventserver       (createeventserver)
         * @return Result
         */
        @GET("/vb.htm")
        Maybe<String> setEventServer(@Header("Authorization") String authorization,
                                     @Query("language") String language,
                                     @Query("createeventserver") String createeventserver);

        /**
         * @param authorization      (authorization)
         * @param language           (language)
         * @param wintimezone        (wintimezone)
         * @param daylightmode       (daylightmode)
         * @param timefrequency      (timefrequency)
         * @param sntpfqdn           (sntpfqdn)
         * @param setdaylight        (setdaylight)
         * @return Result
         */
        @GET("/vb.htm")
        Maybe<String> setNtp(@Header("Authorization") String authorization,
                             @Query("language") String language,
                             @Query("wintimezone") String wintimezone,
                             @Query("daylightmode") String daylightmode,
                             @Query("timefrequency") String timefrequency,
                             @Query("sntpfqdn") String sntpfqdn,
                             @Query("setdaylight") String setdaylight);

        /**
         * @param authorization   (authorization)
         * @param config   param
         * @return Result
         */
        @GET("/cgi-bin/wifi_config.cgi")
        Maybe<String> setWifiConfig(@Header("Authorization") String authorization,
                                    @QueryMap Map<String, String> config);

    }
}
