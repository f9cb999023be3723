package com.drarinex.service.camera.fatCameras;

import com.drarinex.domain.dtos.WifiEncryptionType;
import com.drarinex.service.camera.CameraBasicClient;
import com.drarinex.service.camera.CameraFatClient;
import com.drarinex.service.common.DigestUtil;

import io.reactivex.Maybe;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Camera client that drives a device's config CGI through Retrofit; each call that changes
 * settings is sent once and, on any error, retried a single time with a digest header built from
 * that error.
 */
public class TPLinkCameraType2 implements CameraFatClient.FatCamera {
    private String authorization = "";
    private String username = "";
    private String password = "";

    private String cameraUid = "";

    protected TPLinkInnerCameraType2 innerClient;
    private CameraBasicClient.BaseCamera baseCamera;

    /**
     * Credentials come from base camera fields as they stand: its auth header seeds the header,
     * its username is the digest user and its password the digest password.
     */
    public TPLinkCameraType2(CameraBasicClient.BaseCamera baseCamera, String cameraUid) {
        this.baseCamera = baseCamera;
        // Method a on the Retrofit object is taken to build the inner interface; it is called only
        // once, so every request after this uses the same client.
        this.innerClient = baseCamera.getRetrofit().create(TPLinkInnerCameraType2.class);

        this.authorization = baseCamera.getAuthHeader();
        this.username = baseCamera.getUsername();
        this.password = baseCamera.getPassword();

        this.cameraUid = cameraUid;
    }

    @Override
    public Maybe<String> changePassword(String hostname, String user, String password) {
        return Maybe.just("");
    }

    @Override
    public Maybe<Boolean> checkPirEnabled() {
        return Maybe.just(false);
    }

    @Override
    public String getModelName() {
        return this.cameraUid;
    }

    @Override
    public boolean isLoggedIn(){
        return false;
    }

    /**
     * Pushes NTP time settings, with the UTC offset taken from this process's default time zone.
     */
    @Override
    public Maybe<String> configureDateTime() {
        final TimeZone timeZone = TimeZone.getDefault();
        // The raw offset leaves out daylight saving, which is why the request also turns DST off.
        int rawOffset = timeZone.getRawOffset();
        // Example: a raw offset of 19800000 ms gives 19800000 / 3600 / 1000 = 5.5 hours.
        float timeZoneOffset  = rawOffset / 3600f / 1000f; // Raw offset converted from milliseconds to hours

        // The first attempt uses whatever header is stored, which may be stale or empty; the retry
        // below replaces it.
        return this.innerClient.setTimeConfig(this.authorization,
                "",
                "",
                "NTP",
                "pool.ntp.org",
                "24:00:00",
                formatUtcOffset(timeZoneOffset),
                "-1",
                "-1",
                "",
                "no",
                "update"
                ).onErrorResumeNext((error) -> {
                    // The new header is saved in the field, so calls after this one start with it
                    // and skip the failed first round.
                    this.authorization = DigestUtil.digestAuthorization(error,
                            "",
                            "GET",
                            username,
                            password);

                    // This second attempt is the last; if it fails too, the error reaches the
                    // subscriber.
                    return this.innerClient.setTimeConfig(this.authorization,
                            "",
                            "",
                            "NTP",
                            "pool.ntp.org",
                            "24:00:00",
                            formatUtcOffset(timeZoneOffset),
                            "-1",
                            "-1",
                            "",
                            "no",
                            "update");
                });
    }

    @Override
    public Maybe<String> disableSoundDetection(){
        return Maybe.just("");
    }

    /**
     * Reloads credentials and resets the header to the base camera's auth header, so the next request starts
     * over from that value.
     */
    @Override
    public void refresh(){
        this.authorization = baseCamera.getAuthHeader();
        this.username = baseCamera.getUsername();
        this.password = baseCamera.getPassword();
    }

    @Override
    public boolean isSecured(){
        return false;
    }

    @Override
    public Maybe<String> configureImageResolution() {
        return Maybe.just("");
    }

    @Override
    public Maybe<String> configureOsd() {
        return Maybe.just("");
    }

