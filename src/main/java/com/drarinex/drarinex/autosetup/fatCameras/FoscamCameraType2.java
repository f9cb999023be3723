/*
 * Turns each camera-setup step into GET requests on one CGI path, where the cmd parameter picks
 * the command and the other settings go as query parameters. The constructor builds the request
 * interface from the base camera's Retrofit instance and copies the base camera's credentials into
 * fields. All request methods except changePassword send those stored credentials, and refresh
 * copies them again. The motion check and motion setup try the version 1 command first and fall
 * back to the version 0 command when the reply lacks the result-0 marker. FTP setup chains a
 * snapshot request after the FTP request, and image resolution emits an empty string without any
 * request.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Drives a camera over its CGI endpoint, putting usr, pwd and cmd on every request as query
 * parameters. Credentials start as the username and password taken from the base camera.
 */
public class FoscamCameraType2 implements CameraFatClient.FatCamera {

    /**
     * Created once in the constructor, and every outgoing request goes through it.
     */
    protected Foscam2InnerCamera innerCamera;
    /**
     * Sent as usr and pwd. They are set from the base camera in the constructor and again in
     * refresh, so a credential change on the base camera reaches these requests only after
     * refresh.
     */
    private String username = "", password = "", cameraId = "", extraInfo = "";
    private CameraBasicClient.BaseCamera baseCamera;

    private interface Foscam2InnerCamera {
        @GET("/cgi-bin/CGIProxy.fcgi")
        Maybe<String> setWifiSetting(@QueryMap Map<String, String> options);

        @GET("/cgi-bin/CGIProxy.fcgi")
        Maybe<String> setMotionDetect(@QueryMap Map<String, String> options);

        @GET("/cgi-bin/CGIProxy.fcgi")
        Maybe<String> setAudioAlarm(@QueryMap Map<String, String> options);

        @GET("/cgi-bin/CGIProxy.fcgi")
        Maybe<String> changePassword(@QueryMap Map<String, String> options);

        /**
         * Arguments are positional, so callers must pass the values in exactly this annotated
         * order, as configureDateTime does.
         */
        @GET("/cgi-bin/CGIProxy.fcgi")
        Maybe<String> setSystemTime(@Query(value = "usr") String username,
                                    @Query(value = "pwd") String password,
                                    @Query(value = "cmd") String cmd,
                                    @Query(value = "timeSource") String timeSource,
                                    @Query(value = "ntpServer") String ntpServer,
                                    @Query(value = "dateFormat") String dateFormat,
                                    @Query(value = "timeFormat") String timeFormat,
                                    @Query(value = "timeZone") String timeZone,
                                    @Query(value = "isDst") String isDst,
                                    @Query(value = "dst") String dst);

        @GET("/cgi-bin/CGIProxy.fcgi")
        Maybe<String> setFtpConfig(@Query(value = "usr") String username,
                                   @Query(value = "pwd") String password,
                                   @Query(value = "cmd") String cmd,
                                   @Query(value = "ftpAddr") String ftpServer,
                                   @Query(value = "ftpPort") String ftpPort,
                                   @Query(value = "mode") String mode,
                                   @Query(value = "userName") String ftpUserName,
                                   @Query(value = "password") String ftpPassword);

        @GET("/cgi-bin/CGIProxy.fcgi")
        Maybe<String> setSnapConfig(@Query(value = "usr") String username,
                                    @Query(value = "pwd") String password,
                                    @Query(value = "cmd") String cmd,
                                    @Query(value = "snapQuality") String snapQuality,
                                    @Query(value = "saveLocation") String saveLocation);

        @GET("/cgi-bin/CGIProxy.fcgi")
        Maybe<String> setOsdSetting(@QueryMap Map<String, String> options);

        @GET("/cgi-bin/CGIProxy.fcgi")
        Maybe<String> getMotionDetectConfig(@QueryMap Map<String, String> options);
    }

