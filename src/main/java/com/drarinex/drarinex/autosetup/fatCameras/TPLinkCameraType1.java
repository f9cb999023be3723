/*
 * Adapts one kind of network camera to the CameraFatClient.FatCamera setup contract by turning
 * each setup step into HTTP GET requests against the camera's param CGI endpoints. A Retrofit
 * proxy built from the BaseCamera's Retrofit instance sends the requests. Every call carries the
 * current sessionToken as its Authorization header, so refresh() changes the header for all later
 * requests. Each configure method returns a Maybe of the camera's response body:
 * configureMotionDetection chains two requests, and the others send one or none. Several steps,
 * along with the connection and readiness checks, return fixed values without contacting the
 * camera.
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

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public class TPLinkCameraType1 implements CameraFatClient.FatCamera {
    /**
     * Source of both the Retrofit instance used to build api and the Authorization value copied
     * into sessionToken.
     */
    private CameraBasicClient.BaseCamera baseCamera;
    private String sessionToken = "";
    /**
     * Set once by the constructor and returned unchanged by getModelName.
     */
    private String address = "";

    /**
     * Retrofit proxy for the camera's endpoints, built once in the constructor from the Retrofit
     * instance the BaseCamera returned at that time.
     */
    protected TPLinkInnerCameraType1 api;

    public TPLinkCameraType1(CameraBasicClient.BaseCamera baseCamera, String address) {
        this.baseCamera = baseCamera;
        // Built here rather than per call, so every request goes through this one proxy and the
        // Retrofit settings it was made with.
        this.api = baseCamera.getRetrofit().create(TPLinkInnerCameraType1.class);
        // Every request sends this value as its Authorization header. It is seeded from
        // baseCamera.getAuthHeader() and is reset to the same source in refresh().
        sessionToken = baseCamera.getAuthHeader();
        this.address = address;
    }

    @Override
    public String getModelName() {
        // Returns the address given to the constructor, not a value read from the camera.
        return address;
    }

    @Override
    public void refresh() {
        // This is the only place besides the constructor that assigns the header value, so later
        // requests carry whatever getAuthHeader() returns at this moment.
        sessionToken = baseCamera.getAuthHeader();
    }

    @Override
    public Maybe<String> changePassword(String newPassword,String newSsid,String wifiPassword) {
        // Completes at once with an empty string, and no request is sent. disableSoundDetection and
        // configureOsd behave the same way.
        return Maybe.just("");
    }

    @Override
    public Maybe<String> configureFtp(String serverAddress,String port,String username,String password) {
        // The port is joined to the server as "server:port", so "host" and "21" become "host:21"
        // in FtpClient.ServerName. The fixed values fill the interface's parameters in order:
        // action "update", the client name, enabled "on", then user, password, passive and active
        // "on", and JPEG images. sessionToken is read when configureFtp is called, not when the
        // Maybe is subscribed.
        return api.setFtpServer(sessionToken,
                                "update",
                                "Drarinex",
                                "on",
                                serverAddress + ":" + port,
                                username,
                                password,
                                "on",
                                "on",
                                "jpeg");
    }

    @Override
    public boolean isConnected() {
        // Always false. isReady and checkPirEnabled are also fixed at false.
        return false;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public Maybe<Boolean> checkPirEnabled() {
        return Maybe.just(false);
    }

    @Override
    public Maybe<String> disableSoundDetection() {
        return Maybe.just("");
    }

    @Override
    public Maybe<String> configureDateTime() {
        // Uses the device's default zone. getRawOffset ignores daylight saving, so the zone's
        // standard offset is sent even while summer time applies.
        TimeZone tz = TimeZone.getDefault();
        // getRawOffset is in milliseconds, and dividing by 3600 and then by 1000 yields hours. For
        // UTC+5:30 the offset 19800000 gives 5500 and then 5.5, which formatTimeZone maps to "GMT
        // 05:30/Asia/Calcutta".
        String tzName = formatTimeZone((tz.getRawOffset() / 3600.0f)/1000.0f);
        // Sets NTP as the sync source with pool.ntp.org as the server, and the same request turns
        // daylight saving and the image OSD off.
        return api.setTimeSettings(sessionToken, "update", "NTP", tzName, "pool.ntp.org", "off", "off");
    }

    @Override
    public Maybe<String> configureImageResolution() {
        // All values are fixed strings passed in parameter order: max compression 1, min
        // compression 31, target bitrate 2048, constant bitrate mode and 640x480 resolution for
        // stream I0.
        return api.setVideoEncodingParams(sessionToken, "update", "1", "31", "2048", "cbr", "640x480");
    }

    @Override
    public Maybe<String> configureWifi(WifiListAdapter.ENCRYPTION_TYPE encryptionType, String networkName, String networkPassword) {
        // Every key set here is a default. The switch below may overwrite some of them with put,
        // which replaces the earlier value in the HashMap.
        Map<String, String> setWlanCmdParams = new HashMap<>();
        setWlanCmdParams.put("action", "update");
        setWlanCmdParams.put("General.Network.Wireless.W0.SSID", networkName);
        setWlanCmdParams.put("General.Network.Wireless.W0.Manual", "yes");
        setWlanCmdParams.put("General.Network.Wireless.W0.NetType", "Managed");
        setWlanCmdParams.put("General.Network.Wireless.W0.WpaDataEncrypt", "AES");
        setWlanCmdParams.put("General.Network.Wireless.W0.WpaGenMethod", "Ascii");
        setWlanCmdParams.put("General.Network.Wireless.W0.WepKeyLength", "none");
        setWlanCmdParams.put("General.Network.Wireless.W0.WepGenMethod", "Ascii");
        setWlanCmdParams.put("General.Network.Wireless.W0.WepPassphrase", "none");
        setWlanCmdParams.put("General.Network.Wireless.W0.WepKey0", "undefined");
        setWlanCmdParams.put("General.Network.Wireless.W0.WepKey1", "undefined");
        setWlanCmdParams.put("General.Network.Wireless.W0.WepKey2", "undefined");
        setWlanCmdParams.put("General.Network.Wireless.W0.WepKey3", "undefined");
        setWlanCmdParams.put("General.Network.Wireless.W0.WepActiveKey", "0");
        setWlanCmdParams.put("General.Network.Wireless.ActiveSettingIndex", "0");
        setWlanCmdParams.put("General.Network.Wireless.Enabled", "yes");

        // Switching on a null encryptionType throws NullPointerException before any request is
        // built.
        switch (encryptionType) {
            case NONE: {
                setWlanCmdParams.put("General.Network.Wireless.W0.Authentication", "Open");
                // Overrides the "Ascii" default set above, so an open network sends WpaGenMethod
                // "none".
                setWlanCmdParams.put("General.Network.Wireless.W0.WpaGenMethod", "none");
                setWlanCmdParams.put("General.Network.Wireless.W0.WepDataEncrypt", "NoSecurity");
                break;
            }
            case WPA: {
                setWlanCmdParams.put("General.Network.Wireless.W0.Authentication", "WPA-PSK");
                setWlanCmdParams.put("General.Network.Wireless.W0.WepDataEncrypt", "none");
                setWlanCmdParams.put("General.Network.Wireless.W0.WpaPhrase", networkPassword);
                setWlanCmdParams.put("General.Network.Wireless.W0.WpaKey", "none");
                break;
            }
            case WEP: {
                // 10 or 26 characters are a hex key; 5 or 10 characters mean a 64-bit key
                int length = networkPassword != null ? networkPassword.length() : 0;
                // Worked cases: length 5 gives ASCII 64-bit, 10 gives hex 64-bit, 13 gives ASCII
                // 128-bit, and 26 gives hex 128-bit. Any other length, including a null password
                // counted as 0, falls to ASCII and 128-bit.
                boolean asciiPasswordGenMethod = !(length == 10 || length == 26);
                boolean wepKeyLen0_64 = length == 5 || length == 10;
                setWlanCmdParams.put("General.Network.Wireless.W0.Authentication", "SharedKey");
                setWlanCmdParams.put("General.Network.Wireless.W0.WepDataEncrypt", "WEP");
                setWlanCmdParams.put("General.Network.Wireless.W0.WepKeyLength", wepKeyLen0_64 ? "64bit" : "128bit");
                setWlanCmdParams.put("General.Network.Wireless.W0.WepGenMethod", asciiPasswordGenMethod ? "Ascii" : "Hex");
                setWlanCmdParams.put("General.Network.Wireless.W0.WepKey0", networkPassword);
                break;
            }
            // Any encryption type other than NONE, WPA and WEP is configured as WPA2-PSK, with the
            // password sent as the passphrase.
            default: {
                setWlanCmdParams.put("General.Network.Wireless.W0.Authentication", "WPA2-PSK");
                setWlanCmdParams.put("General.Network.Wireless.W0.WepDataEncrypt", "none");
                setWlanCmdParams.put("General.Network.Wireless.W0.WpaPhrase", networkPassword);
                setWlanCmdParams.put("General.Network.Wireless.W0.WpaKey", "none");
                break;
            }
        }

        // All map entries go out as query parameters of a single GET to the admin param endpoint.
        return api.setParams(sessionToken,setWlanCmdParams);
    }

    @Override
    public Maybe<String> configureMotionDetection() {
        // Sensitivity 450 and threshold 50 are sent as fixed strings. The FTP alarm request runs
        // only after this one emits a response; if it errors or completes empty, the alarm is
        // never set and the combined Maybe ends the same way.
        return api.setMotionDetection(sessionToken,
                                      "update",
                                      "yes",
                                      "450",
                                      "50").flatMap(new Function<String, Maybe<String>>() {
                    @Override
                    public Maybe<String> apply(String s) throws Exception {
                        // sessionToken is read here, when the first response arrives, so a
                        // refresh() between the two requests changes the header of this second
                        // one. The request enables alarm uploads on motion with period "always"
                        // and a date suffix.
                        return api.setFtpAlarm(sessionToken, "update", "on", "None", "None", "on", "always", "date");
                    }
                });
    }

    @Override
    public Maybe<String> configureOsd() {
        return Maybe.just("");
    }

    private interface TPLinkInnerCameraType1 {
        @GET("/cgi-bin/operator/param")
        Maybe<String> setTimeSettings(@Header("Authorization") String sessionToken,
                                      @Query("action") String updateFlag,
                                      @Query("General.Time.SyncSource") String autoSync, //NTP
                                      @Query("General.Time.TimeZone") String tzName,
                                      @Query("General.Time.NTP.Server") String ntpServer, // "pool.ntp.org"
                                      @Query("General.Time.DayLightSaving.Enabled") String daylightSaving, // "off"
                                      @Query("Image.I0.OSD.Enabled") String osdEnabled // "off"
        );

        @GET("/cgi-bin/admin/param")
        Maybe<String> setVideoEncodingParams(@Header("Authorization") String sessionToken,
                                             @Query("action") String updateFlag,
                                             @Query("Image.I0.MPEG4.RateControl.MaxCompression") String maxCompression,
                                             @Query("Image.I0.MPEG4.RateControl.MinCompression") String minCompression,
                                             @Query("Image.I0.MPEG4.RateControl.TargetBitrate") String bitrate,
                                             @Query("Image.I0.MPEG4.RateControl.Mode") String rateControl,
                                             @Query("Image.I0.MPEG4.Resolution") String resolution
        );

        @GET("/cgi-bin/admin/param")
        Maybe<String> setParams(@Header("Authorization") String sessionToken,
                                @QueryMap Map<String, String> params
        );

        @GET("/cgi-bin/operator/param")
        Maybe<String> setFtpAlarm(@Header("Authorization") String sessionToken,
                                  @Query("action") String action,
                                  @Query("FtpClient.Alarm.Enabled") String enabled,
                                  @Query("FtpClient.Alarm.RemotePath") String remotePath,
                                  @Query("FtpClient.Alarm.ImageName") String namingStyle,
                                  @Query("FtpClient.Alarm.Motion") String snapshot,
                                  @Query("FtpClient.Alarm.Period") String frequency,
                                  @Query("FtpClient.Alarm.Suffix") String suffix
        );

        @GET("/cgi-bin/admin/param")
        Maybe<String> setMotionDetection(@Header("Authorization") String sessionToken,
                                         @Query("action") String action,
                                         @Query("Motion.M0.Enabled") String enabled,
                                         @Query("Motion.M0.Sensitivity") String sensitivity,
                                         @Query("Motion.M0.Threshold") String threshold
        );

        @GET("/cgi-bin/admin/param")
        Maybe<String> setFtpServer(@Header("Authorization") String sessionToken,
                                   @Query("action") String action,
                                   @Query("FtpClient.Name") String name,
                                   @Query("FtpClient.Enabled") String enabled,
                                   @Query("FtpClient.ServerName") String serverName,
                                   @Query("FtpClient.UserNam") String userName,
                                   @Query("FtpClient.Password") String password,
                                   @Query("FtpClient.Passive") String passive,
                                   @Query("FtpClient.Active") String active,
                                   @Query("FtpClient.ImageType") String imgType
        );
    }

    // Maps a UTC offset in hours to the camera's time zone value
    private static String formatTimeZone(float timeZone) {
        // Exact equality is used, so only the whole-hour and fractional-hour offsets listed here
        // match. Widening float to double keeps values such as 5.5 and 5.75 exact. Any other
        // offset, such as UTC-3 or UTC+13, returns an empty string, which configureDateTime then
        // sends as the time zone.
        double val = timeZone;
        if (val == -12) {
            return "GMT-12:00/Etc/GMT-12";
        }
        if (val == -11) {
            return "GMT-11:00/Pacific/Apia";
        }
        if (val == -10) {
            return "GMT-10:00/Pacific/Honolulu";
        }
        if (val == -9) {
            return "GMT-09:00/America/Anchorage";
        }
        if (val == -8) {
            return "GMT-08:00/America/Los_Angeles";
        }
        if (val == -7) {
            return "GMT-07:00/America/Denver";
        }
        if (val == -6) {
            return "GMT-06:00/America/Winnipeg";
        }
        if (val == -5) {
            return "GMT-05:00/America/Indianapolis";
        }
        if (val == -4) {
            return "GMT-04:00/America/Santiago";
        }
        if (val == -3.5) {
            return "GMT-03:30/America/St_Johns";
        }
        if (val == -2) {
            return "GMT-02:00/Atlantic/South_Georgia";
        }
        if (val == -1) {
            return "GMT-01:00/Atlantic/Cape_Verde";
        }
        if (val == 0) {
            return "GMT 00:00/Europe/Dublin";
        }
        if (val == 1) {
            return "GMT 01:00/Europe/Amsterdam";
        }
        if (val == 2) {
            return "GMT 02:00/Europe/Athens";
        }
        if (val == 3) {
            return "GMT 03:00/Asia/Baghdad";
        }
        if (val == 3.5) {
            return "GMT 03:30/Asia/Tehran";
        }
        if (val == 4) {
            return "GMT 04:00/Asia/Dubai";
        }
        if (val == 4.5) {
            return "GMT 04:30/Asia/Kabul";
        }
        if (val == 5) {
            return "GMT 05:00/Asia/Yekaterinburg";
        }
        if (val == 5.5) {
            return "GMT 05:30/Asia/Calcutta";
        }
        if (val == 5.75) {
            return "GMT 05:45/Asia/Katmandu";
        }
        if (val == 6) {
            return "GMT 06:00/Asia/Almaty";
        }
        if (val == 6.5) {
            return "GMT 06:30/Asia/Rangoon";
        }
        if (val == 7) {
            return "GMT 07:00/Asia/Bangkok";
        }
        if (val == 8) {
            return "GMT 08:00/Asia/Hong_Kong";
        }
        if (val == 9) {
            return "GMT 09:00/Asia/Tokyo";
        }
        if (val == 9.5) {
            return "GMT 09:30/Australia/Adelaide";
        }
        if (val == 10) {
            return "GMT 10:00/Australia/Brisbane";
        }
        if (val == 11) {
            return "GMT 11:00/Asia/Magadan";
        }
        if (val == 12) {
            return "GMT 12:00/Pacific/Auckland";
        }
        return "";
    }
}
