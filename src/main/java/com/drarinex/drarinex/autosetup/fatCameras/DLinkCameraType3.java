/*
 * Drives one camera model's setup through Retrofit GET requests, each carrying the Authorization
 * header cached in authHeader. The constructor builds the inner request interface from
 * baseCamera's Retrofit instance and copies baseCamera's current auth header. refresh() re-reads
 * that header, so calls made before a refresh keep the old value. Wi-Fi, event-server upload,
 * motion detection and time sync send real requests, and time sync first converts the local UTC
 * offset to a camera zone index through a lookup table. The password, sound, OSD and resolution
 * steps emit a fixed value without any request, and both status checks report false.
 */
package com.drarinex.drarinex.autosetup.fatCameras;

import com.drarinex.drarinex.adapter.WifiListAdapter;
import com.drarinex.drarinex.autosetup.CameraBasicClient;
import com.drarinex.drarinex.autosetup.CameraFatClient;
import com.drarinex.drarinex.utils.EncodeUtils;

import io.reactivex.Maybe;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Client for this camera type that sends setup steps as Retrofit calls; every request carries
 * authHeader, which is taken from baseCamera.getAuthHeader() and reset to it on refresh.
 */
public class DLinkCameraType3 implements CameraFatClient.FatCamera {

    /**
     * Request implementation generated by Retrofit in the constructor; each of its methods needs
     * the auth header passed in explicitly.
     */
    protected DLinkInnerCamera api;
    private CameraBasicClient.BaseCamera baseCamera;
    /**
     * Copied from baseCamera at construction and in refresh(), not re-read per call, so a header
     * changed on baseCamera is only sent after refresh().
     */
    private String authHeader = "";
    /**
     * Checked in configureWifi: the SSID and key go through EncodeUtils.encode only when this is
     * false.
     */
    private boolean encodeCredentials = true;
    private String address = "";

    public DLinkCameraType3(CameraBasicClient.BaseCamera baseCamera, boolean encodeCredentials, String address) {
        this.baseCamera = baseCamera;
        this.api = baseCamera.getRetrofit().create(DLinkInnerCamera.class);
        this.authHeader = baseCamera.getAuthHeader();
        this.encodeCredentials = encodeCredentials;
        this.address = address;
    }

    @Override
    public String getModelName() {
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
        // Emits an empty string at once; no request is made for this step.
        return Maybe.just("");
    }

    @Override
    public Maybe<Boolean> checkPirEnabled() {
        return Maybe.just(false);
    }

    @Override
    public Maybe<String> configureWifi(WifiListAdapter.ENCRYPTION_TYPE encryptionType, String SSID, String password) {
        if (!encodeCredentials) {
            // Any newline in the encoded result is removed so it does not end up inside the query
            // value; the key is treated the same way.
            SSID = EncodeUtils.encode(SSID).replace("\n","");
            password = EncodeUtils.encode(password).replace("\n","");
        }
        Map<String, String> queries = new HashMap<>();
        queries.put("enable", "1");
        queries.put("ssid", SSID);
        queries.put("Mode", "0");
        // Chooses the auth and encrypt codes per security type: none is 0/0, WEP 1/1, WPA 2/2 and
        // WPA2 3/2, so WPA and WPA2 differ only in auth. A type matched by no case adds neither
        // entry, and a null type throws NullPointerException here before any request.
        switch (encryptionType) {
            case NONE:
                queries.put("auth", "0");
                queries.put("encrypt", "0");
                break;
            case WEP:
                queries.put("auth", "1");
                queries.put("encrypt", "1");
                // The key goes into slot 1 and index 0 selects it; slots 2 to 4 all get the same
                // fixed literal.
                queries.put("wep_index", "0");
                queries.put("wep_key1", password);
                queries.put("wep_key2", "KioqKio=");
                queries.put("wep_key3", "KioqKio=");
                queries.put("wep_key4", "KioqKio=");
                break;
            case WPA:
                queries.put("auth", "2");
                queries.put("encrypt", "2");
                queries.put("wpa_key", password);
                break;
            case WPA2:
                queries.put("auth", "3");
                queries.put("encrypt", "2");
                queries.put("wpa_key", password);
                break;
        }
        // HashMap keeps no insertion order, so the query parameters may appear in any order in the
        // URL.
        return api.setWifiConfig(authHeader, queries);
    }

    @Override
    public Maybe<String> configureFtp(final String server_ip, final String server_port, final String server_username, final String server_password) {
        // Values are joined with colons and not escaped, so a colon inside the username, password,
        // host or port adds extra fields to the list.
        String eventString = "0:1:Acme:" + server_username + ":" + server_password + ":" + server_ip + ":" + server_port + ":::s:1:::";
        return api.setEventServer(authHeader, "ie", eventString);
    }

