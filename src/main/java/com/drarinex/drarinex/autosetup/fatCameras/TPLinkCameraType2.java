/*
 * Configures one camera model through its HTTP configuration endpoints, using a Retrofit interface
 * built from the shared base camera's Retrofit instance. Each step that uses the network sends its
 * request with the stored Authorization header. If that attempt errors, the step derives a new
 * header from the error, stores it in the shared authHeader field and sends the identical request
 * once more. Because the field is shared, a header obtained by one step is sent first by every
 * later step until refresh() copies the base camera's credentials and header again. Motion setup
 * is the only step that chains several requests, running template, area and event schedule in
 * order.
 */
package com.drarinex.drarinex.autosetup.fatCameras;

import com.drarinex.drarinex.adapter.WifiListAdapter;
import com.drarinex.drarinex.autosetup.CameraBasicClient;
import com.drarinex.drarinex.autosetup.CameraFatClient;
import com.drarinex.drarinex.autosetup.basecameras.DigestUtil;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public class TPLinkCameraType2 implements CameraFatClient.FatCamera {

    /**
     * Header sent on each first attempt; it is overwritten by every retry and reset from the base
     * camera by refresh(), so its value depends on which calls ran before.
     */
    private String authHeader = "";
    private String username = "";
    private String password = "";
    private String ipAddress = "";

    /**
     * Retrofit proxy for the nested endpoint interface, created once in the constructor and reused
     * by every request.
     */
    protected TPLinkInnerCameraType2 api;
    private CameraBasicClient.BaseCamera camera;

    /**
     * Copies the base camera's header and credentials once, so later changes on the base camera
     * are seen only after refresh(); the ipAddress argument is kept just for getModelName().
     */
    public TPLinkCameraType2(CameraBasicClient.BaseCamera camera, String ipAddress) {
        this.camera = camera;
        this.api = camera.getRetrofit().create(TPLinkInnerCameraType2.class);
        authHeader = camera.getAuthHeader();
        username = camera.getUsername();
        password = camera.getPassword();
        this.ipAddress = ipAddress;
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
    public String getModelName() {
        // Returns the address given to the constructor, not a name read from the device.
        return ipAddress;
    }

    @Override
    public void refresh() {
        // Re-reads all three values and replaces any header a retry stored, so the next request
        // starts again from the base camera's header; api and ipAddress stay as they were.
        authHeader = camera.getAuthHeader();
        username = camera.getUsername();
        password = camera.getPassword();
    }

    @Override
    public Maybe<String> changePassword(String userName, String password, String name) {
        return Maybe.just("");
    }

    @Override
    public Maybe<Boolean> checkPirEnabled() {
        return Maybe.just(false);
    }

    @Override
    public Maybe<String> configureWifi(WifiListAdapter.ENCRYPTION_TYPE encryption, String ssid, String psw) {
        // Built fresh on each call and captured by the retry callback, so the retry sends exactly
        // the same keys and values; as a HashMap, the query string follows its iteration order
        // rather than the put order.
        Map<String, String> params = new HashMap<>();

        params.put("Network.InterfaceSelectMode", "auto");
        params.put("Network.Wireless.Mode", "managed");
        params.put("Network.Wireless.ESSID", ssid);
        params.put("Network.Wireless.BSSID", "");
        params.put("Network.Wireless.MaxChannel", "13");
        params.put("Network.Wireless.Channel", "auto");
        params.put("action", "update");
        params.put("Network.Wireless.WEP.Key2", "");
        params.put("Network.Wireless.WEP.Key3", "");
        params.put("Network.Wireless.WEP.Key4", "");
        params.put("Network.Wireless.WEP.ActiveKey", "1");
        // The W0 security fields are fixed to AES and WPA2PSK for every encryption type; the
        // switch below sets only the other security keys.
        params.put("Network.Wireless.W0.SecurityMode", "AES");
        params.put("Network.Wireless.W0.Method", "WPA2PSK");
        params.put("Network.Interface.I1.Link.BootProto", "dhcp");

        // NONE and WEP have their own cases, and every other value, including WPA, falls to
        // default and is sent as wpa-psk.
        switch (encryption) {
            case NONE:
                params.put("Network.Wireless.SecurityMode", "none");
                params.put("Network.Wireless.WEP.Authentication", "open");
                // The password is still written as the W0 key when there is no encryption, while
                // WEP key 1 is left empty.
                params.put("Network.Wireless.W0.Key", psw);
                params.put("Network.Wireless.WEP.Key1", "");
                params.put("Network.Wireless.WEP.GenerationMethod", "manual");
                break;
            case WEP:
                boolean is5Digit;
                // A null password counts as length 0 here and so selects ASCII generation, while
                // the null itself is still put into the map as both key values.
                int pswLength = (psw != null ? psw.length() : 0);
                // Lengths 10 and 26 select manual generation and any other length selects ASCII;
                // for example a 13-character key gives ASCII and a 26-character key gives manual.
                is5Digit = pswLength == 10 || pswLength == 26;
                params.put("Network.Wireless.SecurityMode", "wep");
                params.put("Network.Wireless.WEP.Authentication", "shared");
                params.put("Network.Wireless.W0.Key", psw);
                params.put("Network.Wireless.WEP.Key1", psw);
                params.put("Network.Wireless.WEP.GenerationMethod", is5Digit ? "manual" : "ASCII");
                break;
            default:
                params.put("Network.Wireless.SecurityMode", "wpa-psk");
                params.put("Network.Wireless.WEP.Authentication", "shared");
                params.put("Network.Wireless.W0.Key", psw);
                params.put("Network.Wireless.WEP.Key1", psw);
                params.put("Network.Wireless.WEP.GenerationMethod", "manual");
                break;
        }

        // on failure, build a digest auth header from the error and retry
        return api.sendConfig(authHeader, params)
            .onErrorResumeNext(new Function<Throwable, Maybe<? extends String>>() {
                @Override
                public Maybe<? extends String> apply(Throwable throwable) throws Exception {
                    // The retry happens once: if this second request also fails, its error reaches
                    // the subscriber. The new header stays in the field, so later calls send it on
                    // their first attempt.
                    authHeader = DigestUtil.buildDigestAuth(throwable, "", "GET", username, password);
                    return api.sendConfig(authHeader, params);
                }
            });
    }

    @Override
    public Maybe<String> configureFtp(String ip, String port, String userName, String password) {
        // Adds an FTP server entry named Drarinex with upload path / and passive on, under group
        // EventServers.FTP with action add; address, port and FTP login come from the arguments.
        return api.setFtpServer(
            authHeader,
            "on",
            "Drarinex",
            ip,
            userName,
            password,
            port,
            "/",
            "yes",
            "EventServers.FTP",
            "add"
        ).onErrorResumeNext(new Function<Throwable, Maybe<? extends String>>() {
            @Override
            public Maybe<? extends String> apply(Throwable throwable) throws Exception {
                // Qualified with the outer instance because the method's password parameter
                // shadows the field, so the digest uses the camera login while the FTP password
                // stays in the request.
                authHeader = DigestUtil.buildDigestAuth(throwable, "", "GET", username,
                        TPLinkCameraType2.this.password);
                return api.setFtpServer(
                        authHeader,
                        "on",
                        "Drarinex",
                        ip,
                        userName,
                        password,
                        port,
                        "/",
                        "yes",
                        "EventServers.FTP",
                        "add");
            }
        });
    }

    @Override
    public Maybe<String> configureMotionDetection() {
        // Three requests run strictly in sequence through flatMap, each with its own single retry.
        // A failure after a retry ends the chain, and if a step completes without a value the
        // later steps do not run. The result is the event schedule response; earlier responses are
        // ignored.
        return api.applyTemplate(
                authHeader,
                "add",
                "Motion",
                "Motion")
            .onErrorResumeNext(new Function<Throwable, Maybe<? extends String>>() {
                @Override
                public Maybe<? extends String> apply(Throwable throwable) throws Exception {
                    authHeader = DigestUtil.buildDigestAuth(throwable, "", "GET", username, password);
                    return api.applyTemplate(
                            authHeader,
                            "add",
                            "Motion",
                            "Motion");
                }
            }).flatMap(new Function<String, MaybeSource<String>>() {
                @Override
                public MaybeSource<String> apply(String s) throws Exception {
                    // Reads authHeader when this step starts, so a header renewed during the
                    // template step is sent here. Window M0 spans coordinates 1,1 to 9999,9999, is
                    // named Drarinex and uses sensitivity 90, object size 15 and type include.
                    return api.setMotionArea(
                            authHeader,
                            "update",
                            "1", "1",
                            "9999",
                            "9999",
                            "Drarinex",
                            "90",
                            "15",
                            "include")
                        .onErrorResumeNext(new Function<Throwable, Maybe<? extends String>>() {
                            @Override
                            public Maybe<? extends String> apply(Throwable throwable) throws Exception {
                                authHeader = DigestUtil.buildDigestAuth(throwable, "", "GET", username, password);
                                return api.setMotionArea(
                                        authHeader,
                                        "update",
                                        "1", "1",
                                        "9999",
                                        "9999",
                                        "Drarinex",
                                        "90",
                                        "15",
                                        "include");
                            }
                        });
                }
            })
            .flatMap(new Function<String, MaybeSource<String>>() {
                @Override
                public MaybeSource<String> apply(String s) throws Exception {
                    // Adds an enabled event named Drarinex with SWInput M0, the same index as the
                    // Motion.M0 keys written in the previous step. It runs on all seven weekdays
                    // through 1111111, starts at 0:0 for 24:0, and sets action A4 to protocol FTP
                    // with server F0.
                    return api.setEventSchedule(
                            authHeader,
                            "0",
                            "", "Drarinex",
                            "T",
                            "yes",
                            "M0",
                            "x",
                            "1111111",
                            "0:0",
                            "24:0",
                            "60",
                            "", "",
                            "5",
                            "FTP",
                            "F0",
                            "", "", "", "",
                            "yes", "", "",
                            "", "", "", "",
                            "", "", "",
                            "", "",
                            "Event",
                            "add")
                        .onErrorResumeNext(new Function<Throwable, Maybe<? extends String>>() {
                            @Override
                            public Maybe<? extends String> apply(Throwable throwable) throws Exception {
                                authHeader = DigestUtil.buildDigestAuth(throwable, "", "GET", username, password);
                                return api.setEventSchedule(
                                        authHeader,
                                        "0",
                                        "", "Drarinex",
                                        "T",
                                        "yes",
                                        "M0",
                                        "x",
                                        "1111111",
                                        "0:0",
                                        "24:0",
                                        "60",
                                        "", "",
                                        "5",
                                        "FTP",
                                        "F0",
                                        "", "", "", "",
                                        "yes", "", "",
                                        "", "", "", "",
                                        "", "", "",
                                        "", "",
                                        "Event",
                                        "add");
                            }
                        });
                }
            });
    }

    @Override
    public Maybe<String> disableSoundDetection() {
        return Maybe.just("");
    }

    @Override
    public Maybe<String> configureDateTime() {
        // Read once per call, so both attempts send the same offset; only the raw offset is used,
        // without daylight saving, and DST is sent as disabled.
        final TimeZone tz = TimeZone.getDefault();

        // Time is synced from pool.ntp.org with update value 24:00:00, and the server date and
        // time fields are sent empty.
        return api.setTimeSettings(
                authHeader,
                "",
                "",
                "NTP",
                "pool.ntp.org",
                "24:00:00",
                formatUtcOffset(((float)tz.getRawOffset()/3600/1000)),
                "-1",
                "-1",
                "",
                "no",
                "update")
            .onErrorResumeNext(new Function<Throwable, Maybe<? extends String>>() {
                @Override
                public Maybe<? extends String> apply(Throwable throwable) throws Exception {
                    // Rebuilding the request recomputes the offset string from the same tz
                    // captured above.
                    authHeader = DigestUtil.buildDigestAuth(throwable, "", "GET", username, password);
                    return api.setTimeSettings(
                        authHeader,
                        "",
                        "",
                        "NTP",
                        "pool.ntp.org",
                        "24:00:00",
                        formatUtcOffset(((float)tz.getRawOffset()/3600/1000)),
                        "-1",
                        "-1",
                        "",
                        "no",
                        "update");
                }
            });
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
     * Maps an hour offset to a signed HH:MM:SS string by exact float comparison against a fixed
     * list. Example: UTC+05:30 has a raw offset of 19800000 ms, and 19800000/3600/1000 = 5.5,
     * which returns 05:30:00. Any offset not in the list, such as -9.5 or 8.75, returns an empty
     * string, which is then sent as Time.UTCOffset.
     */
    private static String formatUtcOffset(float offset) {
        // Float equality holds for these values because half and quarter hours are exact binary
        // fractions; for example +05:45 is 20700000 ms, giving exactly 5.75.
        if (offset == -14.0) {
            return "-14:00:00";
        }
        if (offset == -13.0) {
            return "-13:00:00";
        }
        if (offset == -12.0) {
            return "-12:00:00";
        }
        if (offset == -11.0) {
            return "-11:00:00";
        }
        if (offset == -10.0) {
            return "-10:00:00";
        }
        if (offset == -9.0) {
            return "-09:00:00";
        }
        if (offset == -8.0) {
            return "-08:00:00";
        }
        if (offset == -7.0) {
            return "-07:00:00";
        }
        if (offset == -6.0) {
            return "-06:00:00";
        }
        if (offset == -5.0) {
            return "-05:00:00";
        }
        if (offset == -4.0) {
            return "-04:00:00";
        }
        if (offset == -3.5) {
            return "-03:30:00";
        }
        if (offset == -3.0) {
            return "-03:00:00";
        }
        if (offset == -2.0) {
            return "-02:00:00";
        }
        if (offset == -1.0) {
            return "-01:00:00";
        }
        if (offset == 0.0) {
            // Zero has no sign, and positive offsets below are also written without a plus sign.
            return "00:00:00";
        }
        if (offset == 1.0) {
            return "01:00:00";
        }
        if (offset == 2.0) {
            return "02:00:00";
        }
        if (offset == 3.0) {
            return "03:00:00";
        }
        if (offset == 3.5) {
            return "03:30:00";
        }
        if (offset == 4.0) {
            return "04:00:00";
        }
        if (offset == 4.5) {
            return "04:30:00";
        }
        if (offset == 5.0) {
            return "05:00:00";
        }
        if (offset == 5.5) {
            return "05:30:00";
        }
        if (offset == 5.75) {
            return "05:45:00";
        }
        if (offset == 6.0) {
            return "06:00:00";
        }
        if (offset == 6.5) {
            return "06:30:00";
        }
        if (offset == 7.0) {
            return "07:00:00";
        }
        if (offset == 8.0) {
            return "08:00:00";
        }
        if (offset == 9.0) {
            return "09:00:00";
        }
        if (offset == 9.5) {
            return "09:30:00";
        }
        if (offset == 10.0) {
            return "10:00:00";
        }
        if (offset == 11.0) {
            return "11:00:00";
        }
        if (offset == 11.5) {
            return "11:30:00";
        }
        if (offset == 12.0) {
            return "12:00:00";
        }
        if (offset == 12.75) {
            return "12:45:00";
        }
        if (offset == 13.0) {
            return "13:00:00";
        }
        if (offset == 14.0) {
            return "14:00:00";
        }

        return "";
    }

    /**
     * Retrofit endpoint declarations: every method issues a GET with the Authorization header
     * first and maps each other argument to the named query parameter, returning the body as
     * Maybe<String>.
     */
    private interface TPLinkInnerCameraType2 {
        /**
         * The template and motion-area calls use /config.cgi, while every other call uses
         * /cgi-bin/admin/config.cgi.
         */
        @GET("/config.cgi")
        Maybe<String> applyTemplate(@Header("Authorization") String authorization,
                                    @Query("action") String action,
                                    @Query("group") String group,
                                    @Query("template") String template);

        @GET("/config.cgi")
        Maybe<String> setMotionArea(@Header("Authorization") String authorization,
                                    @Query("action") String action,
                                    @Query("Motion.M0.Left") String coordLeft,
                                    @Query("Motion.M0.Top") String coordTop,
                                    @Query("Motion.M0.Right") String coordRight,
                                    @Query("Motion.M0.Bottom") String coordBottom,
                                    @Query("Motion.M0.Name") String name,
                                    @Query("Motion.M0.Sensitivity") String sensitivity,
                                    @Query("Motion.M0.ObjectSize") String objectSize,
                                    @Query("Motion.M0.WindowType") String windowType);

        /**
         * Two parameters carry passive settings: configureFtp sends on for passive and yes for
         * EventServers.FTP.F.Passive.
         */
        @GET("/cgi-bin/admin/config.cgi")
        Maybe<String> setFtpServer(@Header("Authorization") String authorization,
                                   @Query("passive") String passive,
                                   @Query("EventServers.FTP.F.Name") String name,
                                   @Query("EventServers.FTP.F.Address") String ipAddress,
                                   @Query("EventServers.FTP.F.LoginUseCase") String userName,
                                   @Query("EventServers.FTP.F.Password") String password,
                                   @Query("EventServers.FTP.F.Port") String port,
                                   @Query("EventServers.FTP.F.UploadPath") String uploadPath,
                                   @Query("EventServers.FTP.F.Passive") String passive2,
                                   @Query("group") String group,
                                   @Query("action") String action);

        @GET("/cgi-bin/admin/config.cgi")
        Maybe<String> setTimeSettings(@Header("Authorization") String authorization,
                                      @Query("Time.ServerDate") String serverDate,
                                      @Query("Time.ServerTime") String serverTime,
                                      @Query("Time.SyncSource") String syncSource,
                                      @Query("Time.NTP.Server") String server,
                                      @Query("Time.NTP.Update") String update,
                                      @Query("Time.UTCOffset") String utcOffset,
                                      @Query("Time.DST.StartTypeOfDate") String startDate,
                                      @Query("Time.DST.StopTypeOfDate") String endDate,
                                      @Query("Time.TimeZone") String timeZone,
                                      @Query("Time.DST.Enabled") String dstEnabled,
                                      @Query("action") String action);


        /**
         * Argument order must match these parameters exactly, since each positional string from
         * configureMotionDetection lands on the query name beside it; blank strings are still sent
         * as empty parameters.
         */
        @GET("/cgi-bin/admin/config.cgi")
        Maybe<String> setEventSchedule(@Header("Authorization") String authorization,
                                       @Query("motionarea") String motionName,
                                       @Query("RecorderPrefix") String recorderPrefix,
                                       @Query("Event.E.Name") String name,
                                       @Query("Event.E.Type") String type,
                                       @Query("Event.E.Enabled") String enabled,
                                       @Query("Event.E.SWInput") String swInput,
                                       @Query("Event.E.ADInput") String adInput,
                                       @Query("Event.E.Weekdays") String weekDays,
                                       @Query("Event.E.Starttime") String startTime,
                                       @Query("Event.E.Duration") String duration,
                                       @Query("Event.E.ScheduleInterval") String scheduleInterval,
                                       @Query("Event.E.RecorderPrefix") String recordPrefix,
                                       @Query("Event.E.Actions.A2.Protocol") String actionProtocol,
                                       @Query("Event.E.Actions.A2.Duration") String actionDuration,
                                       @Query("Event.E.Actions.A4.Protocol") String ftpProtocol,
                                       @Query("Event.E.Actions.A4.Server") String ftpServer,
                                       @Query("Event.E.Actions.A5.Protocol") String emailProtocol,
                                       @Query("Event.E.Actions.A5.EmailTo") String emailTo,
                                       @Query("Event.E.Actions.A5.Subject") String emailSubject,
                                       @Query("Event.E.Actions.A5.Message") String emailMessage,
                                       @Query("Event.E.Actions.A5.Attached") String emailAttached,
                                       @Query("Event.E.Actions.A7.Protocol") String a7Protocol,
                                       @Query("Event.E.Actions.A7.Server") String a7Server,
                                       @Query("Event.E.Actions.A7.Message") String a7Message,
                                       @Query("Event.E.Actions.A8.Protocol") String a8Protocol,
                                       @Query("Event.E.Actions.A8.Server") String a8Server,
                                       @Query("Event.E.Actions.A8.Message") String a8Message,
                                       @Query("Event.E.Actions.A8.CustomParams") String a8CustomParams,
                                       @Query("Event.E.Actions.A9.Protocol") String a9Protocol,
                                       @Query("Event.E.Actions.A9.DiskID") String a9DiskID,
                                       @Query("Event.E.Actions.A10.Protocol") String a10Protocol,
                                       @Query("Event.E.Actions.A10.Server") String a10Server,
                                       @Query("group") String group,
                                       @Query("action") String action);

        /**
         * Sends each map entry as a query parameter, so configureWifi can choose the keys at
         * runtime.
         */
        @GET("/cgi-bin/admin/config.cgi")
        Maybe<String> sendConfig(@Header("Authorization") String authorization,
                                 @QueryMap Map<String, String> params);
    }
}
