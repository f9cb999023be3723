/*
 * Configures one camera model over HTTP through a Retrofit interface built on the base camera's
 * Retrofit instance, covering Wi-Fi, clock, FTP upload and motion events. Each operation that
 * makes a request sends the cached Authorization header first. On failure it builds a digest
 * header with DigestUtil from the error, stores it in a shared field and retries once, so later
 * calls reuse the new header. configureFtp may record an FTP action id that
 * configureMotionDetection later embeds in its FTP action queries, so FTP setup has to run before
 * motion setup for that id to be used. Several operations are stubs that succeed at once without
 * contacting the camera.
 */
package com.drarinex.service.camera.fatCameras;

import com.drarinex.domain.dtos.WifiEncryptionType;
import com.drarinex.service.camera.CameraBasicClient;
import com.drarinex.service.camera.CameraFatClient;
import com.drarinex.service.common.DigestUtil;

import io.reactivex.Maybe;

import java.io.EOFException;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class AxisCameraType2 implements CameraFatClient.FatCamera {

    /**
     * Authorization value sent with every request. It starts as the base camera's header, and each
     * failed first attempt overwrites it with a digest header that carries over to later calls and
     * later steps of the same chain.
     */
    private String authHeader = "";
    /**
     * Used together with password only to compute digest headers on retry; refresh() reloads both
     * along with authHeader.
     */
    private String username = "";
    private String password = "";
    /**
     * Returned verbatim as the model name.
     */
    private String accountName = "";
    private CameraBasicClient.BaseCamera camera;
    /**
     * Retrofit proxy for the camera's endpoints; protected, so subclasses can reach it.
     */
    protected AixsInnerCameraType2 innerCamera;
    /**
     * FTP server index parsed from configureFtp's retry response. It stays 0 if parsing fails, and
     * is left unchanged when the first attempt succeeds; both FTP action query builders embed it.
     */
    private int ftpActionId = 0;
    /**
     * Set by configureMotionDetection to the highest consecutive M<n> index found in its query
     * response, never below 0.
     */
    private int motionIndex = 0;

    /**
     * The auth header, username and password are read from the base camera's getAuthHeader,
     * getUsername and getPassword. refresh() re-reads them the same way.
     */
    public AxisCameraType2(CameraBasicClient.BaseCamera camera, String accountName) {
        this.camera = camera;
        // The proxy shares the base camera's Retrofit instance, so its relative paths resolve
        // against that instance's base URL.
        this.innerCamera = camera.getRetrofit().create(AixsInnerCameraType2.class);
        authHeader = camera.getAuthHeader();
        username = camera.getUsername();
        password = camera.getPassword();
        camera.getFirmwareVersion();
        this.accountName = accountName;
    }

    /**
     * Supplies the FTP_U_Data form value for the final processActions request in
     * configureMotionDetection.
     */
    private String buildFtpActionQuery() {
        // Embeds the current ftpActionId after the "F" server prefix. It is 0 unless
        // configureFtp parsed an id. "%25" is an encoded percent sign, so the camera receives
        // the %y-%m-... suffix pattern.
        return "action=add&template=ftpaction&group=root.Event.E0.Actions&root.Event.E0.Actions_A_Type=U&root.Event.E0.Actions_A_Server=F"
                + ftpActionId
                + "&root.Event.E0.Actions_A_Server2=&root.Event.E0.Actions_A_Order=0&root.Event.E0.Actions_A_CreateFolder=&root.Event.E0.Actions_A_FileName=image.jpg&root.Event.E0.Actions_A_MaxSequenceNumber=0&root.Event.E0.Actions_A_Suffix=%25y-%25m-%25d_%25H-%25M-%25S-%25f";
    }

    /**
     * Same FTP action as buildFtpActionQuery, but with group root.Event.E and underscore-separated
     * parameter names; it is sent on the first event retry together with the event creation query.
     * Example: with ftpActionId 2, the server parameter becomes F2.
     */
    private String buildFtpActionQueryLegacy() {
        return "action=add&template=ftpaction&group=root.Event.E.Actions&root_Event_E_Actions_A_Type=U&root_Event_E_Actions_A_Server=F"
                + ftpActionId
                + "&root_Event_E_Actions_A_Server2=&root_Event_E_Actions_A_Order=0&root_Event_E_Actions_A_CreateFolder=&root_Event_E_Actions_A_FileName=image.jpg&root_Event_E_Actions_A_MaxSequenceNumber=0&root_Event_E_Actions_A_Suffix=%25y-%25m-%25d_%25H-%25M-%25S-%25f";
    }

    /**
     * Supplies the Event_Data form value: it adds an enabled event named TYPE_LOOKOUT and requests
     * a new group through get_new_group. %3A is an encoded colon, so the start time reads 00:00
     * and the duration 24:00.
     */
    private String buildEventCreationQuery() {
        return "action=add&get_new_group=createdGroup" +
                "&group=root.Event&template=event&root_Event_E_Name=TYPE_LOOKOUT&root_Event_E_Type=T&root_Event_E_Enabled=yes&root_Event_E_Priority" +
                "=1&root_Event_E_SWInput=M0%3A/&root_Event_E_Weekdays=1111111&root_Event_E_Starttime=00%3A00&root_Event_E_Duration=24%3A00&root_Event_E_MinimumTriggerInterval" +
                "=00%3A00%3A00&root_Event_E_ImageURLSettingsEnabled=no&root_Event_E_ImageURLSettings=&root_Event_E_VideoFormat=jpeg&root_Event_E_IncludeAudio=no&root_Event_E_FrameRate=1fps" +
                "&root_Event_E_IncludePreTrigger=yes&root_Event_E_PreTriggerDuration=1000&root_Event_E_PreTriggerDurationUnit=s&root_Event_E_IncludePostTrigger=yes&root_Event_E_PostTriggerDuration" +
                "=1000&root_Event_E_PostTriggerDurationUnit=s&root_Event_E_IncludeBestEffort=no&root_Event_E_BestEffortDuration=0&root_Event_E_BestEffortDurationUnit=s&root_Event_E_Image=0";
    }

    @Override
    public Maybe<String> configureWifi(WifiEncryptionType encryptionType, String wifiName, String wifiPassword) {
        // Builds the full wireless form in one map. The shared fields blank WEP key slots 2 to 4
        // and the 802.1X fields, and the switch fills the mode-specific ones, so every request
        // carries each wireless field.
        Map<String, String> params = new HashMap<>();

        params.put("root_Network_Wireless_ESSID", wifiName);
        params.put("root_Network_Wireless_Mode", "managed");
        params.put("action", "modify");
        params.put("root_Network_Wireless_W0_GenerationMethod", "psk-phrase");
        params.put("root_Network_Wireless_W0_Key", "");
        params.put("root_Network_Wireless_WEP_Passphrase", "");
        params.put("root_Network_Wireless_WEP_Key2", "");
        params.put("root_Network_Wireless_WEP_Key3", "");
        params.put("root_Network_Wireless_WEP_Key4", "");
        params.put("root_Network_Wireless_WEP_ActiveKey", "1");
        params.put("Active_WEP_Key64M", "1");
        params.put("Key2_Man64", "");
        params.put("Key3_Man64", "");
        params.put("Key4_Man64", "");
        params.put("Active_WEP_Key128M", "1");
        params.put("Key2_Man128", "");
        params.put("Key3_Man128", "");
        params.put("Key4_Man128", "");
        params.put("Active_WEP_Key64A", "1");
        params.put("Key2_ASCII64", "");
        params.put("Key3_ASCII64", "");
        params.put("Key4_ASCII64", "");
        params.put("Active_WEP_Key128A", "1");
        params.put("Key2_ASCII128", "");
        params.put("Key3_ASCII128", "");
        params.put("Key4_ASCII128", "");
        params.put("Key_WEP_Passphrase64", "");
        params.put("Active_WEP_Key64P", "1");
        params.put("Key_WEP_Passphrase128", "");
        params.put("Active_WEP_Key128P", "1");
        params.put("enterprisetype", "tls");
        params.put("root_Network_Wireless_W1_dot1xMethod", "EAPTLS");
        params.put("root_Network_Interface_I1_dot1x_EAPTLS_Identity", "");
        params.put("Network_Interface_I1_dot1x_EAPTLS_PrivateKeyPassword", "");
        params.put("root_Network_Interface_I1_dot1x_EAPOLVersion", "1");

        switch (encryptionType) {
            case NONE: {
                params.put("encryptionMethod", "none");
                params.put("root_Network_Wireless_W0_Enabled", "no");
                params.put("root_Network_Wireless_WEP_Enabled", "no");
                params.put("root_Network_Wireless_W1_Enabled", "no");
                params.put("root_Network_Wireless_WEP_Authentication", "open");
                params.put("root_Network_Wireless_WEP_KeyLength", "128");
                params.put("root_Network_Wireless_WEP_GenerationMethod", "manual");
                params.put("root_Network_Wireless_WEP_Key1", "");
                params.put("Key1_Man64", "");
                params.put("Key1_Man128", "");
                params.put("Key1_ASCII64", "");
                params.put("Key1_ASCII128", "");
                break;
            }
            case WEP: {
                params.put("encryptionMethod", "wep");
                params.put("root_Network_Wireless_W0_Enabled", "no");
                params.put("root_Network_Wireless_WEP_Enabled", "yes");
                params.put("root_Network_Wireless_W1_Enabled", "no");
                params.put("root_Network_Wireless_WEP_Authentication", "shared");
                // A null password counts as length 0, lands in the 128-bit ASCII case and is
                // stored as the Key1 value.
                int length = wifiPassword == null ? 0 : wifiPassword.length();
                // Worked lengths: 5 gives 64-bit ASCII, 10 gives 64-bit hex, 13 gives 128-bit
                // ASCII and 26 gives 128-bit hex. Any other length is also treated as 128-bit
                // ASCII. Hex selects the manual generation method.
                boolean isHex = length == 10 || length == 26;
                boolean is64 = length == 5 || length == 10;
                params.put("root_Network_Wireless_WEP_KeyLength", is64 ? "64" : "128");
                params.put("root_Network_Wireless_WEP_GenerationMethod", isHex ? "manual" : "ASCII");
                params.put("root_Network_Wireless_WEP_Key1", wifiPassword);
                // Exactly one of the four Key1 slots receives the password, chosen by key length
                // and format; the other three are blanked.
                if (is64 && isHex) {
                    params.put("Key1_Man64", wifiPassword);
                    params.put("Key1_Man128", "");
                    params.put("Key1_ASCII64", "");
                    params.put("Key1_ASCII128", "");
                } else if (is64) {
                    params.put("Key1_Man64", "");
                    params.put("Key1_Man128", "");
                    params.put("Key1_ASCII64", wifiPassword);
                    params.put("Key1_ASCII128", "");
                } else if (isHex) {
                    params.put("Key1_Man64", "");
                    params.put("Key1_Man128", wifiPassword);
                    params.put("Key1_ASCII64", "");
                    params.put("Key1_ASCII128", "");
                } else {
                    params.put("Key1_Man64", "");
                    params.put("Key1_Man128", "");
                    params.put("Key1_ASCII64", "");
                    params.put("Key1_ASCII128", wifiPassword);
                }
                break;
            }
            // Every WifiEncryptionType other than NONE and WEP lands here. It enables W0 with the
            // password as passphrase and fills the WEP fields with placeholder values.
            default: {
                params.put("encryptionMethod", "wpa");
                params.put("root_Network_Wireless_W0_Enabled", "yes");
                params.put("root_Network_Wireless_WEP_Enabled", "no");
                params.put("root_Network_Wireless_W1_Enabled", "no");
                params.put("root_Network_Wireless_W0_Passphrase", wifiPassword);
                params.put("root_Network_Wireless_WEP_Authentication", "shared");
                params.put("root_Network_Wireless_WEP_KeyLength", "128");
                params.put("root_Network_Wireless_WEP_GenerationMethod", "ASCII");
                params.put("root_Network_Wireless_WEP_Key1", "");
                params.put("Key1_Man64", "");
                params.put("Key1_Man128", "");
                params.put("Key1_ASCII64", "");
                params.put("Key1_ASCII128", "");
                break;
            }
        }

        // The first post uses the cached header. If it errors, the first handler derives a POST
        // digest header from that error, stores it and reposts the same map once. The second
        // handler sees only errors from that retry, because a successful first post skips both. A
        // retry error caused by an EOFException is reported as success with an empty string; any
        // other error propagates.
        return innerCamera.postFormFields(authHeader, params)
                .onErrorResumeNext((e) -> {
                    authHeader = DigestUtil.digestAuthorization(e, "", "POST", username, password);
                    return innerCamera.postFormFields(authHeader, params);
                })
                .onErrorResumeNext((e) -> {
                    if (e.getCause() instanceof EOFException) {
                        return Maybe.just("");
                    }
                    return Maybe.error(e);
                });
    }

    @Override
    public void refresh() {
        // Reloads the credentials after the base camera's change. Nothing else re-reads them, and
        // the next request sends the reloaded header before any digest retry.
        this.authHeader = camera.getAuthHeader();
        this.username = camera.getUsername();
        this.password = camera.getPassword();
    }

    @Override
    public Maybe<String> configureImageResolution() {
        // No-op: succeeds with an empty string without contacting the camera.
        return Maybe.just("");
    }

    @Override
    public Maybe<String> configureOsd() {
        // Also a no-op success with no request.
        return Maybe.just("");
    }

    @Override
    public Maybe<Boolean> checkPirEnabled() {
        // Always reports PIR as disabled, without a request.
        return Maybe.just(false);
    }

    @Override
    public Maybe<String> configureDateTime() {
        // Raw offset in milliseconds converted to hours
        float posixTz = TimeZone.getDefault().getRawOffset() / 3600f / 1000f;
        // Example: a default zone with a raw offset of 19800000 ms gives 5.5 hours and maps to
        // IST-5:30. The raw offset excludes daylight saving, so the chosen string's rules supply
        // DST.
        String posixTimeZone = getPosixTimeZone(posixTz);
        // Sends NTP sync settings: DHCP time off, pool.ntp.org as server, and DST enabled under
        // both field names. Only the retry path turns an empty completion into an empty-string
        // success; if the first attempt completes empty, the returned Maybe stays empty.
        return innerCamera.setTimeConfig(
                authHeader, "no", "pool.ntp.org", posixTimeZone, "yes", "on", "NTP", "modify")
                .onErrorResumeNext((e) -> {
                    authHeader = DigestUtil.digestAuthorization(e, "", "POST", username, password);
                    return innerCamera.setTimeConfig(
                            authHeader, "no", "pool.ntp.org", posixTimeZone, "yes", "on", "NTP", "modify")
                            .switchIfEmpty(Maybe.create(emitter -> {
                                // Skips emitting when the subscriber has already disposed.
                                if (!emitter.isDisposed()) {
                                    emitter.onSuccess("");
                                }
                            }));
                });
    }

    @Override
    public Maybe<String> disableSoundDetection() {
        return Maybe.just("");
    }

    @Override
    public boolean isLoggedIn() {
        // Always false; no login state is kept.
        return false;
    }

    @Override
    public String getModelName() {
        return accountName;
    }

    @Override
    public boolean isSecured() {
        // Always false.
        return false;
    }

    @Override
    public Maybe<String> configureFtp(String activationCode, String serverIp, String wifiName, String wifiPassword) {
        // The first attempt's response passes through unchanged and leaves ftpActionId as it was.
        // Only the digest-authenticated retry parses the response, and it then emits an empty
        // string.
        return innerCamera.authenticateFtpServer(
                authHeader, "Lookout", activationCode, "/", serverIp, wifiName, wifiPassword, "yes", "no", "on", "add", "", "root.EventServers.FTP",
                "ftp_config", "root_")
                .onErrorResumeNext((e) -> {
                    authHeader = DigestUtil.digestAuthorization(e, "", "POST", username, password);
                    return innerCamera.authenticateFtpServer(
                            authHeader, "Lookout", activationCode, "/", serverIp, wifiName, wifiPassword, "yes", "no", "on", "add", "", "root.EventServers.FTP",
                            "ftp_config", "root_")
                            .map((resp) -> {
                                try {
                                    // Takes the text between the first F and the first " OK\n".
                                    // Example: the response "F2 OK\n" gives l = 2 and substring(1,
                                    // 2) = "2", so ftpActionId = 2. A response without " OK\n", or
                                    // with non-numeric text there, throws, and the catch resets
                                    // the id to 0.
                                    int l = resp.indexOf(" OK\n");
                                    ftpActionId = Integer.valueOf(resp.substring(resp.indexOf("F") + 1, l));
                                } catch (Exception ex) {
                                    ftpActionId = 0;
                                }
                                return "";
                            });
                });
    }

    @Override
    public Maybe<String> configureMotionDetection() {
        // Runs four steps in sequence: add a motion group, update window M0, submit the event with
        // an FTP action, then submit processActions. Each flatMap builds its request only when the
        // previous step emits, so it reads any authHeader stored by an earlier retry. A step that
        // completes empty skips the remaining steps. Motion steps retry with a GET digest and
        // event steps with a POST digest, matching their HTTP methods.
        return innerCamera.queryMotionSource(authHeader, "add", "Motion", "motion", "0")
                .onErrorResumeNext((e) -> {
                    authHeader = DigestUtil.digestAuthorization(e, "", "GET", username, password);
                    return innerCamera.queryMotionSource(authHeader, "add", "Motion", "motion", "0");
                })
                .map((r) -> {
                    // Counts consecutive M<n> names starting at M0. Example: a response naming M0
                    // and M1 stops the loop at 2, giving motionIndex 1. A response naming none
                    // gives 0 - 1, which is clamped to 0.
                    motionIndex = 0;
                    while (r.contains("M" + motionIndex)) {
                        motionIndex++;
                    }
                    motionIndex = Math.max(0, motionIndex - 1);
                    return "";
                })
                .flatMap((s) -> innerCamera.setMotionWindow(
                        authHeader, "update", "9999", "0", "15", "include", "0", "Lookout", "90", "9999", "0", "90")
                        .onErrorResumeNext((e) -> {
                            // Retries the window update with a GET digest; the interface's query
                            // names fix it to the M0 fields.
                            authHeader = DigestUtil.digestAuthorization(e, "", "GET", username, password);
                            return innerCamera.setMotionWindow(
                                    authHeader, "update", "9999", "0", "15", "include", "0", "Lookout", "90", "9999", "0", "90");
                        })
                )
                .flatMap((s) -> innerCamera.triggerEventActions(
                        authHeader, "", "", "", "", "", "", "", "startProcess", "add", "", "", "")
                        .onErrorResumeNext((e) -> {
                            // The first attempt submits only startProcess with empty data fields.
                            // Only this authenticated retry sends the legacy FTP action and the
                            // TYPE_LOOKOUT event creation query.
                            authHeader = DigestUtil.digestAuthorization(e, "", "POST", username, password);
                            return innerCamera.triggerEventActions(
                                    authHeader, buildFtpActionQueryLegacy(), "", "", "", "", "", buildEventCreationQuery(), "startProcess",
                                    "add", "", "", "");
                        })
                )
                .flatMap((s) -> innerCamera.triggerEventActions(
                        authHeader, "", "", "", "", "", "", "", "startProcess", "add", "", "", "")
                        .onErrorResumeNext((e) -> {
                            // As above, only the authenticated retry sends the FTP action, which
                            // carries the ftpActionId parsed in configureFtp.
                            authHeader = DigestUtil.digestAuthorization(e, "", "POST", username, password);
                            // This second submission uses processActions and no Event_Data, and
                            // its response is what the returned Maybe emits.
                            return innerCamera.triggerEventActions(
                                    authHeader, buildFtpActionQuery(), "", "", "", "", "", "", "processActions", "add", "", "", "");
                        })
                );
    }

    @Override
    public Maybe<String> changePassword(String key, String number, String confirm) {
        // Ignores all three arguments and succeeds immediately with an empty string.
        return Maybe.just("");
    }

    /**
     * Compares the offset in hours with fixed whole, half- and quarter-hour values using exact
     * float equality and returns a POSIX TZ string, whose sign is inverted: offset -8 yields
     * PST8PDT. Offsets not in the table, such as 14 or 8.75, fall through to the end.
     */
    private static String getPosixTimeZone(float offset) {
        if (offset == -14) {
            return "<GMT+14>+14";
        }
        if (offset == -13) {
            return "<GMT+13>+13";
        }
        if (offset == -12) {
            return "<GMT+12>+12";
        }
        if (offset == -11) {
            return "SST11";
        }
        if (offset == -10) {
            return "HAST10HADT,M3.2.0,M11.1.0";
        }
        if (offset == -9) {
            return "AKST9AKDT,M3.2.0,M11.1.0";
        }
        if (offset == -8) {
            return "PST8PDT,M3.2.0,M11.1.0";
        }
        if (offset == -7) {
            return "MST7MDT,M3.2.0,M11.1.0";
        }
        if (offset == -6) {
            return "CST6CDT,M3.2.0,M11.1.0";
        }
        if (offset == -5) {
            return "CST5CDT,M3.2.0/0,M11.1.0/1";
        }
        if (offset == -4.5f) {
            return "VET4:30";
        }
        if (offset == -4) {
            return "PYT4PYST,M10.3.0/0,M3.2.0/0";
        }
        if (offset == -3.5f) {
            return "NST3:30NDT,M3.2.0/0:01,M11.1.0/0:01";
        }
        if (offset == -3) {
            return "BRT3BRST,M10.3.0/0,M2.3.0/0";
        }
        if (offset == -2) {
            return "FNT2";
        }
        if (offset == -1) {
            return "AZOT1AZOST,M3.5.0/0,M10.5.0/1";
        }
        if (offset == 0) {
            return "GMT0BST,M3.5.0/1,M10.5.0";
        }
        if (offset == 1) {
            return "CET-1CEST,M3.5.0,M10.5.0/3";
        }
        if (offset == 2) {
            return "EET-2EEST,M3.5.0/3,M10.5.0/4";
        }
        if (offset == 3) {
            return "MSK-3MSD,M3.5.0,M10.5.0/3";
        }
        if (offset == 3.5f) {
            return "IRST-3:30";
        }
        if (offset == 4) {
            return "AZT-4AZST,M3.5.0/4,M10.5.0/5";
        }
        if (offset == 4.5f) {
            return "AFT-4:30";
        }
        if (offset == 5) {
            return "PKT-5";
        }
        if (offset == 5.5f) {
            return "IST-5:30";
        }
        if (offset == 5.75f) {
            return "NPT-5:45";
        }
        if (offset == 6) {
            return "OMST-6OMSST,M3.5.0,M10.5.0/3";
        }
        if (offset == 6.5f) {
            return "MMT-6:30";
        }
        if (offset == 7) {
            return "WIT-7";
        }
        if (offset == 8) {
            return "CST-8";
        }
        if (offset == 9) {
            return "JST-9";
        }
        if (offset == 9.5f) {
            return "CST-9:30";
        }
        if (offset == 10) {
            return "EST-10EST,M10.1.0,M4.1.0/3";
        }
        if (offset == 11) {
            return "SBT-11";
        }
        if (offset == 11.5f) {
            return "NFT-11:30";
        }
        if (offset == 12) {
            return "NZST-12NZDT,M9.5.0,M4.1.0/3";
        }
        if (offset == 12.75f) {
            return "CHAST-12:45CHADT,M9.5.0/2:45,M4.1.0/2:45";
        }
        if (offset == 13) {
            return "TOT-13";
        }
        // Returned for any unlisted offset; configureDateTime then sends this empty string as
        // root_Time_POSIXTimeZone.
        return "";
    }

    /**
     * Retrofit service declaration: each method maps to one HTTP request and returns the response
     * body as a Maybe<String>. The Authorization header is taken as the first argument, so callers
     * can pass a new digest header on each attempt.
     */
    private interface AixsInnerCameraType2 {

        /**
         * Form POST that adds an FTP event server entry; configureFtp parses the server id from
         * its text response.
         */
        @FormUrlEncoded
        @POST("/axis-cgi/operator/param_authenticate.cgi")
        Maybe<String> authenticateFtpServer(@Header("Authorization") String authorization,
                                            @Field("root_EventServers_FTP_F_Name") String name,
                                            @Field("root_EventServers_FTP_F_Address") String ip,
                                            @Field("root_EventServers_FTP_F_UploadPath") String uploadPath,
                                            @Field("root_EventServers_FTP_F_Port") String port,
                                            @Field("root_EventServers_FTP_F_Login") String login,
                                            @Field("root_EventServers_FTP_F_Password") String password,
                                            @Field("root_EventServers_FTP_F_Passive") String passive,
                                            @Field("root_EventServers_FTP_F_UseTempFile") String useTempFile,
                                            @Field("EventServers_FTP_F_Passive") String eventServerFtpFPassive,
                                            @Field("action") String action,
                                            @Field("copyEventServer") String copyEventServer,
                                            @Field("group") String group,
                                            @Field("template") String template,
                                            @Field("prefix") String prefix);

        /**
         * Form POST of the time settings used by configureDateTime; it shares its endpoint with
         * postFormFields.
         */
        @FormUrlEncoded
        @POST("/sm/sm.srv")
        Maybe<String> setTimeConfig(@Header("Authorization") String authorization,
                                    @Field("root_Time_ObtainFromDHCP") String obtainFromDhcp,
                                    @Field("root_Time_NTP_Server") String ntpServer,
                                    @Field("root_Time_POSIXTimeZone") String posixTimeZone,
                                    @Field("root_Time_DST_Enabled") String dstEnabled1,
                                    @Field("Time_DST_Enabled") String dstEnabled2,
                                    @Field("root_Time_SyncSource") String syncSource,
                                    @Field("action") String action
        );

        /**
         * Posts an arbitrary map as form fields; configureWifi uses it to send its whole wireless
         * form in one request.
         */
        @FormUrlEncoded
        @POST("/sm/sm.srv")
        Maybe<String> postFormFields(@Header("Authorization") final String authorization,
                                     @FieldMap final Map<String, String> kv);

        /**
         * Form POST used twice by configureMotionDetection. Its twelve fields map one-to-one onto
         * the arguments after the header, and callers leave most of them empty.
         */
        @FormUrlEncoded
        @POST("/operator/eventTypes_trigger.shtml")
        Maybe<String> triggerEventActions(
                @Header("Authorization") String authorization,
                @Field("FTP_U_Data") String ftpUData,
                @Field("HTTP_U_Data") String httpUData,
                @Field("SMTP_U_Data") String smtpUData,
                @Field("HTTP_N_Data") String httpNData,
                @Field("SMTP_N_Data") String smtpNData,
                @Field("TCP_N_Data") String tcpNData,
                @Field("Event_Data") String eventData,
                @Field("submitAction") String submitAction,
                @Field("doAction") String doAction,
                @Field("eventNr") String eventNr,
                @Field("copyEvent") String copyEvent,
                @Field("dummy") String dummy
        );

        /**
         * GET that adds a parameter group from the motion template; its text response is scanned
         * for M<n> names.
         */
        @GET("/axis-cgi/operator/param.cgi")
        Maybe<String> queryMotionSource(@Header("Authorization") String authorization,
                                        @Query("action") String action,
                                        @Query("group") String group,
                                        @Query("template") String template,
                                        @Query("Motion.M.ImageSource") String motionSource);

        /**
         * GET that sets window M0's bounds, object size, window type, sensitivity and history
         * through query parameters.
         */
        @GET("/axis-cgi/operator/param.cgi")
        Maybe<String> setMotionWindow(@Header("Authorization") String authorization,
                                      @Query("action") String action,
                                      @Query("Motion.M0.Bottom") String bottom,
                                      @Query("Motion.M0.ImageSource") String imageSource,
                                      @Query("Motion.M0.ObjectSize") String objectSize,
                                      @Query("Motion.M0.WindowType") String windowType,
                                      @Query("Motion.M0.Top") String top,
                                      @Query("Motion.M0.Name") String name,
                                      @Query("Motion.M0.Sensitivity") String sensitivity,
                                      @Query("Motion.M0.Right") String right,
                                      @Query("Motion.M0.Left") String left,
                                      @Query("Motion.M0.History") String history
        );
    }
}
