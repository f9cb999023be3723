/*
 * Configures one camera over HTTP using a Retrofit interface built from the shared base camera's
 * connection. Each configure method builds a map of camera parameters and sends it with the cached
 * Authorization header through the private interface. The result is the camera's raw reply as a
 * Maybe. Operations not handled for this camera finish at once with an empty string or false and
 * contact nothing. The header is copied from the base camera at construction and re-read only by
 * refresh, so callers must refresh after the base camera's credentials change.
 */
package com.drarinex.service.camera.fatCameras;

import com.drarinex.domain.dtos.WifiEncryptionType;
import com.drarinex.service.camera.CameraBasicClient;
import com.drarinex.service.camera.CameraFatClient;

import io.reactivex.Maybe;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class QuadrantCameraType1 implements CameraFatClient.FatCamera {

    /**
     * Retrofit implementation of the private interface, created from the base camera's Retrofit
     * instance, so the request paths resolve against that instance's base URL.
     */
    protected QuadrantInnerCameraType1 innerClient;
    private CameraBasicClient.BaseCamera baseCamera;

    /**
     * Snapshot of the base camera's Authorization header value, sent on every request; only
     * refresh replaces it.
     */
    private String authToken = "";
    private String deviceId = "";

    /**
     * baseCamera is dereferenced at once, so it must not be null; the retrofit instance and auth
     * header are read here a single time.
     */
    public QuadrantCameraType1(CameraBasicClient.BaseCamera baseCamera, String deviceId) {
        this.baseCamera = baseCamera;
        this.innerClient = baseCamera.getRetrofit().create(QuadrantInnerCameraType1.class);
        this.authToken = baseCamera.getAuthHeader();
        this.deviceId = deviceId;
    }

    /**
     * Sends the camera's wireless-client settings as GET query parameters. Entries shared by every
     * encryption type go in first, then the switch adds mode, cipher and key; with NONE no cipher
     * or key is sent. A null encryptionType throws NullPointerException at the switch.
     */
    @Override
    public Maybe<String> configureWifi(WifiEncryptionType encryptionType, String ssid, String password) {
        Map<String, String> baseParams = new HashMap<>();
        baseParams.put("apcli_ssid", ssid);
        baseParams.put("apcli_bssid", "");
        baseParams.put("apcli_channel", "11");
        baseParams.put("apcli_key1type", "1");
        baseParams.put("apcli_key2type", "1");
        baseParams.put("apcli_key3type", "1");
        baseParams.put("apcli_key4type", "1");

        switch (encryptionType) {
            case NONE:
                // open wifi, no password
                baseParams.put("apcli_mode", "OPEN");
                break;
            // WEP uses open authentication with the password as the first of the four keys.
            case WEP:
                baseParams.put("apcli_mode", "OPEN");
                baseParams.put("apcli_enc", "WEP");
                baseParams.put("apcli_key1", password);
                break;
            case WPA:
                // all wpa
                baseParams.put("apcli_mode", "WPAPSK");
                baseParams.put("apcli_enc", "AES");
                baseParams.put("apcli_wpapsk", password);
                break;
            // Any encryption type other than NONE, WEP or WPA lands here and is sent as WPA2 with
            // AES and the password as the pre-shared key.
            default:
                // all wpa2
                baseParams.put("apcli_mode", "WPA2PSK");
                baseParams.put("apcli_enc", "AES");
                baseParams.put("apcli_wpapsk", password);
                break;
        }

        // The reply body is what the returned Maybe emits; nothing is checked locally for success.
        return innerClient.setWifi(authToken, baseParams);
    }

    /**
     * Constant answer; no login state is tracked for this camera.
     */
    @Override
    public boolean isLoggedIn() {
        return false;
    }

    @Override
    public boolean isSecured() {
        return false;
    }

    /**
     * Reports PIR as disabled without querying the camera.
     */
    @Override
    public Maybe<Boolean> checkPirEnabled() {
        return Maybe.just(false);
    }

    /**
     * Returns the deviceId given at construction, not a value read from the device.
     */
    @Override
    public String getModelName() {
        return deviceId;
    }

    /**
     * The zone comes from the JVM default time zone's raw offset, which leaves out daylight
     * saving. For example -18000000 ms becomes -18000000 / 3600 / 1000 = -5.0 hours and code
     * "UCT_-05". An offset with no code, such as +5.5 hours, gives an empty time_zone, which is
     * still sent along with the NTP server and the sync flag.
     */
    @Override
    public Maybe<String> configureDateTime() {
        TimeZone timeZone = TimeZone.getDefault();

        String timeZoneCode = toTimeZoneCode(timeZone.getRawOffset() / 3600f / 1000f);

        Map<String, String> baseParams = new HashMap<>();
        baseParams.put("ntpcurrenttime", "");
        baseParams.put("time_zone", timeZoneCode);
        baseParams.put("NTPServerIP", "time.nist.gov");
        baseParams.put("NTPSync", "1");

        // Unlike the wifi and motion calls, these settings go in a form-encoded POST body.
        return innerClient.setNtp(authToken, baseParams);
    }

    /**
     * Does nothing on the camera and completes with an empty string.
     */
    @Override
    public Maybe<String> disableSoundDetection() {
        return Maybe.just("");
    }

    /**
     * Picks up a changed Authorization header from the base camera for all later requests.
     */
    @Override
    public void refresh() {
        this.authToken = baseCamera.getAuthHeader();
    }

    /**
     * No request is made; completes with an empty string.
     */
    @Override
    public Maybe<String> configureImageResolution() {
        return Maybe.just("");
    }

    /**
     * No request is made; completes with an empty string.
     */
    @Override
    public Maybe<String> configureOsd() {
        return Maybe.just("");
    }

    /**
     * Ignores all three arguments and changes nothing on the camera.
     */
    @Override
    public Maybe<String> changePassword(String username, String password, String deviceId) {
        return Maybe.just("");
    }

    /**
     * Sends the FTP server address, port and login as a form-encoded POST. The upload path is "."
     * and uploads are triggered by motion events every day, with start and end time left blank.
     */
    @Override
    public Maybe<String> configureFtp(String ip, String port, String username, String password) {
        Map<String, String> baseParams = new HashMap<>();
        baseParams.put("ftpaddress", ip);
        baseParams.put("ftpport", port);
        baseParams.put("ftpusername", username);
        baseParams.put("ftppassword", password);
        baseParams.put("ftpuploadpath", ".");
        baseParams.put("ftptriggerenable", "1");
        baseParams.put("ftpstarttime", "");
        baseParams.put("ftpendtime", "");
        baseParams.put("ftptriggerdays", "everyday");
        baseParams.put("ftptriggertype", "motionevent");

        return innerClient.setFtpServer(authToken, baseParams);
    }

    /**
     * Enables motion detection, passing the fixed sensitivity and zone mask strings through
     * unchanged as query parameters.
     */
    @Override
    public Maybe<String> configureMotionDetection() {
        Map<String, String> baseParams = new HashMap<>();
        baseParams.put("motionEnable", "YES");
        baseParams.put("sensitivity", "1");
        baseParams.put("zonemask", "ffffffffxffffffff");

        return innerClient.setMotionDetection(authToken, baseParams);
    }

    // Maps a UTC offset in hours to the camera's time zone code, or "" when unsupported
    private static String toTimeZoneCode(float hours) {
        // Each branch tests exact equality, so only whole-hour offsets from -11 to +12 match; -12
        // and fractional offsets fall through to the empty string. Whole hours compare exactly
        // because 3600000 * k ms divided by 3600 and then 1000 in float gives exactly k.
        float states = hours;
        if(states == -11.0F) {
            return "UCT_-11";
        } else if(states == -10.0F) {
            return "UCT_-10";
        } else if(states == -9.0F) {
            return "NAS-09";
        } else if(states == -8.0F) {
            return "PST_-08";
        } else if(states == -7.0F) {
            return "MST_-07";
        } else if(states == -6.0F) {
            return "CST_-06";
        } else if(states == -5.0F) {
            return "UCT_-05";
        } else if(states == -4.0F) {
            return "AST_-04";
        } else if(states == -3.0F) {
            return "UCT_-03";
        } else if(states == -2.0F) {
            return "NOR_-02";
        } else if(states == -1.0F) {
            return "EUT_-01";
        } else if(states == 0.0F) {
            return "UCT_000";
        } else if(states == 1.0F) {
            return "MET_001";
        } else if(states == 2.0F) {
            return "EET_002";
        } else if(states == 3.0F) {
            return "IST_003";
        } else if(states == 4.0F) {
            return "UCT_004";
        } else if(states == 5.0F) {
            return "UCT_005";
        } else if(states == 6.0F) {
            return "UCT_006";
        } else if(states == 7.0F) {
            return "UCT_007";
        } else if(states == 8.0F) {
            return "CST_008";
        } else if(states == 9.0F) {
            return "JST_009";
        } else if(states == 10.0F) {
            return "UCT_010";
        } else if(states == 11.0F) {
            return "UCT_011";
        } else {
            return states == 12.0F?"UCT_012":"";
        }
    }

    /**
     * Each method issues one HTTP request to a /goform path carrying the Authorization header. GET
     * methods spread the map into the URL query, POST methods send it as a form body, and the
     * reply body is emitted as a String.
     */
    private interface QuadrantInnerCameraType1 {
        @GET("/goform/wirelessApcli")
        Maybe<String> setWifi(@Header("Authorization") String authToken,
                        @QueryMap Map<String, String> parameters);

        @GET("/goform/updatemotiondetectSettings")
        Maybe<String> setMotionDetection(@Header("Authorization") String authToken,
                        @QueryMap Map<String, String> parameters);

        @POST("/goform/NTP")
        @FormUrlEncoded
        Maybe<String> setNtp(@Header("Authorization") String authToken,
                        @FieldMap Map<String, String> parameters);

        @POST("/goform/updateFtpServerSettings")
        @FormUrlEncoded
        Maybe<String> setFtpServer(@Header("Authorization") String authToken,
                        @FieldMap Map<String, String> parameters);
    }
}
