/*
 * Changes one camera model's settings by sending GET requests to a single CGI endpoint through a
 * Retrofit interface made from the base camera's Retrofit instance. Each public operation builds
 * its query, usually a map holding usr, pwd and a cmd naming the device command, and returns the
 * device's raw reply as an RxJava Maybe. Credentials are copied from the base camera at
 * construction and re-read only by refresh, so every request uses whatever was cached last. Two
 * operations chain requests: one sends a second command when the first reply lacks a zero result
 * code, and the FTP setup sends a second command once the first reply arrives.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public class FoscamCameraType2 implements CameraFatClient.FatCamera {
    /**
     * Cached credentials sent as usr and pwd on every request except changePassword, which
     * authenticates with its own arguments.
     */
    private String username = "";
    private String password = "";
    /**
     * Only read by getModelName and never sent to the device.
     */
    private String cameraId = "";
    protected Foscam2InnerCamera innerCamera;
    private CameraBasicClient.BaseCamera camera;

    public FoscamCameraType2(CameraBasicClient.BaseCamera camera, String cameraId) {
        this.camera = camera;
        // The generated proxy shares the base camera's Retrofit setup, so every request goes to
        // the host configured there.
        this.innerCamera = camera.getRetrofit().create(Foscam2InnerCamera.class);
        this.username = camera.getUsername();
        this.password = camera.getPassword();
        this.cameraId = cameraId;
    }

    /**
     * Authenticates with wifiUsername and wifiPassword rather than the cached fields, and sends
     * the same pair again as usrName and oldPwd. The reply is returned as it arrives and is not
     * checked for success.
     */
    @Override
    public Maybe<String> changePassword(String wifiUsername, String wifiPassword, String newPassword) {
        Map<String, String> request = new HashMap<>();
        request.put("usr", wifiUsername);
        request.put("pwd", wifiPassword);
        request.put("cmd", "changePassword");
        request.put("usrName", wifiUsername);
        request.put("oldPwd", wifiPassword);
        request.put("newPwd", newPassword);

        return innerCamera.setOsdSetting(request);
    }

    /**
     * Asks first with cmd getMotionDetectConfig1. A reply containing <result>0</result> is parsed
     * at once; any other reply, including null, retries with the plain command, and a null second
     * reply gives false. If the first request completes without a value, flatMap never runs and
     * the result is empty; errors pass through unchanged.
     */
    @Override
    public Maybe<Boolean> checkPirEnabled() {
        Map<String, String> request = new HashMap<>();
        request.put("usr", username);
        request.put("pwd", password);
        request.put("cmd", "getMotionDetectConfig1");

        return innerCamera.getMotionDetectConfig(request)
                .flatMap(new Function<String, Maybe<Boolean>>() {
                    @Override
                    public Maybe<Boolean> apply(String response) {
                        if (response != null && response.contains("<result>0</result>")) {
                            return Maybe.just(parsePirAlarmEnabled(response));
                        }

                        // Fall back to the command without the "1" suffix
                        request.put("cmd", "getMotionDetectConfig");

                        // The cmd overwrite above changes the map captured from the enclosing
                        // method, so the retry reuses every other key, credentials included.
                        return innerCamera.getMotionDetectConfig(request).map(new Function<String, Boolean>() {
                            @Override
                            public Boolean apply(String result) {
                                return result != null && parsePirAlarmEnabled(result);
                            }
                        });
                    }
                });
    }

    @Override
    public String getModelName() {
        return cameraId;
    }

    @Override
    public Maybe<String> configureDateTime() {
        // Uses the raw offset of the JVM default zone, which leaves out daylight saving: for
        // UTC+10 the raw offset is 36,000,000 ms and the value sent is -36000.
        TimeZone timezone = TimeZone.getDefault();

        // For a zone whose DST saving is one hour, 3600 - 3600 gives "0"; for a zone with no DST
        // it gives "3600". This value goes out as dst, while isDst is always "1".
        String isDstString = String.valueOf(Math.abs(3600 - (timezone.getDSTSavings() / 1000)));

        // Time zone offset in seconds, sign inverted
        return innerCamera.setSystemTime(username, password, "setSystemTime", "0", "time.nist.gov", "0", "0",
                String.valueOf(-timezone.getRawOffset() / 1000), "1",
                isDstString);
    }

    /**
     * Sends only isEnable=0 along with the credentials and the command.
     */
    @Override
    public Maybe<String> disableSoundDetection() {
        Map<String, String> request = new HashMap<>();
        request.put("usr", username);
        request.put("pwd", password);
        request.put("cmd", "setAudioAlarmConfig");
        request.put("isEnable", "0");

        return innerCamera.setAudioAlarmConfig(request);
    }

    /**
     * Call after the base camera's credentials change, because each request builds its query from
     * these cached copies.
     */
    @Override
    public void refresh() {
        this.username = camera.getUsername();
        this.password = camera.getPassword();
    }

    /**
     * Fixed false; no login state is kept.
     */
    @Override
    public boolean isLoggedIn() {
        return false;
    }

    /**
     * Makes no request and emits an empty string at once.
     */
    @Override
    public Maybe<String> configureImageResolution() {
        return Maybe.just("");
    }

    /**
     * Sends isEnableTimeStamp=0 and isEnableDevName=0 with dispPos 0 in one request.
     */
    @Override
    public Maybe<String> configureOsd() {
        Map<String, String> request = new HashMap<>();

        request.put("usr", username);
        request.put("pwd", password);
        request.put("cmd", "setOSDSetting");
        request.put("isEnableTimeStamp", "0");
        request.put("isEnableDevName", "0");
        request.put("dispPos", "0");

        return innerCamera.setOsdConfig(request);
    }

    /**
     * find() searches the whole reply, but since . does not match line breaks, the opening and
     * closing tags must be on one line. The captured text must parse as an integer equal to 1:
     * "<isPirAlarmEnable>1</isPirAlarmEnable>" gives true, while "0", a missing tag or text such
     * as " 1" that fails to parse all give false. The greedy group runs from the first opening tag
     * to the last closing tag on that line.
     */
    static boolean parsePirAlarmEnabled(String xmlResponse) {
        Matcher pirEnabledMatcher = Pattern.compile(".*<isPirAlarmEnable>(.*)</isPirAlarmEnable>.*").matcher(xmlResponse);

        if (pirEnabledMatcher.find()) {
            try {
                return Integer.valueOf(pirEnabledMatcher.group(1)) == 1;
            } catch (NumberFormatException ignored) {}
        }

        return false;
    }


    /**
     * Defaults are encryptType 3, authMode 2, keyFormat 0 and 64 for all four key lengths; the
     * switch then overwrites encryptType: NONE 0, WEP 1, WPA 2, WPA2 3, any other constant 4. Only
     * WEP sets keyFormat, key1Len and key1; the remaining non-NONE cases send the password as psk.
     * A null encryptionType throws NullPointerException at the switch.
     */
    @Override
    public Maybe<String> configureWifi(WifiEncryptionType encryptionType, String wifiName, String wifiPassword) {
        Map<String, String> request = new HashMap<>();
        request.put("usr", username);
        request.put("pwd", password);
        request.put("cmd", "setWifiSetting");
        request.put("isEnable", "1");
        request.put("isUseWifi", "0");
        request.put("ssid", wifiName);
        request.put("netType", "0");

        request.put("encryptType", "3");
        request.put("authMode", "2");
        request.put("keyFormat", "0");
        request.put("defaultKey", "1");
        request.put("key1Len", "64");
        request.put("key2Len", "64");
        request.put("key3Len", "64");
        request.put("key4Len", "64");

        switch (encryptionType) {
            case NONE:
                request.put("encryptType", "0");
                break;
            case WEP:
                // The WEP key is classified by length: 10 or 26 characters counts as hex
                // (keyFormat 0) and anything else as text (1), while 5 or 10 counts as 64-bit and
                // anything else as 128. A 13-character key is sent as 128-bit text, and a null
                // password has length 0, so it is classified the same way.
                int keyLength = wifiPassword != null ? wifiPassword.length() : 0;

                boolean usingHex = keyLength == 10 || keyLength == 26;
                boolean using64bit = keyLength == 10 || keyLength == 5;

                request.put("encryptType", "1");
                request.put("keyFormat", usingHex ? "0" : "1");
                request.put("key1Len", using64bit ? "64" : "128");
                request.put("key1", wifiPassword);
                break;

            case WPA:
                request.put("encryptType", "2");
                request.put("psk", wifiPassword);
                break;
            case WPA2:
                request.put("encryptType", "3");
                request.put("psk", wifiPassword);
                break;
            default:
                request.put("encryptType", "4");
                request.put("psk", wifiPassword);
                break;
        }

        return innerCamera.setWifiSetting(request);
    }

    @Override
    public Maybe<String> configureFtp(String serverAddress, String serverPort, String loginUsername, String loginPassword) {
        return innerCamera.setFtpConfig(username, password, "setFtpConfig", String.format("ftp://%s", serverAddress),
                serverPort, "0", loginUsername, loginPassword).flatMap(new Function<String, Maybe<String>>() {
            @Override
            public Maybe<String> apply(String ftpResult) {
                return innerCamera.setSnapConfig(username, password, "setSnapConfig", "1", "2");
            }
        });
    }

    /**
     * Builds two full requests with the same alarm flags, schedules and linkage. The second uses
     * three rectangles in which only the first is marked valid, spanning 10000 by 10000 from the
     * origin; the first uses area0 to area9 instead.
     */
    @Override
    public Maybe<String> configureMotionDetection() {
        Map<String, String> request = new HashMap<>();
        request.put("usr", username);
        request.put("pwd", password);
        request.put("cmd", "setMotionDetectConfig");
        request.put("isEnable", "1");
        request.put("snapInterval", "1");
        request.put("sensitivity", "0");
        request.put("linkage", "4");
        request.put("triggerInterval", "0");
        request.put("isMovAlarmEnable", "1");
        request.put("isPirAlarmEnable", "1");

        request.put("schedule0", "281474976710655");
        request.put("schedule1", "281474976710655");
        request.put("schedule2", "281474976710655");
        request.put("schedule3", "281474976710655");
        request.put("schedule4", "281474976710655");
        request.put("schedule5", "281474976710655");
        request.put("schedule6", "281474976710655");

        request.put("area0", "1023");
        request.put("area1", "1023");
        request.put("area2", "1023");
        request.put("area3", "1023");
        request.put("area4", "1023");
        request.put("area5", "1023");
        request.put("area6", "1023");
        request.put("area7", "1023");
        request.put("area8", "1023");
        request.put("area9", "1023");

        final Map<String, String> secondRequest = new HashMap<>();
        secondRequest.put("usr", username);
        secondRequest.put("pwd", password);
        secondRequest.put("cmd", "setMotionDetectConfig1");
        secondRequest.put("isEnable", "1");
        secondRequest.put("snapInterval", "1");
        secondRequest.put("sensitivity", "0");
        secondRequest.put("linkage", "4");
        secondRequest.put("triggerInterval", "0");
        secondRequest.put("isMovAlarmEnable", "1");
        secondRequest.put("isPirAlarmEnable", "1");

        secondRequest.put("schedule0", "281474976710655");
        secondRequest.put("schedule1", "281474976710655");
        secondRequest.put("schedule2", "281474976710655");
        secondRequest.put("schedule3", "281474976710655");
        secondRequest.put("schedule4", "281474976710655");
        secondRequest.put("schedule5", "281474976710655");
        secondRequest.put("schedule6", "281474976710655");

        secondRequest.put("x1", "0");
        secondRequest.put("y1", "0");
        secondRequest.put("width1", "10000");
        secondRequest.put("height1", "10000");
        secondRequest.put("x2", "0");
        secondRequest.put("y2", "0");
        secondRequest.put("width2", "0");
        secondRequest.put("height2", "0");
        secondRequest.put("x3", "0");
        secondRequest.put("y3", "0");
        secondRequest.put("width3", "0");
        secondRequest.put("height3", "0");
        secondRequest.put("threshold1", "2");
        secondRequest.put("sensitivity1", "0");
        secondRequest.put("valid1", "1");
        secondRequest.put("threshold2", "0");
        secondRequest.put("sensitivity2", "4");
        secondRequest.put("valid2", "0");
        secondRequest.put("threshold3", "263");
        secondRequest.put("sensitivity3", "0");
        secondRequest.put("valid3", "0");

        // Try the newer command first, fall back to the area-based one on failure
        return innerCamera.setMotionDetectConfig1(secondRequest).flatMap(new Function<String, Maybe<String>>() {
            @Override
            public Maybe<String> apply(String response) {
                // Success is detected the same way as in checkPirEnabled. Any other response, including
                // null, sends the area-based request. That retry goes through
                // setMotionDetectConfig1 but carries cmd "setMotionDetectConfig".
                if (response != null && response.contains("<result>0</result>")) {
                    return Maybe.just(response);
                }

                return innerCamera.setMotionDetectConfig1(request);
            }
        }).map(new Function<String, String>() {
            @Override
            public String apply(String result) {
                return result;
            }
        });
    }

    /**
     * Fixed true here; the other camera types in this package return false.
     */
    @Override
    public boolean isSecured() {
        return true;
    }

    private interface Foscam2InnerCamera {
        @GET("/cgi-bin/CGIProxy.fcgi")
        Maybe<String> setSnapConfig(@Query("usr") String username, @Query("pwd") String password, @Query("cmd") String cmd,
                                    @Query("snapQuality") String snapQuality, @Query("saveLocation") String saveLocation);

        @GET("/cgi-bin/CGIProxy.fcgi")
        Maybe<String> setFtpConfig(@Query("usr") String username, @Query("pwd") String password, @Query("cmd") String cmd,
                                   @Query("ftpAddr") String ftpAddr, @Query("ftpPort") String ftpPort, @Query("mode") String mode,
                                   @Query("userName") String userName, @Query("password") String ftpPassword);

        @GET("/cgi-bin/CGIProxy.fcgi")
        Maybe<String> setSystemTime(@Query("usr") String username, @Query("pwd") String password, @Query("cmd") String cmd,
                                    @Query("timeSource") String timeSource, @Query("ntpServer") String ntpServer, @Query("dateFormat") String dateFormat,
                                    @Query("timeFormat") String timeFormat, @Query("timeZone") String timeZone, @Query("isDst") String isDst,
                                    @Query("dst") String dst);

        @GET("/cgi-bin/CGIProxy.fcgi")
        Maybe<String> setWifiSetting(@QueryMap Map<String, String> request);

        @GET("/cgi-bin/CGIProxy.fcgi")
        Maybe<String> setOsdSetting(@QueryMap Map<String, String> request);

        @GET("/cgi-bin/CGIProxy.fcgi")
        Maybe<String> setOsdConfig(@QueryMap Map<String, String> request);

        @GET("/cgi-bin/CGIProxy.fcgi")
        Maybe<String> setAudioAlarmConfig(@QueryMap Map<String, String> request);

        @GET("/cgi-bin/CGIProxy.fcgi")
        Maybe<String> setMotionDetectConfig1(@QueryMap Map<String, String> request);

        @GET("/cgi-bin/CGIProxy.fcgi")
        Maybe<String> getMotionDetectConfig(@QueryMap Map<String, String> request);
    }
}
