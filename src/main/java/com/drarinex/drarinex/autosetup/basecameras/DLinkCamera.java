/*
 * Talks to a D-Link camera using HTTP Basic credentials, which are rebuilt whenever the username
 * or password changes. fetchInfo tries eng/mainFrame.cgi?nav=Status and falls back to the root
 * page. fetchSession walks a chain of three pages: the same main-frame status page, then
 * /stsdev.htm, then /var.js. In both methods a 401 from a RetrofitException stops the chain and
 * reaches the caller unchanged. Any other error moves on to the next page. extractSoftwareVersion
 * is a static helper that parses a version string out of page text.
 */
package com.drarinex.drarinex.autosetup.basecameras;

import android.support.annotation.NonNull;

import com.drarinex.drarinex.autosetup.CameraBasicClient;
import com.drarinex.drarinex.data.net.RetrofitException;
import com.drarinex.drarinex.models.NetworkDevice;
import com.drarinex.drarinex.utils.EncodeUtils;
import com.hikvision.sadp.SadpManager;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpStatus;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public class DLinkCamera extends CameraBasicClient.BaseCamera {
    private Retrofit retrofit;
    protected DLinkCamera.DLinkInnerCamera innerCamera;
    private String username;
    private String password;
    private String authHeader = "";

    public DLinkCamera(Retrofit retrofit) {
        this.retrofit = retrofit;
        innerCamera = retrofit.create(DLinkInnerCamera.class);
    }

    @Override
    public Maybe<String> fetchInfo(@NonNull final String username, @NonNull final String password) {
        this.username = username;
        this.password = password;
        // Built before the request so that the request and getAuthHeader use the same value. For
        // user admin and an empty password, the encoded text is "admin:".
        this.authHeader = "Basic " + EncodeUtils.encodeBase64(username + ":" + password);
        return innerCamera.fetchMainFrame(authHeader, "Status").onErrorResumeNext(
                new Function<Throwable, Maybe<? extends String>>() {
                    @Override
                    public Maybe<? extends String> apply(Throwable throwable) throws Exception {
                        // Only an HTTP response with status 401 is passed on. Network failures,
                        // other status codes and non-Retrofit errors fall through to the root
                        // page.
                        if ((throwable instanceof RetrofitException)
                                && ((RetrofitException) throwable).getResponse() != null
                                && ((RetrofitException) throwable).getResponse().code() == HttpStatus.SC_UNAUTHORIZED) {
                            return Maybe.error(throwable);
                        } else {
                            // The fallback has no handler of its own, so any failure here ends the
                            // Maybe.
                            return innerCamera.fetchRootPage(authHeader);
                        }
                    }
                });
    }

    @Override
    public Maybe<Boolean> probe(SadpManager sadpManager, String serial, String ip, NetworkDevice networkDevice) {
        return Maybe.just(true);
    }

    @Override
    public Maybe<String> fetchSession() {
        // This first step requests the same path and query as fetchInfo, through a separate
        // interface method.
        return innerCamera.fetchMainFrameStatus(authHeader, "Status").onErrorResumeNext(
                new Function<Throwable, Maybe<? extends String>>() {
                    @Override
                    public Maybe<? extends String> apply(Throwable throwable) throws Exception {
                        if ((throwable instanceof RetrofitException)
                                && ((RetrofitException) throwable).getResponse() != null
                                && ((RetrofitException) throwable).getResponse().code() == HttpStatus.SC_UNAUTHORIZED) {
                            return Maybe.error(throwable);
                        } else {
                            return innerCamera.fetchDeviceStatus(authHeader);
                        }
                    }
                }).onErrorResumeNext(new Function<Throwable, Maybe<? extends String>>() {
            @Override
            public Maybe<? extends String> apply(Throwable throwable) throws Exception {
                // This second handler also receives the 401 re-raised by the first one, so it
                // repeats the check. A 401 from either earlier page is passed through instead of
                // triggering the var.js request.
                if ((throwable instanceof RetrofitException)
                        && ((RetrofitException) throwable).getResponse() != null
                        && ((RetrofitException) throwable).getResponse().code() == HttpStatus.SC_UNAUTHORIZED) {
                    return Maybe.error(throwable);
                } else {
                    // Last fallback. If it fails, the Maybe ends with that error and no further
                    // page is tried.
                    return innerCamera.fetchVarScript(authHeader);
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
        // Each setter re-encodes the current username and password pair, so getAuthHeader and
        // later requests use the newest credentials.
        this.username = username;
        this.authHeader = "Basic " + EncodeUtils.encodeBase64(username + ":" + password);
    }

    @Override
    public void setPassword(String password) {
        this.password = password;
        this.authHeader = "Basic " + EncodeUtils.encodeBase64(username + ":" + password);
    }

    /**
     * Returns the first quoted argument of the g_softwareversion GV(...) call, or "1.00" when
     * content is null or nothing matches. Example: var g_softwareversion=GV("1.10","2.00"); yields
     * 1.10. Both arguments must be non-empty for the pattern to match, because each group is (.+).
     */
    public static String extractSoftwareVersion(String content) {
        String version = "1.00";
        if (content != null) {
            Pattern mac = Pattern.compile("var g_softwareversion=GV\\(\"(.+)\",\"(.+)\"\\);");
            Matcher matcher = mac.matcher(content);
            if (matcher.find()) {
                version = matcher.group(1);
            }
        }

        return version;
    }

    @Override
    public String getModel() {
        // No model string is supplied for this camera, so callers get null.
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

    private interface DLinkInnerCamera {
        @GET("/")
        Maybe<String> fetchRootPage(@Header("Authorization") String authentication);

        /**
         * Paths without a leading slash resolve against the path of the Retrofit base URL. Paths
         * starting with / resolve against the host root.
         */
        @GET("eng/mainFrame.cgi")
        Maybe<String> fetchMainFrame(@Header("Authorization") String authentication, @Query("nav") String nav);

        @GET("/stsdev.htm")
        Maybe<String> fetchDeviceStatus(@Header("Authorization") String authentication);

        @GET("eng/mainFrame.cgi")
        Maybe<String> fetchMainFrameStatus(@Header("Authorization") String authentication, @Query("nav") String nav);

        @GET("/var.js")
        Maybe<String> fetchVarScript(@Header("Authorization") String authentication);
    }
}