    /**
     * Every key below goes into one query string; the security type decides the mode, the key
     * fields and the WEP generation method.
     */
    @Override
    public Maybe<String> configureWifi(WifiEncryptionType wifiEncryptionType, String ssid, String password) {

        Map<String,String> map = new HashMap<String,String>();
        map.put("Network.InterfaceSelectMode", "auto");
        map.put("Network.Wireless.Mode", "managed");
        map.put("Network.Wireless.ESSID", ssid);
        map.put("Network.Wireless.BSSID", "");
        map.put("Network.Wireless.MaxChannel", "13");
        map.put("Network.Wireless.Channel", "auto");
        map.put("action", "update");
        map.put("Network.Wireless.WEP.Key2", "");
        map.put("Network.Wireless.WEP.Key3", "");
        map.put("Network.Wireless.WEP.Key4", "");
        map.put("Network.Wireless.WEP.ActiveKey", "1");
        // The W0 mode and method are sent the same for every security type, NONE included; only
        // the type-specific keys below change.
        map.put("Network.Wireless.W0.SecurityMode", "AES");
        map.put("Network.Wireless.W0.Method", "WPA2PSK");
        map.put("Network.Interface.I1.Link.BootProto", "dhcp");

        switch (wifiEncryptionType) {
            case WPA:
                map.put("Network.Wireless.SecurityMode", "wpa-psk");
                map.put("Network.Wireless.WEP.Authentication", "shared");
                map.put("Network.Wireless.W0.Key", password);
                map.put("Network.Wireless.WEP.Key1", password);
                map.put("Network.Wireless.WEP.GenerationMethod", "manual");
                break;
            // WPA2 and any unlisted type fall through to the same WPA-PSK settings as WPA.
            case WPA2:
            default:
                map.put("Network.Wireless.SecurityMode", "wpa-psk");
                map.put("Network.Wireless.WEP.Authentication", "shared");
                map.put("Network.Wireless.W0.Key", password);
                map.put("Network.Wireless.WEP.Key1", password);
                map.put("Network.Wireless.WEP.GenerationMethod", "manual");
                break;
            case WEP:
                // A 10 or 26 character key is entered manually, anything else as ASCII
                boolean hexPassword = password != null && (password.length() == 10 || password.length() == 26);
                map.put("Network.Wireless.SecurityMode", "wep");
                map.put("Network.Wireless.WEP.Authentication", "shared");
                map.put("Network.Wireless.W0.Key", password);
                map.put("Network.Wireless.WEP.Key1", password);
                // Example: a key of 10 characters is sent as "manual", and one of 13 characters as
                // "ASCII"; a null key also gives "ASCII".
                map.put("Network.Wireless.WEP.GenerationMethod", hexPassword ? "manual" : "ASCII");
                break;
            case NONE:
                map.put("Network.Wireless.SecurityMode", "none");
                map.put("Network.Wireless.WEP.Authentication", "open");
                // With NONE the password argument is still passed on in W0.Key, while Key1 is
                // blanked.
                map.put("Network.Wireless.W0.Key", password);
                map.put("Network.Wireless.WEP.Key1", "");
                map.put("Network.Wireless.WEP.GenerationMethod", "manual");
                break;
        }

        // The same map is sent on both attempts, so the retry cannot differ in content.
        return this.innerClient.setConfigMap(this.authorization, map).onErrorResumeNext((error) -> {
            // this.password is the MAC-derived field, not the Wi-Fi password argument that hides
            // it in this method.
            this.authorization = DigestUtil.digestAuthorization(error,
                    "",
                    "GET",
                    username,
                    this.password);

            return this.innerClient.setConfigMap(this.authorization, map);
        });
    }

    /**
     * Adds an FTP event server named "Sentinel"; the password argument here is the FTP password,
     * not the camera one.
     */
    @Override
    public Maybe<String> configureFtp(String server, String port, String user, String password) {

        return this.innerClient.setFtpServer(this.authorization,
                "on",
                "Sentinel",
                server,
                user,
                password,
                port,
                "/",
                "yes",
                "EventServers.FTP",
                "add"
        ).onErrorResumeNext((error) -> {
            // The digest uses the stored field this.password; the FTP password is only sent as a
            // query value.
            this.authorization = DigestUtil.digestAuthorization(error,
                    "",
                    "GET",
                    username,
                    this.password);

            return this.innerClient.setFtpServer(this.authorization,
                    "on",
                    "Sentinel",
                    server,
                    user,
                    password,
                    port,
                    "/",
                    "yes",
                    "EventServers.FTP",
                    "add");
        });
    }

