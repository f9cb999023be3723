/*
 * Logs in to a Foscam camera whose CGI endpoints take credentials in the query string. fetchInfo
 * and fetchSession both try /get_status.cgi first and pass a 401 HTTP response straight to the
 * caller. Any other failure switches to the getDevInfo command on /cgi-bin/CGIProxy.fcgi. A
 * getDevInfo body whose result is -1 or -2 becomes AuthenticationException, and any other body is
 * returned as it is. Both methods read the username and password fields, so fetchSession needs
 * fetchInfo or the setters to have stored them. A Basic authHeader is kept alongside them for
 * getAuthHeader.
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

import org.apache.http.HttpStatus;
import org.apache.http.auth.AuthenticationException;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class FoscamCamera extends CameraBasicClient.BaseCamera {
    protected FoscamCamera.FoscamInnerCamera innerCamera;
    public static final String TAG = "FoscamCamera";
    /**
     * Initialised to empty strings, so an early fetchSession sends empty user and password values
     * rather than null.
     */
    private String username = "";
    private String password = "";
    private String authHeader = "";
    private Retrofit retrofit;

    public FoscamCamera(Retrofit retrofit) {
        this.retrofit = retrofit;
        innerCamera = retrofit.create(FoscamInnerCamera.class);
    }

    @Override
    public Maybe<String> fetchInfo(@NonNull final String username, @NonNull final String password) {
        this.username = username;
        this.password = password;
        this.authHeader = "Basic " + EncodeUtils.encodeBase64(username + ":" + password);
        // get_status.cgi names its parameters user and pwd, while CGIProxy.fcgi uses usr and pwd.
        return innerCamera.fetchStatus(username, password).onErrorResumeNext(
                new Function<Throwable, Maybe<? extends String>>() {
                    @Override
                    public Maybe<? extends String> apply(Throwable throwable) throws Exception {
                        // Kind.HTTP is checked as well, so a 401 is recognised only when the
                        // server actually answered. Errors of any other kind fall through to
                        // getDevInfo.
                        if ((throwable instanceof RetrofitException)
                                && ((RetrofitException) throwable).getKind() == RetrofitException.Kind.HTTP
                                && ((RetrofitException) throwable).getResponse() != null
                                && ((RetrofitException) throwable).getResponse().code() == HttpStatus.SC_UNAUTHORIZED) {
                            return Maybe.error(throwable);
                        } else {
                            return innerCamera.sendCommand(username, password, "getDevInfo")
                                    .flatMap(new Function<String, MaybeSource<String>>() {
                                        @Override
                                        public MaybeSource<String> apply(final String content) throws Exception {
                                            // Result 0 is the success code, and -1 and -2 are
                                            // treated as credential failures. Example: a body
                                            // containing <result>-2</result> ends fetchInfo with
                                            // AuthenticationException. A body with
                                            // <result>-3</result> is returned like a success.
                                            final boolean success = content != null && content.contains("<result>0</result>");
                                            boolean authFail = content != null && (content.contains("<result>-2</result>") || content.contains("<result>-1</result>"));
                                            final boolean authFailCopy = authFail;
                                            // Maybe.create defers the decision until subscription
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
                                                        // Unrecognised result values, and bodies without a
                                                        // result element, pass through unchanged for the
                                                        // caller to interpret.
                                                        emitter.onSuccess(content);
                                                    }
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
        // Each setter re-encodes the current pair, so getAuthHeader follows the newest
        // credentials.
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
        // This has the same fallback as fetchInfo. A getDevInfo body with result -1 or -2
        // becomes AuthenticationException, and any other body is returned.
        return innerCamera.fetchStatus(username, password).onErrorResumeNext(new Function<Throwable, Maybe<? extends String>>() {
            @Override
            public Maybe<? extends String> apply(Throwable throwable) throws Exception {
                // Same 401 test as fetchInfo, including the Kind.HTTP check.
                if ((throwable instanceof RetrofitException)
                        && ((RetrofitException) throwable).getKind() == RetrofitException.Kind.HTTP
                        && ((RetrofitException) throwable).getResponse() != null
                        && ((RetrofitException) throwable).getResponse().code() == HttpStatus.SC_UNAUTHORIZED) {
                    return Maybe.error(throwable);
                } else {
                    return innerCamera.sendCommand(username, password, "getDevInfo")
                            .flatMap(new Function<String, MaybeSource<String>>() {
                                @Override
                                public MaybeSource<String> apply(String content) throws Exception {
                                    // Returns immediately through Maybe.error or Maybe.just,
                                    // instead of the deferred Maybe.create used in fetchInfo.
                                    if (content.contains("<result>-2</result>") || content.contains("<result>-1</result>")) {
                                        return Maybe.error(new AuthenticationException());
                                    }
                                    return Maybe.just(content);
                                }
                            });
                }
            }
        });
    }

    @Override
    public String getModel() {
        // No model is supplied for this camera, so callers receive null.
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
        /**
         * Both endpoints are absolute paths, so they resolve against the host root of the Retrofit
         * base URL.
         */
        @GET("/get_status.cgi")
        Maybe<String> fetchStatus(@Query("user") String user, @Query("pwd") String password);

        @GET("/cgi-bin/CGIProxy.fcgi")
        Maybe<String> sendCommand(@Query("usr") String user, @Query("pwd") String password, @Query("cmd") String command);
    }
}
