/*
 * Configures a camera through a key-value parameter CGI. Most settings are written by GET requests
 * whose query names are dotted parameter paths, with action=update and the cached Authorization
 * header. Date/time and FTP alarm settings go to an operator path, and the rest to an admin path.
 * The header is copied from the base camera at construction and re-read only by refresh. Motion
 * detection is the one two-step operation, chaining a motion update into an FTP alarm update;
 * unhandled operations complete at once with an empty string or false.
 */
package com.drarinex.service.camera.fatCameras;

import com.drarinex.domain.dtos.WifiEncryptionType;
import com.drarinex.service.camera.CameraBasicClient;
import com.drarinex.service.camera.CameraFatClient;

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
     * Retrofit implementation of the private interface, created from the base camera's Retrofit
     * instance so its paths resolve against that base URL.
     */
    protected TPLinkInnerCameraType1 innerClient;
    private CameraBasicClient.BaseCamera baseCamera;

    /**
     * Authorization header value copied from the base camera; every request sends it, and only
     * refresh updates it.
     */
    private String authToken = "";
    /**
     * Returned by getModelName; never read from the device.
     */
    private String deviceId = "";

    /**
     * baseCamera is used immediately and must not be null.
     */
    public TPLinkCameraType1(CameraBasicClient.BaseCamera baseCamera, String deviceId) {
        this.baseCamera = baseCamera;
        this.innerClient = baseCamera.getRetrofit().create(TPLinkInnerCameraType1.class);
        this.authToken = baseCamera.getAuthHeader();
        this.deviceId = deviceId;
    }

    /**
     * Constant; no login state is kept for this camera.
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

    @Override
    public String getModelName() {
        return deviceId;
    }

    /**
     * Turns the default zone's raw offset into a combined "GMT offset/zone name" entry and sends
     * it with NTP as the sync source. The last two arguments switch off daylight saving and the
     * image OSD in the same request. For example UTC+9:30 is 34200000 ms; 34200000 / 3600 / 1000 =
     * 9.5 gives "GMT 09:30/Australia/Adelaide". An unmatched offset sends an empty time zone.
     */
    @Override
    public Maybe<String> configureDateTime() {
        TimeZone timeZone = TimeZone.getDefault();
        String timeZoneCode = toTimeZoneCode(timeZone.getRawOffset() / 3600f / 1000f);

        return innerClient.setTime(authToken, "update", "NTP", timeZoneCode, "pool.ntp.org", "off", "off");
    }

    /**
     * No request; completes with an empty string.
     */
    @Override
    public Maybe<String> disableSoundDetection() {
        return Maybe.just("");
    }

    /**
     * Re-reads the Authorization header so later requests carry the base camera's current
     * credentials.
     */
    @Override
    public void refresh() {
        this.authToken = baseCamera.getAuthHeader();
    }

    /**
     * Writes fixed MPEG-4 rate control values and a 640x480 resolution in one admin request. The
     * arguments map in order to max compression, min compression, target bitrate, rate control
     * mode and resolution.
     */
    @Override
    public Maybe<String> configureImageResolution() {
        return innerClient.setVideo(authToken, "update", "1", "31", "2048", "cbr", "640x480");
    }

    /**
     * No request; completes with an empty string.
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
     * Every request carries the whole W0 profile, makes it active through index 0 and enables
     * wireless. Shared entries are set first, then the switch overwrites those that differ by
     * encryption type, relying on HashMap.put replacing earlier values. Only WPA and WPA2 fill
     * WpaPhrase, WEP puts its key in WepKey0, and NONE sends no key. A null encryptionType throws
     * NullPointerException at the switch.
     */
    @Override
    public Maybe<String> configureWifi(WifiEncryptionType encryptionType, String ssid, String password) {
        Map<String, String> baseParams = new HashMap<>();
        baseParams.put("action", "update");
        baseParams.put("General.Network.Wireless.W0.SSID", ssid);
        baseParams.put("General.Network.Wireless.W0.Manual", "yes");
        baseParams.put("General.Network.Wireless.W0.NetType", "Managed");
        baseParams.put("General.Network.Wireless.W0.WpaDataEncrypt", "AES");
        baseParams.put("General.Network.Wireless.W0.WpaGenMethod", "Ascii");
        baseParams.put("General.Network.Wireless.W0.WepKeyLength", "none");
        baseParams.put("General.Network.Wireless.W0.WepGenMethod", "Ascii");
        baseParams.put("General.Network.Wireless.W0.WepPassphrase", "none");
        baseParams.put("General.Network.Wireless.W0.WepKey0", "undefined");
        baseParams.put("General.Network.Wireless.W0.WepKey1", "undefined");
        baseParams.put("General.Network.Wireless.W0.WepKey2", "undefined");
        baseParams.put("General.Network.Wireless.W0.WepKey3", "undefined");
        baseParams.put("General.Network.Wireless.W0.WepActiveKey", "0");
        baseParams.put("General.Network.Wireless.ActiveSettingIndex", "0");
        baseParams.put("General.Network.Wireless.Enabled", "yes");

        switch (encryptionType) {
            case NONE:
                // no encryption
                baseParams.put("General.Network.Wireless.W0.Authentication", "Open");
                // Replaces the "Ascii" default set above, since an open network has no passphrase.
                baseParams.put("General.Network.Wireless.W0.WpaGenMethod", "none");
                baseParams.put("General.Network.Wireless.W0.WepDataEncrypt", "NoSecurity");
                break;
            case WEP:
                // wep
                boolean isHex = false;
                boolean is64bit = false;
                // The key type is inferred from length alone. 10 characters mean hex 64-bit, 26
                // hex 128-bit, 5 ASCII 64-bit, and every other length, including 0 for a null key,
                // ASCII 128-bit.
                int len = password != null ? password.length() : 0;

                if (len == 10 || len == 26) {
                    isHex = true;
                }

                if (len == 5 || len == 10) {
                    is64bit = true;
                }

                // WEP uses shared-key authentication here. The computed length and generation
                // method replace the "none" and "Ascii" defaults set before the switch.
                baseParams.put("General.Network.Wireless.W0.Authentication", "SharedKey");
                baseParams.put("General.Network.Wireless.W0.WepDataEncrypt", "WEP");
                baseParams.put("General.Network.Wireless.W0.WepKeyLength", is64bit ? "64bit" : "128bit");
                baseParams.put("General.Network.Wireless.W0.WepGenMethod", isHex ? "Hex" : "Ascii");
                baseParams.put("General.Network.Wireless.W0.WepKey0", password);
                break;
            case WPA:
                // all wpa
                baseParams.put("General.Network.Wireless.W0.Authentication", "WPA-PSK");
                baseParams.put("General.Network.Wireless.W0.WepDataEncrypt", "none");
                baseParams.put("General.Network.Wireless.W0.WpaPhrase", password);
                baseParams.put("General.Network.Wireless.W0.WpaKey", "none");
                break;
            // Every encryption type other than NONE, WEP and WPA is sent as WPA2-PSK with the
            // password as the passphrase.
            default:
                // all wpa2
                baseParams.put("General.Network.Wireless.W0.Authentication", "WPA2-PSK");
                baseParams.put("General.Network.Wireless.W0.WepDataEncrypt", "none");
                baseParams.put("General.Network.Wireless.W0.WpaPhrase", password);
                baseParams.put("General.Network.Wireless.W0.WpaKey", "none");
                break;
        }

        // The full map becomes the query string of one admin request.
        return innerClient.setParams(authToken, baseParams);
    }

    /**
     * Host and port are joined into one server name, so "host" and "21" become "host:21". The
     * client name, enable, passive and active flags and the jpeg image type are fixed.
     */
    @Override
    public Maybe<String> configureFtp(String ip, String port, String username, String password) {
        return innerClient.setFtpClient(authToken, "update", "Lumora", "on", ip + ":" + port, username, password, "on", "on", "jpeg");
    }

    /**
     * Enables the first motion window, then configures FTP alarm uploads. flatMap sends the FTP
     * alarm request only after the motion request emits a reply. If the motion request errors or
     * completes empty, the second request is never sent and the returned Maybe ends the same way.
     */
    @Override
    public Maybe<String> configureMotionDetection() {
        return innerClient.setMotion(authToken, "update", "yes", "450", "50")
                .flatMap(new Function<String, Maybe<String>>() {
                    @Override
                    public Maybe<String> apply(String result) throws Exception {
                        // The motion reply is dropped, so subscribers receive only the FTP alarm
                        // request's body.
                        return innerClient.setFtpAlarm(authToken, "update",
                                "on", "None", "None", "on", "always", "date");
                    }
                });
    }

    // Maps a UTC offset in hours to the camera's time zone entry, or "" when unsupported
    private static String toTimeZoneCode(float hours) {
        // The float hours are widened to double, which is exact, and compared by equality.
        // Fractional offsets work because, for example, 20700000 ms / 3600 / 1000 is exactly 5.75
        // in float. Matching offsets are whole hours from -12 to +12 except -3, plus -3.5, 3.5,
        // 4.5, 5.5, 5.75, 6.5 and 9.5; anything else, such as -9.5, returns the empty string.
        double states = hours;
        if(states == -12.0D) {
            return "GMT-12:00/Etc/GMT-12";
        } else if(states == -11.0D) {
            return "GMT-11:00/Pacific/Apia";
        } else if(states == -10.0D) {
            return "GMT-10:00/Pacific/Honolulu";
        } else if(states == -9.0D) {
            return "GMT-09:00/America/Anchorage";
        } else if(states == -8.0D) {
            return "GMT-08:00/America/Los_Angeles";
        } else if(states == -7.0D) {
            return "GMT-07:00/America/Denver";
        } else if(states == -6.0D) {
            return "GMT-06:00/America/Winnipeg";
        } else if(states == -5.0D) {
            return "GMT-05:00/America/Indianapolis";
        } else if(states == -4.0D) {
            return "GMT-04:00/America/Santiago";
        } else if(states == -3.5D) {
            return "GMT-03:30/America/St_Johns";
        } else if(states == -2.0D) {
            return "GMT-02:00/Atlantic/South_Georgia";
        } else if(states == -1.0D) {
            return "GMT-01:00/Atlantic/Cape_Verde";
        } else if(states == 0.0D) {
            return "GMT 00:00/Europe/Dublin";
        } else if(states == 1.0D) {
            return "GMT 01:00/Europe/Amsterdam";
        } else if(states == 2.0D) {
            return "GMT 02:00/Europe/Athens";
        } else if(states == 3.0D) {
            return "GMT 03:00/Asia/Baghdad";
        } else if(states == 3.5D) {
            return "GMT 03:30/Asia/Tehran";
        } else if(states == 4.0D) {
            return "GMT 04:00/Asia/Dubai";
        } else if(states == 4.5D) {
            return "GMT 04:30/Asia/Kabul";
        } else if(states == 5.0D) {
            return "GMT 05:00/Asia/Yekaterinburg";
        } else if(states == 5.5D) {
            return "GMT 05:30/Asia/Calcutta";
        } else if(states == 5.75D) {
            return "GMT 05:45/Asia/Katmandu";
        } else if(states == 6.0D) {
            return "GMT 06:00/Asia/Almaty";
        } else if(states == 6.5D) {
            return "GMT 06:30/Asia/Rangoon";
        } else if(states == 7.0D) {
            return "GMT 07:00/Asia/Bangkok";
        } else if(states == 8.0D) {
            return "GMT 08:00/Asia/Hong_Kong";
        } else if(states == 9.0D) {
            return "GMT 09:00/Asia/Tokyo";
        } else if(states == 9.5D) {
            return "GMT 09:30/Australia/Adelaide";
        } else if(states == 10.0D) {
            return "GMT 10:00/Australia/Brisbane";
        } else if(states == 11.0D) {
            return "GMT 11:00/Asia/Magadan";
        } else {
            return states == 12.0D?"GMT 12:00/Pacific/Auckland":"";
        }
    }

    /**
     * Every method issues one GET under /cgi-bin with the Authorization header. setParams spreads
     * an arbitrary map into the query, while the other methods bind each argument to a fixed
     * dotted parameter name. setTime and setFtpAlarm use the operator path and the rest the admin
     * path; the parameter names, not the path, select what is written.
     */
    private interface TPLinkInnerCameraType1 {
        @GET("/cgi-bin/admin/param")
        Maybe<String> setParams(@Header("Authorization") String authToken, @QueryMap Map<String, String> parameters);

        @GET("/cgi-bin/operator/param")
        Maybe<String> setTime(@Header("Authorization") String authToken, @Query("action") String action,
                        @Query("General.Time.SyncSource") String syncSource,
                        @Query("General.Time.TimeZone") String timeZone,
                        @Query("General.Time.NTP.Server") String ntpServer,
                        @Query("General.Time.DayLightSaving.Enabled") String dayLightSaving,
                        @Query("Image.I0.OSD.Enabled") String osdEnabled);

        @GET("/cgi-bin/operator/param")
        Maybe<String> setFtpAlarm(@Header("Authorization") String authToken, @Query("action") String action,
                       @Query("FtpClient.Alarm.Enabled") String alarmEnabled,
                       @Query("FtpClient.Alarm.RemotePath") String remotePath,
                       @Query("FtpClient.Alarm.ImageName") String imageName,
                       @Query("FtpClient.Alarm.Motion") String motion,
                       @Query("FtpClient.Alarm.Period") String period,
                       @Query("FtpClient.Alarm.Suffix") String suffix);

        @GET("/cgi-bin/admin/param")
        Maybe<String> setFtpClient(@Header("Authorization") String authToken, @Query("action") String action,
                        @Query("FtpClient.Name") String name,
                        @Query("FtpClient.Enabled") String enabled,
                        @Query("FtpClient.ServerName") String serverName,
                        @Query("FtpClient.UserNam") String userName,
                        @Query("FtpClient.Password") String password,
                        @Query("FtpClient.Passive") String passive,
                        @Query("FtpClient.Active") String active,
                        @Query("FtpClient.ImageType") String imageType);

        @GET("/cgi-bin/admin/param")
        Maybe<String> setMotion(@Header("Authorization") String authToken, @Query("action") String action,
                        @Query("Motion.M0.Enabled") String enabled,
                        @Query("Motion.M0.Sensitivity") String sensitivity,
                        @Query("Motion.M0.Threshold") String threshold);

        @GET("/cgi-bin/admin/param")
        Maybe<String> setVideo(@Header("Authorization") String authToken, @Query("action") String action,
                        @Query("Image.I0.MPEG4.RateControl.MaxCompression") String maxCompression,
                        @Query("Image.I0.MPEG4.RateControl.MinCompression") String minCompression,
                        @Query("Image.I0.MPEG4.RateControl.TargetBitrate") String targetBitrate,
                        @Query("Image.I0.MPEG4.RateControl.Mode") String rateControlMode,
                        @Query("Image.I0.MPEG4.Resolution") String resolution);
    }
}