    /**
     * Changes settings in three steps run in order: query the motion template, set motion area
     * M0, then add an FTP-upload event tied to M0.
     */
    @Override
    public Maybe<String> configureMotionDetection(){

        return this.innerClient.queryConfig(this.authorization,
                "add",
                "Motion",
                "Motion").onErrorResumeNext((error) -> {
                    this.authorization = DigestUtil.digestAuthorization(error,
                            "",
                            "GET",
                            username,
                            password);
                    return this.innerClient.queryConfig(this.authorization,
                            "add",
                            "Motion",
                            "Motion");
                }).flatMap((s) -> this.innerClient.setMotionArea(this.authorization,
                        "update",
                        "1",
                        "1",

                        // Right & Bottom
                        "9999",
                        "9999",

                        "Sentinel",
                        "90",
                        "15",
                        "include"
        ).onErrorResumeNext((error) -> {
            this.authorization = DigestUtil.digestAuthorization(error,
                    "",
                    "GET",
                    username,
                    password);
            // The retry uses the header just set, which is also what the step after this reads
            // when it is built.
            return this.innerClient.setMotionArea(this.authorization,
                    "update",
                    "1",
                    "1",

                    // Right & Bottom
                    "9999",
                    "9999",

                    "Sentinel",
                    "90",
                    "15",
                    "include");
        })).flatMap((s) -> this.innerClient.setEventAction(this.authorization,
                "0",
                "",
                "Sentinel",
                "T",
                "yes",
                "M0",
                "x",
                "1111111",
                "0:0",
                "24:0",
                "60",
                "",
                "",
                "5",
                "FTP",
                "F0",
                "",
                "",
                "",
                "",
                "yes",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "Event",
                "add"
        ).onErrorResumeNext((error) -> {
            this.authorization = DigestUtil.digestAuthorization(error,
                    "",
                    "GET",
                    username,
                    password);
            return this.innerClient.setEventAction(this.authorization,
                    "0",
                    "",
                    "Sentinel",
                    "T",
                    "yes",
                    "M0",
                    "x",
                    "1111111",
                    "0:0",
                    "24:0",
                    "60",
                    "",
                    "",
                    "5",
                    "FTP",
                    "F0",
                    "",
                    "",
                    "",
                    "",
                    "yes",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "Event",
                    "add");
        }));
    }

    /**
     * Only offsets in this list are mapped; any other value, such as 5.25, gives "", and that
     * empty string is sent as the offset.
     */
    private static String formatUtcOffset(float utcOffset) {
        // Matching is exact; each value here is a whole or quarter hour, so float division yields
        // it exactly and == can match.
        if (utcOffset == -14.0) return "-14:00:00";
        if (utcOffset == -13.0) return "-13:00:00";
        if (utcOffset == -12.0) return "-12:00:00";
        if (utcOffset == -11.0) return "-11:00:00";
        if (utcOffset == -10.0) return "-10:00:00";
        if (utcOffset == -9.0) return "-09:00:00";
        if (utcOffset == -8.0) return "-08:00:00";
        if (utcOffset == -7.0) return "-07:00:00";
        if (utcOffset == -6.0) return "-06:00:00";
        if (utcOffset == -5.0) return "-05:00:00";
        if (utcOffset == -4.0) return "-04:00:00";
        if (utcOffset == -3.5) return "-03:30:00";
        if (utcOffset == -3.0) return "-03:00:00";
        if (utcOffset == -2.0) return "-02:00:00";
        if (utcOffset == -1.0) return "-01:00:00";
        if (utcOffset == 0.0) return "00:00:00";
        if (utcOffset == 1.0) return "01:00:00";
        if (utcOffset == 2.0) return "02:00:00";
        if (utcOffset == 3.0) return "03:00:00";
        if (utcOffset == 3.5) return "03:30:00";
        if (utcOffset == 4.0) return "04:00:00";
        if (utcOffset == 4.5) return "04:30:00";
        if (utcOffset == 5.0) return "05:00:00";
        if (utcOffset == 5.5) return "05:30:00";
        if (utcOffset == 5.75) return "05:45:00";
        if (utcOffset == 6.0) return "06:00:00";
        if (utcOffset == 6.5) return "06:30:00";
        if (utcOffset == 7.0) return "07:00:00";
        if (utcOffset == 8.0) return "08:00:00";
        if (utcOffset == 9.0) return "09:00:00";
        if (utcOffset == 9.5) return "09:30:00";
        if (utcOffset == 10.0) return "10:00:00";
        if (utcOffset == 11.0) return "11:00:00";
        if (utcOffset == 11.5) return "11:30:00";
        if (utcOffset == 12.0) return "12:00:00";
        if (utcOffset == 12.75) return "12:45:00";
        if (utcOffset == 13.0) return "13:00:00";
        if (utcOffset == 14.0) return "14:00:00";

        return "";
    }

    /**
     * The header and query names here define the wire format; some methods use /config.cgi and
     * others /cgi-bin/admin/config.cgi.
     */
    private interface TPLinkInnerCameraType2 {
        @GET("/cgi-bin/admin/config.cgi")
        Maybe<String> setTimeConfig(@Header("Authorization") String auth,
                                    @Query("Time.ServerDate") String ServerDate,
                                    @Query("Time.ServerTime") String ServerTime,
                                    @Query("Time.SyncSource") String SyncSource,
                                    @Query("Time.NTP.Server") String Server,
                                    @Query("Time.NTP.Update") String Update,
                                    @Query("Time.UTCOffset")String Offset,
                                    @Query("Time.DST.StartTypeOfDate") String StartTypeOfDate,
                                    @Query("Time.DST.StopTypeOfDate") String StopTypeOfDate,
                                    @Query("Time.TimeZone") String TimeZone,
                                    @Query("Time.DST.Enabled") String DST,
                                    @Query("action") String action);

