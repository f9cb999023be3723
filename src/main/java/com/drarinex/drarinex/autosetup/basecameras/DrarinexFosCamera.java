/*
 * Logs in to a Foscam-style camera whose CGI endpoints take credentials in the query string, and
 * records whether the camera reports Wi-Fi. fetchInfo first calls /get_status.cgi. A 401 there
 * goes straight to the caller. Any other error switches to the CGIProxy.fcgi commands getDevInfo
 * and then getProductWifiType. The getDevInfo body decides the outcome: result -1 or -2 raises
 * AuthenticationException, and any other body is passed on. fetchSession uses the same two
 * endpoints only to pull out the product name. A Basic authHeader is kept in step with the
 * credentials and exposed through getAuthHeader. The requests here carry the credentials as query
 * parameters instead.
 */
package com.drarinex.drarinex.autosetup.basecameras;

import android.support.annotation.NonNull;

import com.drarinex.drarinex.autosetup.CameraBasicClient;
import com.drarinex.drarinex.data.net.RetrofitException;
import com.drarinex.drarinex.models.NetworkDevice;
import com.drarinex.drarinex.utils.EncodeUtils;
import com.hikvision.sadp.SadpManager;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.MaybeSource;
import io.reactivex.functions.Function;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpStatus;
import org.apache.http.auth.AuthenticationException;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class DrarinexFosCamera extends CameraBasicClient.BaseCamera {
    protected DrarinexFosCamera.FoscamInnerCamera innerCamera;
    public static final String TAG = "DrarinexFosCamera";
    private String username = "";
    private String password = "";
    private String authHeader = "";
    private Retrofit retrofit;
    /**
     * Set during the getProductWifiType step of fetchInfo. It is left unchanged when
     * get_status.cgi succeeds, because that step then never runs.
     */
    private boolean wifiEnabled;

    public DrarinexFosCamera(Retrofit retrofit) {
        this.retrofit = retrofit;
        innerCamera = retrofit.create(DrarinexFosCamera.FoscamInnerCamera.class);
    }

    @Override
    public Maybe<String> fetchInfo(@NonNull final String username, @NonNull final String password) {
        this.username = username;
        this.password = password;
        this.authHeader = "Basic " + EncodeUtils.encodeBase64(username + ":" + password);
        // get_status.cgi takes user and pwd, whereas CGIProxy.fcgi below takes usr and pwd.
        return innerCamera.fetchStatus(username, password).onErrorResumeNext(
                new Function<Throwable, Maybe<? extends String>>() {
                    @Override
                    public Maybe<? extends String> apply(Throwable throwable) throws Exception {
                        // Only a 401 in a RetrofitException that has a response is passed through.
                        // Any other failure of get_status.cgi, including non-HTTP errors, moves on
                        // to the CGIProxy commands.
                        if ((throwable instanceof RetrofitException)
                                && ((RetrofitException) throwable).getResponse() != null
                                && ((RetrofitException) throwable).getResponse().code() == HttpStatus.SC_UNAUTHORIZED) {
                            return Maybe.error(throwable);
                        } else {
                            return innerCamera.sendCommand(username, password, "getDevInfo")
                                    .flatMap(new Function<String, MaybeSource<String>>() {
                                        @Override
                                        public MaybeSource<String> apply(final String content) throws Exception {
                                            // The status is read from the result element with
                                            // plain substring checks, so the rest of the body's
                                            // layout does not matter.
                                            final boolean success = content != null && content.contains("<result>0</result>");
                                            boolean authFail = content != null && (content.contains("<result>-2</result>") || content.contains("<result>-1</result>"));
                                            final boolean authFailCopy = authFail;
                                            // Maybe.create defers the outcome until subscription
                                            // and emits nothing once the downstream has been
                                            // disposed.
                                            return Maybe.create(new MaybeOnSubscribe<String>() {
                                                @Override
                                                public void subscribe(MaybeEmitter<String> emitter) throws Exception {
                                                    if (emitter.isDisposed()) {
                                                        return;
                                                    }
                                                    if (success) {
                                                        emitter.onSuccess(content);
                                                    } else if (authFailCopy) {
                                                        if (!emitter.isDisposed()) {
                                                            emitter.onError(new AuthenticationException());
                                                        }
                                                    } else {
                                                        // A body with any other result value, or with no
                                                        // result element, still counts as success and
                                                        // continues to the Wi-Fi query.
                                                        emitter.onSuccess(content);
                                                    }
                                                }
                                            });
                                        }
                                    }).flatMap(new Function<String, MaybeSource<String>>() {
                                        @Override
                                        public MaybeSource<String> apply(final String content) throws Exception {
                                            // Runs only after getDevInfo has passed. It returns
                                            // the getDevInfo body, not the Wi-Fi response, so
                                            // callers of fetchInfo always receive device info.
                                            return innerCamera.sendCommand(username, password, "getProductWifiType").map(new Function<String, String>() {
                                                @Override
                                                public String apply(String wifiResponse) throws Exception {
                                                    String wifiType = extractGroup(wifiResponse, "<wifiType>(.+)</wifiType>");
                                                    // Defaults to true, so a missing or non-numeric
                                                    // wifiType leaves Wi-Fi treated as enabled (for no
                                                    // match, extractGroup returns "unknown", which fails
                                                    // to parse). Example: a wifiType of 0 gives false
                                                    // and a wifiType of 1 gives true.
                                                    wifiEnabled = true;
                                                    try {
                                                        wifiEnabled = Integer.parseInt(wifiType) > 0;
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    return content;
                                                }
                                            });
                                        }
                                    });
                        }
                    }
                });
    }

    @Override
    public String getAuthHeader() {
        return authHeader;
    }

    @Override
    public String getUsername() {
        return this.username;
    }

    @Override
    public String getPassword() {
        return this.password;
    }

    @Override
    public void setUsername(String username) {
        this.username = username;
        // Each setter re-encodes the current pair. The fields start as empty strings, so the other
        // half of the pair is never null here.
        this.authHeader = "Basic " + EncodeUtils.encodeBase64(username + ":" + password);
    }

    @Override
    public void setPassword(String password) {
        this.password = password;
        this.authHeader = "Basic " + EncodeUtils.encodeBase64(username + ":" + password);
    }

    @Override
    public Maybe<Boolean> probe(SadpManager sadpManager, String serial, String ip, NetworkDevice networkDevice) {
        return Maybe.just(true);
    }

    @Override
    public Maybe<String> fetchSession() {
        // Unlike fetchInfo, any failure of get_status.cgi falls back to getDevInfo, including a
        // 401, and no result code is checked.
        return innerCamera.fetchStatus(username, password).onErrorResumeNext(new Function<Throwable, Maybe<? extends String>>() {
            @Override
            public Maybe<? extends String> apply(Throwable throwable) throws Exception {
                return innerCamera.sendCommand(username, password, "getDevInfo");
            }
        }).map(new Function<String, String>() {
            @Override
            public String apply(String content) throws Exception {
                // The body of whichever endpoint answered is searched, so a get_status.cgi reply
                // without a productName element yields "unknown".
                return extractGroup(content, "<productName>(.+)</productName>");
            }
        });
    }

    /**
     * Returns capture group 1 of the first match of patternStr, or "unknown" for null content or
     * no match. patternStr must define at least one group, because group(1) is read directly.
     * Example: <productName>CamX</productName> with <productName>(.+)</productName> gives CamX.
     */
    public static String extractGroup(String content, String patternStr) {
        String model = "unknown";
        if (content != null) {
            Pattern mac = Pattern.compile(patternStr);
            Matcher matcher = mac.matcher(content);
            if (matcher.find()) {
                model = matcher.group(1);
            }
        }
        return model;
    }

    @Override
    public String getModel() {
        return null;
    }

    @Override
    public String getDefaultPassword() {
        return "";
    }

    @Override
    public String getDefaultUsername() {
        return "admin";
    }

    @Override
    public Retrofit getRetrofit() {
        return retrofit;
    }

    private interface FoscamInnerCamera {
        @GET("/get_status.cgi")
        Maybe<String> fetchStatus(@Query("user") String user, @Query("pwd") String password);

        @GET("/cgi-bin/CGIProxy.fcgi")
        Maybe<String> sendCommand(@Query("usr") String user, @Query("pwd") String password, @Query("cmd") String command);
    }
}
