/*
 * Configures an Axis network camera by sending form posts, parameter CGI queries and SOAP
 * requests, each returned as an RxJava Maybe of the response text. Requests go through a private
 * Retrofit interface built from the base camera's Retrofit. The configuring calls that reach the
 * camera first send the current authHeader; on any error they build a digest header from that
 * failure, store it in the shared authHeader field and send the same request once more. The FTP
 * values saved by configureFtp, and the motion window index and action id found during
 * configureMotionDetection, are kept in fields and read by later steps. refresh() reloads the
 * credentials and header from the base camera.
 */
package com.drarinex.service.camera.fatCameras;

import com.drarinex.domain.dtos.WifiEncryptionType;
import com.drarinex.service.camera.CameraBasicClient;
import com.drarinex.service.camera.CameraFatClient;
import com.drarinex.service.common.DigestUtil;
import com.drarinex.service.common.SoapUtil.SoapClient;
import com.drarinex.service.common.SoapUtil.SoapConfigFactory;

import io.reactivex.Maybe;

import java.io.EOFException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public class AxisCameraType1 implements CameraFatClient.FatCamera {
    /**
     * Sent as the Authorization header on every request. It starts as the base camera's value and
     * is replaced by a digest header whenever a first attempt fails; later calls reuse that
     * replacement until refresh() runs.
     */
    private String authHeader = "";
    /**
     * Camera login name, used only to compute digest headers.
     */
    private String username = "";
    /**
     * Camera login password for digest headers, not the FTP password that configureFtp receives.
     */
    private String password = "";
    private String model = "";
    /**
     * Joined with "/vapix/services?timestamp=<millis>" to form the SOAP endpoint for the FTP,
     * action and action rule requests.
     */
    private String baseUrl = "";
    /**
     * This field and the three FTP fields below are written by configureFtp and read when
     * configureMotionDetection builds its SOAP action.
     */
    private String ftpHost = "";
    private String ftpUser = "";
    private String ftpDirectory = "";
    private String ftpPassword = "";
    /**
     * Set from the ADDACTION SOAP response and passed to the ADD_ACTIONRULE request; it stays ""
     * until an ADDACTION response has been read.
     */
    private String motionId = "";
    /**
     * Index N of the motion window "MN" that the update step addresses; it is recomputed on each
     * configureMotionDetection run.
     */
    private int motionIndex = 0;
    private CameraBasicClient.BaseCamera camera;
    /**
     * Chooses the SOAP configuration SoapConfigFactory builds for this camera; it is set once, in
     * the constructor.
     */
    private SoapConfigFactory.SoapModel soapModel;

    protected AxisInnerCameraType1 axisClient;

    public AxisCameraType1(CameraBasicClient.BaseCamera camera, String model){
        this.camera = camera;
        // Retrofit.create builds the proxy through which every HTTP request in this class is sent,
        // with paths resolved against the base camera's Retrofit base URL.
        axisClient = camera.getRetrofit().create(AxisInnerCameraType1.class);

        // values from the base camera; failed requests are retried with a digest authorization header
        authHeader = camera.getAuthHeader();
        username = camera.getUsername();
        password = camera.getPassword();
        baseUrl = camera.getFirmwareVersion();
        this.model = model;

        // Models are matched with equals against exact strings, case included, so "AXIS M1054"
        // selects AXIS_M1054; any other string, and null, ends at NONE.
        if("AXIS M1054".equals(model)){
            soapModel = SoapConfigFactory.SoapModel.AXIS_M1054;
        }else if("AXIS M1034-W".equals(model)){
            soapModel= SoapConfigFactory.SoapModel.AXIS_M1034;
        }else if("AXIS M1033-W".equals(model)){
            soapModel= SoapConfigFactory.SoapModel.AXIS_M1033;
        }else if("AXIS M1014".equals(model)){
            soapModel= SoapConfigFactory.SoapModel.AXIS_1014;
        }else if("AXIS M1004-W".equals(model)){
            soapModel= SoapConfigFactory.SoapModel.AXIS_M1004;
        }else if("AXIS M1013".equals(model)){
            soapModel= SoapConfigFactory.SoapModel.AXIS_M1013;
        }else{
            soapModel= SoapConfigFactory.SoapModel.NONE;
        }
    }

    @Override
    public Maybe<String> configureWifi(WifiEncryptionType type, String ssid, String passphrase) {
        // Sends the SSID and passphrase as a PSK phrase with fixed values for every other wireless
        // field; the positional values must line up with the parameter order of configureWireless.
        return axisClient.configureWireless(authHeader, ssid, "managed", "wpa", "yes", "no",
                "no", "modify", "psk-phrase", "", passphrase, "open", "128", "manual", "", "", "", "", "",
                "1", "", "1", "", "", "", "", "1", "", "", "", "", "1", "", "", "", "", "1", "", "", "", "",
                "1","", "1", "tls", "EAPTLS", "", "", "1")
                .onErrorResumeNext(failureThrowable->{
                    // The digest is computed from the failed response with an empty uri suffix and
                    // the POST method, matching this form post; storing it in authHeader lets
                    // later calls start with it.
                    authHeader = DigestUtil.digestAuthorization(failureThrowable, "", "POST", username, password);
                    // The retry sends the same field list with the new header; an error from it
                    // goes to the handler below.
                    return axisClient.configureWireless(authHeader, ssid, "managed", "wpa", "yes", "no",
                            "no", "modify", "psk-phrase", "", passphrase, "open", "128", "manual", "", "", "", "", "",
                            "1", "", "1", "", "", "", "", "1", "", "", "", "", "1", "", "", "", "", "1", "", "", "", "",
                            "1", "", "1", "tls", "EAPTLS", "", "", "1");
                })
                .onErrorResumeNext(throwable -> {
                    // An error whose cause is an EOFException counts as success and emits "";
                    // every other error reaches the subscriber.
                    if(throwable.getCause() instanceof EOFException)
                        return Maybe.just("");
                    else
                        return Maybe.error(throwable);
                });
    }

    @Override
    public Maybe<String> configureDateTime() {
        // The cast applies before the divisions, so fractional offsets survive: a raw offset of
        // 19800000 ms gives 19800000 / 3600 / 1000 = 5.5, which maps to "IST-5:30". getRawOffset
        // leaves out daylight saving, so the standard offset is looked up.
        String posixTimeZone = getPosixTimeZone((float) TimeZone.getDefault()
                .getRawOffset() / 3600 / 1000);

        // Sends the NTP server, the POSIX zone, the DST flags and the "NTP" sync source in one
        // form post. Unlike the wifi and image calls, an error caused by an EOFException is not
        // turned into success here.
        return axisClient.setTimeSettings(authHeader, "no", "pool.ntp.org", posixTimeZone, "yes", "on", "NTP", "modify")
                .onErrorResumeNext(failureThrowable->{
                    authHeader = DigestUtil.digestAuthorization(failureThrowable, "", "POST", username, password);
                    // If the retried request completes with no value, switchIfEmpty emits "" so
                    // the caller still sees success; an empty first attempt is passed on as empty.
                    return axisClient.setTimeSettings(authHeader, "no", "pool.ntp.org", posixTimeZone, "yes", "on", "NTP", "modify")
                            .switchIfEmpty(Maybe.create(emitter -> {
                                // Disposal is checked first so no value is sent to a cancelled
                                // subscriber.
                                if(!emitter.isDisposed())
                                    emitter.onSuccess("");
                            }));
                });
    }

    @Override
    public void refresh() {
        // Restores the base camera's header, dropping any digest header built by earlier retries;
        // call this after the base camera's credentials change.
        authHeader = camera.getAuthHeader();
        username = camera.getUsername();
        password = camera.getPassword();
    }

    @Override
    public Maybe<String> configureImageResolution() {
        // Posts fixed image settings, among them a 640x480 resolution and the "jpeg" codec, in the
        // parameter order of setImageSettings.
        return axisClient.setImageSettings(authHeader,"640x480","30", "no", "no", "0",
                "unlimited", "0", "no", "0", "0", "no", "no", "no", "no", "no",
                "no", "", "no", "white", "black", "top", "", "1", "31", "0", "framerate",
                "32", "vbr", "no", "jpeg", "modify", "0")
                .onErrorResumeNext(failureThrowable->{
                    // Same digest step as in configureWifi: empty uri suffix, POST method, header
                    // kept for later calls.
                    authHeader = DigestUtil.digestAuthorization(failureThrowable, "", "POST", username, password);
                    return axisClient.setImageSettings(authHeader,"640x480","30", "no", "no", "0",
                            "unlimited", "0", "no", "0", "0", "no", "no", "no", "no", "no",
                            "no", "", "no", "white", "black", "top", "", "1", "31", "0", "framerate",
                            "32", "vbr", "no", "jpeg", "modify", "0");
                })
                .onErrorResumeNext(throwable -> {
                    // As in configureWifi, an EOFException cause becomes success with "" and any
                    // other error is passed on.
                    if(throwable.getCause() instanceof EOFException)
                        return Maybe.just("");
                    else
                        return Maybe.error(throwable);
                });
    }

    @Override
    public Maybe<String> disableSoundDetection() {
        // Completes at once with "" without contacting the camera, so a caller chaining setup
        // steps moves on.
        return Maybe.just("");
    }

    @Override
    public Maybe<String> configureOsd() {
        // Completes at once with "" without contacting the camera.
        return Maybe.just("");
    }

    @Override
    public Maybe<String> configureFtp(String host, String user, String directory, String password) {
        // These FTP settings are kept in fields because setupMotionDetection() reads them later.
        // That means configureFtp() must run first, or the motion action uploads to empty FTP
        // values.
        ftpHost = host;
        ftpUser = user;
        ftpDirectory = directory;
        ftpPassword = password;

        // One millisecond timestamp is shared by the form field, the digest uri suffix and the
        // SOAP URL, so all three describe the same request.
        String timestamp = String.valueOf(System.currentTimeMillis());


        // The SOAP FTP request is built only inside the error handler; if this plain post
        // succeeds, its body is the result and no SOAP FTP request is sent.
        return axisClient.requestServicesToken(authHeader, timestamp)
                    .onErrorResumeNext(failureThrowable-> {
                        // this.password is needed because the parameter named password holds the
                        // FTP password, while the digest must use the camera login.
                        authHeader = DigestUtil.digestAuthorization(failureThrowable, "?timestamp=" + timestamp, "POST", username, this.password);

                        // Maybe.create runs this body on each subscription; an exception thrown by
                        // execute() reaches the subscriber as an error.
                        return Maybe.create(emitter -> {
                            // The FTP config carries the host, "/", the user, the directory and
                            // the FTP password plus fixed flag values, shaped by the soapModel
                            // chosen in the constructor.
                            SoapClient client = new SoapClient(
                                    SoapConfigFactory.createConfig(soapModel, SoapConfigFactory.SoapAction.FTP, baseUrl + "/vapix/services?timestamp=" + timestamp, authHeader,
                                            host, "/", user, directory, password, "1", "0", "0"));

                            // client.execute() blocks on the subscribing thread. Disposal is checked
                            // after it returns so no result is sent to a cancelled observer.
                            Object response = client.execute();
                            if(emitter.isDisposed())
                                return;

                            // Only a SoapObject response counts as success and its toString() is
                            // emitted; any other result, null included, becomes an error.
                            if(response instanceof SoapObject){
                                emitter.onSuccess(response.toString());
                            }else if(!emitter.isDisposed()){
                                emitter.onError(new Exception("Fail to connecto to soap server!"));
                            }
                        });
                    });
    }

    @Override
    public String getModelName() {
        // Returns the model string given to the constructor, even one that matched no SoapModel.
        return model;
    }

    @Override
    public Maybe<Boolean> checkPirEnabled() {
        // Reports false without querying the camera.
        return Maybe.just(Boolean.valueOf(false));
    }

    @Override
    public Maybe<String> configureMotionDetection() {
        // This timestamp is shared by both services posts and both SOAP URLs in this chain.
        String timestamp = String.valueOf(System.currentTimeMillis());

        // The steps run strictly in order: add a window, update it, create an action, create an
        // action rule. An error that survives a step's retry ends the chain, and the steps after
        // it don't run.
        return axisClient.addMotionWindow(authHeader, "add", "Motion", "motion", "0")
                .onErrorResumeNext(failureThrowable-> {
                    // The digest uses GET here because the window requests are param.cgi queries,
                    // not form posts.
                    authHeader = DigestUtil.digestAuthorization(failureThrowable, "", "GET", username, password);
                    return axisClient.addMotionWindow(authHeader, "add", "Motion", "motion", "0");
                })
                .map(addResponse->{
                    // index of the last motion window listed in the response
                    motionIndex = 0;
                    // The response is scanned for M0, M1, ... until a name is missing. For
                    // example, if M0 through M2 are present the loop stops at 3 and the stored
                    // index is 2. If no name matches, the index stays 0. The update step
                    // below addresses the window at this index.
                    while (addResponse.contains("M" + motionIndex)) {
                        // Each increment moves to the next name; the loop can't run forever, since
                        // the response is finite and each name is longer than the one before it
                        // from some point on.
                        motionIndex++;
                    }

                    // The max keeps the index at 0 when not even "M0" was found, instead of -1.
                    motionIndex = Math.max(0, motionIndex -1);

                    // The emitted value is ignored by the next step, which reads only motionIndex.
                    return "";
                })
                .flatMap((updateResult->{
                    // motionWindowParams reads the motionIndex set just above, so the update keys
                    // name the window found in the add response.
                    return axisClient.updateMotionWindow(authHeader, "update", motionWindowParams())
                            .onErrorResumeNext(failureThrowable->{
                                authHeader = DigestUtil.digestAuthorization(failureThrowable, "", "GET", username, password);
                                // The retry builds a fresh map from the same motionIndex.
                                return axisClient.updateMotionWindow(authHeader, "update", motionWindowParams());
                            });
                }))
                .flatMap((windowResponse->{
                    // As in configureFtp, the SOAP action is sent only when the plain services
                    // POST fails. A success here skips creating the action and leaves motionId
                    // unchanged.
                    return axisClient.requestServicesSession(authHeader, timestamp)
                            .onErrorResumeNext(failureThrowable-> {
                                // The header is rebuilt as a POST digest with the timestamp
                                // suffix, because this request goes to /vapix/services and not to
                                // the GET param.cgi path used before.
                                authHeader = DigestUtil.digestAuthorization(failureThrowable, "?timestamp=" + timestamp, "POST", username, password);

                                return Maybe.create(emitter -> {
                                    // The action config combines fixed stream and file name values
                                    // with the four FTP fields, which are read when this body runs
                                    // on subscription.
                                    SoapClient client = new SoapClient(
                                            SoapConfigFactory.createConfig(soapModel, SoapConfigFactory.SoapAction.ADDACTION, baseUrl + "/vapix/services?timestamp=" + timestamp, authHeader,
                                                    "videocodec=jpeg&camera=1&fps=1/1",
                                                    "1000",
                                                    "0",
                                                    "1000",
                                                    "0",
                                                    "",
                                                    "image%y-%m-%d_%H-%M-%S-%f.jpg",
                                                    "0",
                                                    ftpHost,
                                                    ftpUser,
                                                    "0",
                                                    "/",
                                                    ftpDirectory,
                                                    "1",
                                                    "0",
                                                    ftpPassword));

                                    // execute() blocks the subscribing thread; disposal is checked
                                    // after it returns.
                                    Object response = client.execute();
                                    if(emitter.isDisposed())
                                        return;

                                    if(response instanceof SoapObject){
                                        // The action id is taken as the value of the response's
                                        // first property, read as a SoapPrimitive. It is stored
                                        // before success is emitted, so the rule step that follows
                                        // reads the new id.
                                        motionId = ((SoapPrimitive)((SoapObject) response).getProperty(0)).getValue().toString();
                                        emitter.onSuccess(response.toString());
                                    }else if(!emitter.isDisposed()){
                                        emitter.onError(new Exception("Fail to connect to soap server!"));
                                    }
                                });
                            });
                }))
                .flatMap(actionResponse-> {
                    // The same services post is repeated with the same timestamp; the SOAP action
                    // rule is built only when this post fails.
                    return axisClient.requestServicesSession(authHeader, timestamp).onErrorResumeNext(failureThrowable-> {
                        // The digest is built again from this step's failure, so the rule request
                        // carries a header for this exchange.
                        authHeader = DigestUtil.digestAuthorization(failureThrowable, "?timestamp=" + timestamp, "POST", username, password);

                        return Maybe.create(emitter -> {
                            // ADD_ACTIONRULE takes only motionId, which ties the new rule to the
                            // action created in the step before.
                            SoapClient client = new SoapClient(SoapConfigFactory.createConfig(soapModel, SoapConfigFactory.SoapAction.ADD_ACTIONRULE, baseUrl + "/vapix/services?timestamp=" + timestamp, authHeader, motionId));

                            Object response = client.execute();
                            if(emitter.isDisposed())
                                return;

                            // As in the other SOAP steps, only a SoapObject response counts as
                            // success.
                            if(response instanceof SoapObject){
                                emitter.onSuccess(response.toString());
                            }else if(!emitter.isDisposed()){
                                emitter.onError(new Exception("Fail to connecto to soap server!"));
                            }
                        });
                    });
                });
    }

    @Override
    public Maybe<String> changePassword(String host, String user, String password) {
        // Completes at once with "" without sending anything to the camera.
        return Maybe.just("");
    }

    // motion window settings keyed for the window at motionIndex
    private Map<String, String> motionWindowParams() {
        // For motionIndex 2 the prefix is "Motion.M2.", giving keys such as "Motion.M2.Bottom" and
        // "Motion.M2.Name".
        String prefix = "Motion.M" + motionIndex + ".";
        // LinkedHashMap keeps insertion order, so the query parameters are added to the URL in the
        // order they are put below.
        Map<String, String> params = new LinkedHashMap<>();
        params.put(prefix + "Bottom", "9999");
        params.put(prefix + "ImageSource", "0");
        params.put(prefix + "ObjectSize", "15");
        params.put(prefix + "WindowType", "include");
        params.put(prefix + "Top", "0");
        params.put(prefix + "Name", "Lookout");
        params.put(prefix + "Sensitivity", "90");
        params.put(prefix + "Right", "9999");
        params.put(prefix + "Left", "0");
        params.put(prefix + "History", "90");
        return params;
    }

    // maps a UTC offset in hours to a POSIX time zone string
    private static String getPosixTimeZone(float timeZoneOffsetHours) {
        // Each entry is matched with ==; values such as 5.5, 5.75 and 12.75 are exact in float, so
        // a raw offset of 20700000 ms (5.75 h) reaches "NPT-5:45". POSIX strings count hours west
        // of UTC as positive, so an offset of -14 maps to "+14".
        if (timeZoneOffsetHours == -14) return "<GMT+14>+14";
        if (timeZoneOffsetHours == -13) return "<GMT+13>+13";
        if (timeZoneOffsetHours == -12) return "<GMT+12>+12";
        // From here down, a negative offset becomes a positive POSIX number: -8 maps to
        // "PST8PDT,...".
        if (timeZoneOffsetHours == -11) return "SST11";
        if (timeZoneOffsetHours == -10) return "HAST10HADT,M3.2.0,M11.1.0";
        if (timeZoneOffsetHours == -9) return "AKST9AKDT,M3.2.0,M11.1.0";
        if (timeZoneOffsetHours == -8) return "PST8PDT,M3.2.0,M11.1.0";
        if (timeZoneOffsetHours == -7) return "MST7MDT,M3.2.0,M11.1.0";
        if (timeZoneOffsetHours == -6) return "CST6CDT,M3.2.0,M11.1.0";
        if (timeZoneOffsetHours == -5) return "CST5CDT,M3.2.0/0,M11.1.0/1";
        if (timeZoneOffsetHours == -4.5) return "VET4:30";
        if (timeZoneOffsetHours == -4) return "PYT4PYST,M10.3.0/0,M3.2.0/0";
        if (timeZoneOffsetHours == -3.5) return "NST3:30NDT,M3.2.0/0:01,M11.1.0/0:01";
        if (timeZoneOffsetHours == -3) return "BRT3BRST,M10.3.0/0,M2.3.0/0";
        if (timeZoneOffsetHours == -2) return "FNT2";
        if (timeZoneOffsetHours == -1) return "AZOT1AZOST,M3.5.0/0,M10.5.0/1";
        // Every zone whose raw offset is 0 gets this string, summer rule included.
        if (timeZoneOffsetHours == 0) return "GMT0BST,M3.5.0/1,M10.5.0";
        // Positive offsets become negative POSIX numbers: 1 maps to "CET-1CEST,...".
        if (timeZoneOffsetHours == 1) return "CET-1CEST,M3.5.0,M10.5.0/3";
        if (timeZoneOffsetHours == 2) return "EET-2EEST,M3.5.0/3,M10.5.0/4";
        if (timeZoneOffsetHours == 3) return "MSK-3MSD,M3.5.0,M10.5.0/3";
        if (timeZoneOffsetHours == 3.5) return "IRST-3:30";
        if (timeZoneOffsetHours == 4) return "AZT-4AZST,M3.5.0/4,M10.5.0/5";
        if (timeZoneOffsetHours == 4.5) return "AFT-4:30";
        if (timeZoneOffsetHours == 5) return "PKT-5";
        if (timeZoneOffsetHours == 5.5) return "IST-5:30";
        if (timeZoneOffsetHours == 5.75) return "NPT-5:45";
        if (timeZoneOffsetHours == 6) return "OMST-6OMSST,M3.5.0,M10.5.0/3";
        if (timeZoneOffsetHours == 6.5) return "MMT-6:30";
        if (timeZoneOffsetHours == 7) return "WIT-7";
        if (timeZoneOffsetHours == 8) return "CST-8";
        if (timeZoneOffsetHours == 9) return "JST-9";
        if (timeZoneOffsetHours == 9.5) return "CST-9:30";
        if (timeZoneOffsetHours == 10) return "EST-10EST,M10.1.0,M4.1.0/3";
        if (timeZoneOffsetHours == 11) return "SBT-11";
        if (timeZoneOffsetHours == 11.5) return "NFT-11:30";
        if (timeZoneOffsetHours == 12) return "NZST-12NZDT,M9.5.0,M4.1.0/3";
        if (timeZoneOffsetHours == 12.75) return "CHAST-12:45CHADT,M9.5.0/2:45,M4.1.0/2:45";
        if (timeZoneOffsetHours == 13) return "TOT-13";
        // Offsets with no entry, for example 8.75 or 14, return "", and configureDateTime() still sends that
        // empty value as root_Time_POSIXTimeZone.
        return "";
    }

    @Override
    public boolean isLoggedIn() {
        // Always reports false; no login state is tracked in this class.
        return false;
    }

    @Override
    public boolean isSecured() {
        // Always reports false.
        return false;
    }


    /**
     * Retrofit interface whose methods each describe one HTTP request; the body of each response
     * is emitted through a Maybe<String>.
     */
    private interface AxisInnerCameraType1 {
        @FormUrlEncoded
        @POST("/vapix/services")
        Maybe<String> requestServicesToken(@Header("Authorization") String authHeader, @Field("timestamp") String timestamp);

        @GET("/axis-cgi/operator/param.cgi")
        Maybe<String> addMotionWindow(@Header("Authorization") String authHeader, @Query("action") String action,
                                                @Query("group") String group, @Query("template") String template,
                                                @Query("Motion.M.ImageSource") String imageSource);

        /**
         * Each argument fills the form field named in its annotation, so the caller's positional
         * values must follow this parameter order.
         */
        @FormUrlEncoded
        @POST("/sm/sm.srv")
        Maybe<String> setTimeSettings(@Header("Authorization") String authHeader, @Field("root_Time_ObtainFromDHCP") String rootTimeObtainFromDHCP,
                                      @Field("root_Time_NTP_Server") String rootTimeNTPServer, @Field("root_Time_POSIXTimeZone") String rootTimePOSIXTimeZone,
                                      @Field("root_Time_DST_Enabled") String rootTimeDSTEnabled, @Field("Time_DST_Enabled") String timeDSTEnabled,
                                      @Field("root_Time_SyncSource") String rootTimeSyncSource, @Field("action") String action);

        /**
         * The query keys name the window the map is built for (Motion.M<index>.*).
         */
        @GET("/axis-cgi/operator/param.cgi")
        Maybe<String> updateMotionWindow(@Header("Authorization") String authHeader, @Query("action") String action,
                                         @QueryMap Map<String, String> window);


        /**
         * Callers pass every field positionally; a value placed one slot off would land in a
         * different camera setting.
         */
        @FormUrlEncoded
        @POST("/sm/sm.srv")
        Maybe<String> setImageSettings(@Header("Authorization") String authHeader, @Field("root_Image_I0_Appearance_Resolution") String rootImageI0AppearanceResolution,
                                      @Field("root_Image_I0_Appearance_Compression") String rootImageI0AppearanceCompression, @Field("root_Image_I0_Appearance_MirrorEnabled") String rootImageI0AppearanceMirrorEnabled,
                                      @Field("MirrorEnabled") String mirrorEnabled, @Field("root_Image_I0_Appearance_Rotation") String rootImageI0AppearanceRotation,
                                      @Field("maxframerate") String maxframerate, @Field("root_Image_I0_Stream_FPS") String rootImageI0StreamFPS,
                                      @Field("root_Image_I0_Overlay_Enabled") String rootImageI0OverlayEnabled, @Field("root_Image_I0_Overlay_XPos") String rootImageI0OverlayXPos,
                                      @Field("root_Image_I0_Overlay_YPos") String rootImageI0OverlayYPos, @Field("Enabled") String enabled,
                                      @Field("root_Image_I0_Text_DateEnabled") String rootImageI0TextDateEnabled, @Field("DateEnabled") String dateEnabled,
                                      @Field("root_Image_I0_Text_ClockEnabled") String rootImageI0TextClockEnabled, @Field("ClockEnabled") String clockEnabled,
                                      @Field("root_Image_I0_Text_TextEnabled") String rootImageI0TextTextEnabled, @Field("root_Image_I0_Text_String") String rootImageI0TextString,
                                      @Field("TextEnabled") String textEnabled, @Field("root_Image_I0_Text_Color") String rootImageI0TextColor,
                                      @Field("root_Image_I0_Text_BGColor") String rootImageI0TextBGColor, @Field("root_Image_I0_Text_Position") String rootImageI0TextPosition,
                                      @Field("root_Image_I0_MPEG_ProfileLevel") String rootImageI0MPEGProfileLevel, @Field("root_Image_I0_MPEG_ICount") String rootImageI0MPEGICount,
                                      @Field("root_Image_I0_MPEG_PCount") String rootImageI0MPEGPCount, @Field("root_Image_I0_MPEG_BCount") String rootImageI0MPEGBCount,
                                      @Field("root_Image_I0_RateControl_Priority") String rootImageI0RateControlPriority, @Field("GOVlength") String govLength,
                                      @Field("root_Image_I0_RateControl_Mode") String rootImageI0RateControlMode, @Field("root_Audio_A0_Enabled") String rootAudioA0Enabled,
                                      @Field("videocodec") String videocodec, @Field("action") String action,
                                      @Field("root_Image_I1_Appearance_Rotation") String rootImageI1AppearanceRotation);


        /**
         * The caller sends the passphrase in the W0 passphrase slot and fixed values in the WEP
         * and dot1x slots, all matched by position.
         */
        @FormUrlEncoded
        @POST("/sm/sm.srv")
        Maybe<String> configureWireless(@Header("Authorization") String authHeader, @Field("root_Network_Wireless_ESSID") String rootNetworkWirelessESSID,
                                       @Field("root_Network_Wireless_Mode") String rootNetworkWirelessMode, @Field("encryptionMethod") String encryptionMethod,
                                       @Field("root_Network_Wireless_W0_Enabled") String rootNetworkWirelessW0Enabled, @Field("root_Network_Wireless_WEP_Enabled") String rootNetworkWirelessWEPEnabled,
                                       @Field("root_Network_Wireless_W1_Enabled") String rootNetworkWirelessW1Enabled, @Field("action") String action,
                                       @Field("root_Network_Wireless_W0_GenerationMethod") String rootNetworkWirelessW0GenerationMethod, @Field("root_Network_Wireless_W0_Key") String rootNetworkWirelessW0Key,
                                       @Field("root_Network_Wireless_W0_Passphrase") String rootNetworkWirelessW0Passphrase, @Field("root_Network_Wireless_WEP_Authentication") String rootNetworkWirelessWEPAuthentication,
                                       @Field("root_Network_Wireless_WEP_KeyLength") String rootNetworkWirelessWEPKeyLength, @Field("root_Network_Wireless_WEP_GenerationMethod") String rootNetworkWirelessWEPGenerationMethod,
                                       @Field("root_Network_Wireless_WEP_Passphrase") String rootNetworkWirelessWEPPassphrase, @Field("root_Network_Wireless_WEP_Key1") String rootNetworkWirelessWEPKey1,
                                       @Field("root_Network_Wireless_WEP_Key2") String rootNetworkWirelessWEPKey2, @Field("root_Network_Wireless_WEP_Key3") String rootNetworkWirelessWEPKey3,
                                       @Field("root_Network_Wireless_WEP_Key4") String rootNetworkWirelessWEPKey4, @Field("root_Network_Wireless_WEP_ActiveKey") String rootNetworkWirelessWEPActiveKey,
                                       @Field("Key1_Man64") String key1Man64, @Field("Active_WEP_Key64M") String activeWEPKey64M,
                                       @Field("Key2_Man64") String key2Man64, @Field("Key3_Man64") String key3Man64,
                                       @Field("Key4_Man64") String key4Man64, @Field("Key1_Man128") String key1Man128,
                                       @Field("Active_WEP_Key128M") String activeWEPKey128M, @Field("Key2_Man128") String key2Man128,
                                       @Field("Key3_Man128") String key3Man128, @Field("Key4_Man128") String key4Man128,
                                       @Field("Key1_ASCII64") String key1ASCII64, @Field("Active_WEP_Key64A") String activeWEPKey64A,
                                       @Field("Key2_ASCII64") String key2ASCII64, @Field("Key3_ASCII64") String key3ASCII64,
                                       @Field("Key4_ASCII64") String key4ASCII64, @Field("Key1_ASCII128") String key1ASCII128,
                                       @Field("Active_WEP_Key128A") String activeWEPKey128A, @Field("Key2_ASCII128") String key2ASCII128,
                                       @Field("Key3_ASCII128") String key3ASCII128, @Field("Key4_ASCII128") String key4ASCII128,
                                       @Field("Key_WEP_Passphrase64") String keyWEPPassphrase64, @Field("Active_WEP_Key64P") String activeWEPKey64P,
                                       @Field("Key_WEP_Passphrase128") String keyWEPPassphrase128, @Field("Active_WEP_Key128P") String activeWEPKey128P,
                                       @Field("enterprisetype") String enterprisetype, @Field("root_Network_Wireless_W1_dot1xMethod") String rootNetworkWirelessW1Dot1xMethod,
                                       @Field("root_Network_Interface_I1_dot1x_EAPTLS_Identity") String rootNetworkInterfaceI1Dot1xEAPTLSIdentity,
                                       @Field("Network_Interface_I1_dot1x_EAPTLS_PrivateKeyPassword") String networkInterfaceI1Dot1xEAPTLSPrivateKeyPassword,
                                       @Field("root_Network_Interface_I1_dot1x_EAPOLVersion") String rootNetworkInterfaceI1Dot1xEAPOLVersion);


        /**
         * Declares the same path, method, header and field as requestServicesToken;
         * configureMotionDetection uses it for both its action and rule steps.
         */
        @FormUrlEncoded
        @POST("/vapix/services")
        Maybe<String> requestServicesSession(@Header("Authorization") String authHeader, @Field("timestamp") String timestamp);
    }
}