        @GET("/cgi-bin/admin/config.cgi")
        Maybe<String> setFtpServer(@Header("Authorization") String auth,
                                    @Query("passive") String Passive,
                                    @Query("EventServers.FTP.F.Name") String Name,
                                    @Query("EventServers.FTP.F.Address") String Address,
                                    @Query("EventServers.FTP.F.LoginUseCase") String LoginUseCase,
                                    @Query("EventServers.FTP.F.Password") String Password,
                                    @Query("EventServers.FTP.F.Port") String Port,
                                    @Query("EventServers.FTP.F.UploadPath") String UploadPath,
                                    @Query("EventServers.FTP.F.Passive") String SubPassive,
                                    @Query("group") String group,
                                    @Query("action") String action);

        @GET("/cgi-bin/admin/config.cgi")
        Maybe<String> setEventAction(@Header("Authorization") String auth,
                                    @Query("motionarea") String motionarea,
                                    @Query("RecorderPrefix") String RecorderPrefix,
                                    @Query("Event.E.Name") String Name,
                                    @Query("Event.E.Type") String Type,
                                    @Query("Event.E.Enabled") String Enabled,
                                    @Query("Event.E.SWInput") String SWInput,
                                    @Query("Event.E.ADInput") String ADInput,
                                    @Query("Event.E.Weekdays") String Weekdays,
                                    @Query("Event.E.Starttime") String StartTime,
                                    @Query("Event.E.Duration") String Duration,
                                    @Query("Event.E.ScheduleInterval") String ScheduleInterval,
                                    @Query("Event.E.RecorderPrefix") String SubRecorderPrefix,
                                    @Query("Event.E.Actions.A2.Protocol") String SubProtocol,
                                    @Query("Event.E.Actions.A2.Duration") String SubDuration,
                                    @Query("Event.E.Actions.A4.Protocol") String A4Protocol,
                                    @Query("Event.E.Actions.A4.Server") String A4Server,
                                    @Query("Event.E.Actions.A5.Protocol") String A5Protocol,
                                    @Query("Event.E.Actions.A5.EmailTo") String A5EmailTo,
                                    @Query("Event.E.Actions.A5.Subject") String A5Subject,
                                    @Query("Event.E.Actions.A5.Message") String A5Message,
                                    @Query("Event.E.Actions.A5.Attached") String A5Attached,
                                    @Query("Event.E.Actions.A7.Protocol") String A7Protocol,
                                    @Query("Event.E.Actions.A7.Server") String A7Server,
                                    @Query("Event.E.Actions.A7.Message") String A7Message,
                                    @Query("Event.E.Actions.A8.Protocol") String A8Protocol,
                                    @Query("Event.E.Actions.A8.Server") String A8Server,
                                    @Query("Event.E.Actions.A8.Message") String A8Message,
                                    @Query("Event.E.Actions.A8.CustomParams") String A8CustomParams,
                                    @Query("Event.E.Actions.A9.Protocol") String A9Protocol,
                                    @Query("Event.E.Actions.A9.DiskID") String A9DiskID,
                                    @Query("Event.E.Actions.A10.Protocol") String A10Protocol,
                                    @Query("Event.E.Actions.A10.Server") String A10Server,
                                    @Query("group") String group,
                                    @Query("action") String action);

        @GET("/config.cgi")
        Maybe<String> setMotionArea(@Header("Authorization") String auth,
                                    @Query("action") String action,
                                    @Query("Motion.M0.Left")String left,
                                    @Query("Motion.M0.Top")String top,
                                    @Query("Motion.M0.Right")String right,
                                    @Query("Motion.M0.Bottom")String bottom,
                                    @Query("Motion.M0.Name")String name,
                                    @Query("Motion.M0.Sensitivity")String sensitivity,
                                    @Query("Motion.M0.ObjectSize")String objectSize,
                                    @Query("Motion.M0.WindowType")String windowType);

        @GET("/config.cgi")
        Maybe<String> queryConfig(@Header("Authorization") String auth,
                                  @Query("action") String action,
                                  @Query("group") String group,
                                  @Query("template") String template);

        @GET("/cgi-bin/admin/config.cgi")
        Maybe<String> setConfigMap(@Header("Authorization") String auth, @QueryMap Map<String, String> map);
    }
}