    /**
     * baseCamera must already supply a Retrofit instance, and every request is resolved against
     * its base URL. cameraId is returned unchanged as the model name.
     */
    public FoscamCameraType2(CameraBasicClient.BaseCamera baseCamera, String cameraId) {
        this.baseCamera = baseCamera;
        this.innerCamera = baseCamera.getRetrofit().create(Foscam2InnerCamera.class);
        this.username = baseCamera.getUsername();
        this.password = baseCamera.getPassword();
        this.cameraId = cameraId;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public String getModelName() {
        return cameraId;
    }

    /**
     * Only puts the credentials back to the base camera's. No connection is closed here.
     */
    @Override
    public void refresh() {
        this.username = baseCamera.getUsername();
        this.password = baseCamera.getPassword();
    }

    /**
     * Logs in with the given username and password and also sends them as usrName and oldPwd, with
     * password2 as newPwd. The stored credential fields are neither read nor updated here, so
     * later requests keep the old values until refresh finds new ones on the base camera.
     */
    @Override
    public Maybe<String> changePassword(String username, String password, String password2) {
        Map<String, String> options = new HashMap<>();
        options.put("usr", username);
        options.put("pwd", password);
        options.put("cmd", "changePassword");
        options.put("usrName", username);
        options.put("oldPwd", password);
        options.put("newPwd", password2);
        return innerCamera.changePassword(options);
    }

    @Override
    public Maybe<Boolean> checkPirEnabled() {
        // Final because the fallback function below reuses this same map and changes it.
        final Map<String, String> params = new HashMap<>();
        params.put("usr", username);
        params.put("pwd", password);
        params.put("cmd", "getMotionDetectConfig1"); // Version 1.

        Maybe<String> bodyMaybe = innerCamera.getMotionDetectConfig(params);
        return bodyMaybe.flatMap(new Function<String, Maybe<Boolean>>() {
            @Override
            public Maybe<Boolean> apply(String fossamMotionV1Response) throws Exception {
                // Only a reply carrying the result-0 marker is parsed as version 1. Any other
                // reply sends the version 0 request instead. For example, a reply with
                // <result>0</result> and <isPirAlarmEnable>1</isPirAlarmEnable> yields true with
                // no second request.
                if (fossamMotionV1Response != null && fossamMotionV1Response.contains("<result>0</result>")) {
                    return Maybe.just(parseMotionEnabled(fossamMotionV1Response));
                }
                // Only cmd is replaced, so usr and pwd carry over from the first request. The
                // version 0 reply is parsed without checking its result marker.
                params.put("cmd", "getMotionDetectConfig"); // Version 0.
                return innerCamera.getMotionDetectConfig(params)
                        .map(new Function<String, Boolean>() {
                            @Override
                            public Boolean apply(String fossamMotionV0Response) throws Exception {
                                return fossamMotionV0Response != null && parseMotionEnabled(fossamMotionV0Response);
                            }
                        });
            }
        });
    }

    @Override
    public Maybe<String> configureWifi(WifiListAdapter.ENCRYPTION_TYPE encType, String SSID, String pass) {
        // These defaults match the WPA2 branch. Each case below overwrites only the keys it needs,
        // so key2Len to key4Len stay 64 in every case.
        Map<String, String> options = new HashMap<>();
        options.put("usr", username);
        options.put("pwd", password);
        options.put("cmd", "setWifiSetting");
        options.put("isEnable", "1");
        options.put("isUseWifi", "0");
        options.put("ssid", SSID);
        options.put("netType", "0");
        options.put("encryptType", "3");
        options.put("authMode", "2");
        options.put("keyFormat", "0"); // ascii = 1, hex = 0
        options.put("defaultKey", "1"); // keyId
        options.put("key1Len", "64"); // default length 64 bits
        options.put("key2Len", "64");
        options.put("key3Len", "64");
        options.put("key4Len", "64");

        switch (encType) {
            case NONE:
                options.put("encryptType", "0");
                break;
            case WEP:
                // The key length decides format and size: 5 gives ASCII and 64, 10 gives hex and
                // 64, 13 gives ASCII and 128, 26 gives hex and 128. Any other length, with null
                // counted as 0, gives ASCII and 128.
                int passLen = pass != null ? pass.length() : 0;

                boolean hexKey = passLen == 10 || passLen == 26;
                boolean key64Len = passLen == 5 || passLen == 10;

                options.put("encryptType", "1"); // WEP
                options.put("keyFormat", hexKey ? "0" : "1");
                options.put("key1Len", key64Len ? "64" : "128");
                options.put("key1", pass);

                break;
            case WPA:
                options.put("encryptType", "2");
                options.put("psk", pass);
                break;
            case WPA2:
                options.put("encryptType", "3");
                options.put("psk", pass);
                break;
            // Any other encryption type still sends the password as psk, with encryptType 4.
            default:
                options.put("encryptType", "4");
                options.put("psk", pass);
                break;
        }
        return innerCamera.setWifiSetting(options);
    }

    @Override
    public Maybe<String> configureFtp(String ftpServer, String ftpPort, String ftpLogin, String ftpPass) {
        Maybe<String> ftpConfig = innerCamera.setFtpConfig(username, password, "setFtpConfig",
                String.format("ftp://%s", ftpServer), ftpPort, "0", ftpLogin, ftpPass);
        // The FTP reply is ignored once it arrives. The snapshot request then follows, and its
        // reply is what the caller receives. If the FTP request errors or completes empty, the
        // snapshot request is never sent.
        return ftpConfig.flatMap(new Function<String, Maybe<String>>() {
            @Override
            public Maybe<String> apply(String response) throws Exception {
                return innerCamera.setSnapConfig(username, password, "setSnapConfig", "1", "2");
            }
        });
    }

    @Override
    public Maybe<String> configureMotionDetection() {
        // Version 0
        final Map<String, String> params = new HashMap<>();
        // The version 0 set is built up front but sent only if the version 1 request below is
        // rejected.
        params.put("usr", username);
        params.put("pwd", password);
        params.put("cmd", "setMotionDetectConfig");
        params.put("isEnable", "1");
        params.put("snapInterval", "1");
        params.put("sensitivity", "0");
        params.put("linkage", "4");
        params.put("triggerInterval", "0");
        params.put("isMovAlarmEnable", "1");
        params.put("isPirAlarmEnable", "1");
        params.put("schedule0", "281474976710655");
        params.put("schedule1", "281474976710655");
        params.put("schedule2", "281474976710655");
        params.put("schedule3", "281474976710655");
        params.put("schedule4", "281474976710655");
        params.put("schedule5", "281474976710655");
        params.put("schedule6", "281474976710655");
        params.put("area0", "1023");
        params.put("area1", "1023");
        params.put("area2", "1023");
        params.put("area3", "1023");
        params.put("area4", "1023");
        params.put("area5", "1023");
        params.put("area6", "1023");
        params.put("area7", "1023");
        params.put("area8", "1023");
        params.put("area9", "1023");

        // Version 1
        Map<String, String> params1 = new HashMap<>();
        // The version 1 set shares the schedule values with version 0 but replaces the area list
        // with three regions. Only the first region is marked valid, at 0,0 with width and height
        // 10000.
        params1.put("usr", username);
        params1.put("pwd", password);
        params1.put("cmd", "setMotionDetectConfig1");
        params1.put("isEnable", "1");
        params1.put("snapInterval", "1");
        params1.put("sensitivity", "0");
        params1.put("linkage", "4");
        params1.put("triggerInterval", "0");
        params1.put("isMovAlarmEnable", "1");
        params1.put("isPirAlarmEnable", "1");
        params1.put("schedule0", "281474976710655");
        params1.put("schedule1", "281474976710655");
        params1.put("schedule2", "281474976710655");
        params1.put("schedule3", "281474976710655");
        params1.put("schedule4", "281474976710655");
        params1.put("schedule5", "281474976710655");
        params1.put("schedule6", "281474976710655");
        params1.put("x1", "0");
        params1.put("y1", "0");
        params1.put("width1", "10000");
        params1.put("height1", "10000");
        params1.put("x2", "0");
        params1.put("y2", "0");
        params1.put("width2", "0");
        params1.put("height2", "0");
        params1.put("x3", "0");
        params1.put("y3", "0");
        params1.put("width3", "0");
        params1.put("height3", "0");
        params1.put("threshold1", "2");
        params1.put("sensitivity1", "0");
        params1.put("valid1", "1");
        params1.put("threshold2", "0");
        params1.put("sensitivity2", "4");
        params1.put("valid2", "0");
        params1.put("threshold3", "263");
        params1.put("sensitivity3", "0");
        params1.put("valid3", "0");

        // The version 1 request goes out first, and the flatMap below decides whether the version
        // 0 request is needed.
        Maybe<String> motionConfig1 = innerCamera.setMotionDetect(params1);
        return motionConfig1.flatMap(new Function<String, Maybe<String>>() {
            @Override
            public Maybe<String> apply(String fossamSetMotionDetectConfig1Response) throws Exception {
                // Checks the same success marker checkPirEnabled uses to choose between the version 1 and
                // version 0 command sets.
                if (fossamSetMotionDetectConfig1Response == null || !fossamSetMotionDetectConfig1Response.contains("<result>0</result>")) {
                    // The fallback reply is returned without any check of its own result marker.
                    return innerCamera.setMotionDetect(params);
                } else {
                    return Maybe.just(fossamSetMotionDetectConfig1Response);
                }
            }
        }).map(new Function<String, String>() {
            @Override
            public String apply(String response) throws Exception {
                return response;
            }
        });
    }

    @Override
    public Maybe<String> disableSoundDetection() {
        Map<String, String> params = new HashMap<>();
        params.put("usr", username);
        params.put("pwd", password);
        // Only isEnable=0 accompanies this command.
        params.put("cmd", "setAudioAlarmConfig");
        params.put("isEnable", "0");
        return innerCamera.setAudioAlarm(params);
    }

    @Override
    public Maybe<String> configureDateTime() {
        // Uses the device's default zone. The raw offset excludes DST and its sign is flipped, so
        // UTC+1 (3600000 ms) is sent as -3600 and UTC-5 (-18000000 ms) as 18000.
        TimeZone tz = TimeZone.getDefault();
        String offset = String.valueOf(-tz.getRawOffset() / 1000);
        String deltaDstInSeconds = String.valueOf(tz.getDSTSavings() / 1000);
        // The absolute gap in seconds between one hour and the zone's DST saving. A 3600 s saving
        // gives 0, and a zone with no DST gives 3600.
        deltaDstInSeconds = String.valueOf(Math.abs(3600 - Integer.parseInt(deltaDstInSeconds)));

        // In interface order these are timeSource 0, NTP server time.nist.gov, date and time
        // formats 0, the zone offset, isDst 1 and the adjusted DST value.
        return innerCamera.setSystemTime(username, password, "setSystemTime", "0", "time.nist.gov",
                "0", "0", offset, "1", deltaDstInSeconds);

    }

    @Override
    public Maybe<String> configureImageResolution() {
        // Sends no request and emits an empty string, so a caller chaining steps still receives a
        // value.
        return Maybe.just("");
    }

    @Override
    public Maybe<String> configureOsd() {
        Map<String, String> params = new HashMap<>();
        params.put("usr", username);
        params.put("pwd", password);
        // Turns off the timestamp and device-name overlays, and dispPos is sent as 0.
        params.put("cmd", "setOSDSetting");
        params.put("isEnableTimeStamp", "0");
        params.put("isEnableDevName", "0");
        params.put("dispPos", "0");
        return innerCamera.setOsdSetting(params);
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    /**
     * Returns true only when an isPirAlarmEnable tag holds an integer equal to 1. A missing tag, a
     * padded value such as " 1" or a non-number gives false rather than an exception.
     */
    private static boolean parseMotionEnabled(String response) {
        Pattern p = Pattern.compile(".*<isPirAlarmEnable>(.*)</isPirAlarmEnable>.*");
        Matcher m = p.matcher(response);
        if (m.find()) {
            try {
                int value = Integer.valueOf(m.group(1));
                return value == 1;
            } catch (NumberFormatException e) {
                return false;
            }
        }

        return false;
    }

}