    @Override
    public Maybe<String> configureMotionDetection() {
        // Every setting is fixed: motion enabled, value 85, percentage 10, a motionblock string
        // made only of F characters, and preset strings for the event media and event definitions.
        return api.setMotionConfig(authHeader, "ie", "1", "85", "10", "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF", "0:0:AcmeSnapshots:1:3:7:1::c", "0:1:2:10:0:1:AcmeEvent:7f:0:000000235900:0:1:01:00000");
    }

    @Override
    public Maybe<String> disableSoundDetection() {
        return Maybe.just("");
    }

    @Override
    public Maybe<String> configureDateTime() {
        // getRawOffset excludes daylight saving, and the divisions turn milliseconds into hours:
        // UTC-5 gives -18000000 / 3600 / 1000 = -5.0, which maps to 13, and UTC+5:30 gives 5.5,
        // which maps to 56.
        float timezoneHours = TimeZone.getDefault().getRawOffset() / 3600f / 1000f;
        // Daylight mode, sync frequency and setdaylight are all sent as 0, and the time is taken
        // from the public NTP pool host.
        return api.setTimeSync(authHeader, "ie", String.valueOf(timezoneCode(timezoneHours)), "0", "0", "pool.ntp.org", "0");
    }

    @Override
    public Maybe<String> configureOsd() {
        return Maybe.just("");
    }

    @Override
    public Maybe<String> configureImageResolution() {
        return Maybe.just("");
    }

    // Maps a UTC offset in hours to the camera's timezone index
    private static int timezoneCode(float timezone) {
        // Matching is exact float equality, so only the offsets listed map; any other offset, such
        // as 12.75, falls through to 0, the same code as -12.
        if (timezone == -12.0) {
            return 0;
        } else if (timezone == -11.0) {
            return 90;
        } else if (timezone == -10.0) {
            return 2;
        } else if (timezone == -9.0) {
            return 3;
        } else if (timezone == -8.0) {
            return 4;
        } else if (timezone == -7.0) {
            return 6;
        } else if (timezone == -6.0) {
            return 9;
        } else if (timezone == -5.0) {
            return 13;
        } else if (timezone == -4.5) {
            return 16;
        } else if (timezone == -4.0) {
            return 17;
        } else if (timezone == -3.5) {
            return 20;
        } else if (timezone == -3.0) {
            return 21;
        } else if (timezone == -2.0) {
            return 91;
        } else if (timezone == -1.0) {
            return 26;
        } else if (timezone == 0.0) {
            return 92;
        } else if (timezone == 1.0) {
            return 30;
        } else if (timezone == 2.0) {
            return 35;
        } else if (timezone == 3.0) {
            return 44;
        } else if (timezone == 3.5) {
            return 49;
        } else if (timezone == 4.0) {
            return 45;
        } else if (timezone == 4.5) {
            return 53;
        } else if (timezone == 5.0) {
            return 55;
        } else if (timezone == 5.5) {
            return 56;
        } else if (timezone == 5.75) {
            return 58;
        } else if (timezone == 6.0) {
            return 59;
        } else if (timezone == 6.5) {
            return 61;
        } else if (timezone == 7.0) {
            return 63;
        } else if (timezone == 8.0) {
            return 62;
        } else if (timezone == 9.0) {
            return 66;
        } else if (timezone == 9.5) {
            return 72;
        } else if (timezone == 10.0) {
            return 77;
        } else if (timezone == 11.0) {
            return 115;
        } else if (timezone == 12.0) {
            return 80;
        } else if (timezone == 13.0) {
            return 82;
        }
        // Reached only for offsets not listed above.
        return 0;
    }

    /**
     * Every call is a GET. Three go to vb.htm with language set to ie, and one goes to the Wi-Fi
     * CGI with a free-form query map.
     */
    private interface DLinkInnerCamera {

        @GET("/vb.htm")
        Maybe<String> setEventServer(@Header("Authorization") String credential, @Query("language") String language, @Query("createeventserver") String eventServerSettings);

        @GET("/vb.htm")
        Maybe<String> setTimeSync(@Header("Authorization") String credential, @Query("language") String language, @Query("wintimezone") String timeZone, @Query("daylightmode") String DSTMode, @Query("timefrequency") String syncFreq, @Query("sntpfqdn") String sntpServer, @Query("setdaylight") String DST);

        @GET("/vb.htm")
        Maybe<String> setMotionConfig(@Header("Authorization") String credential, @Query("language") String language, @Query("motionenable") String enableMotion, @Query("motioncvalue") String detectionValue, @Query("motionpercentage") String detectionPercentage, @Query("motionblock") String mapData, @Query("createeventmedia") String mediaEvent, @Query("createevent") String motionEvent);

        @GET("/cgi-bin/wifi_config.cgi")
        Maybe<String> setWifiConfig(@Header("Authorization") String credential, @QueryMap Map<String, String> queryMap);
    }
}
