/*
 * Logs in to an Axis camera with HTTP Digest authentication and reads its viewer page. fetchInfo
 * stores the credentials and requests /view/viewer_index.shtml?id=1 with the current authHeader.
 * If that request fails, DigestUtil turns the camera's 401 challenge into a Digest header, and the
 * request is sent once more with it. The header stays in authHeader, so fetchSession starts with
 * the last header and builds a new one only when the camera rejects it. fetchSession reads the
 * username and password fields, so fetchInfo or the setters must have set them first.
 */
package com.drarinex.drarinex.autosetup.basecameras;

import android.support.annotation.NonNull;

import com.drarinex.drarinex.autosetup.CameraBasicClient;
import com.drarinex.drarinex.models.NetworkDevice;
import com.hikvision.sadp.SadpManager;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * Axis camera: the viewer page is requested first; on failure a Digest Authorization header
 * is built from the camera's challenge and the request is retried with it.
 */

public class AxisCamera extends CameraBasicClient.BaseCamera {

    private static final String TAG = "AxisCamera";
    /**
     * Returned by getModel. It holds the URL passed to the constructor, not a model name read from
     * the camera.
     */
    private String baseUrl;
    private Retrofit retrofit;
    protected AxisCamera.DLinkInnerCamera innerCamera;
    private String username;
    private String password;
    /**
     * Starts empty, so the first request carries no Digest credentials and draws the challenge.
     * After that it holds the last header DigestUtil built.
     */
    private String authHeader = "";

    public AxisCamera(Retrofit retrofit, String url) {
        this.retrofit = retrofit;
        this.baseUrl = url;
        innerCamera = retrofit.create(AxisCamera.DLinkInnerCamera.class);
    }

    @Override
    public Maybe<String> fetchInfo(@NonNull final String username, @NonNull final String password) {
        this.username = username;
        this.password = password;
        return innerCamera.fetchViewerIndex(authHeader, "1").onErrorResumeNext(
                new Function<Throwable, Maybe<? extends String>>() {
                    @Override
                    public Maybe<? extends String> apply(Throwable throwable) throws Exception {
                        // An empty url suffix means the digest is computed for the path and query
                        // of the request that failed, e.g. /view/viewer_index.shtml?id=1. A null
                        // result makes the original error reach the caller. That happens when the
                        // failure is not a 401, has no Digest challenge, or the header can't be
                        // built.
                        authHeader = DigestUtil.buildDigestAuth(throwable, "", "GET", username, password);
                        if (authHeader == null)
                            return Maybe.error(throwable);
                        // The retry has no error handler of its own, so a second failure ends the
                        // Maybe with that error.
                        return innerCamera.fetchViewerIndex(authHeader, "1");
                    }
                });
    }

    @Override
    public Maybe<String> fetchSession() {
        // Runs the same request-then-retry sequence as fetchInfo, but with the credentials already
        // stored.
        return innerCamera.fetchViewerIndex(authHeader, "1").onErrorResumeNext(
                new Function<Throwable, Maybe<? extends String>>() {
                    @Override
                    public Maybe<? extends String> apply(Throwable throwable) throws Exception {
                        authHeader = DigestUtil.buildDigestAuth(throwable, "", "GET", username, password);
                        if (authHeader == null)
                            return Maybe.error(throwable);
                        return innerCamera.fetchViewerIndex(authHeader, "1");
                    }
                });
    }

    @Override
    public Maybe<Boolean> probe(SadpManager sadpManager, String serial, String ip, NetworkDevice networkDevice) {
        return Maybe.just(true);
    }

    @Override
    public String getModel() {
        return baseUrl;
    }

    @Override
    public String getAuthHeader() {
        return this.authHeader;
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
    }

    @Override
    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String getDefaultPassword() {
        return "";
    }

    @Override
    public String getDefaultUsername() {
        return "root";
    }

    @Override
    public Retrofit getRetrofit() {
        return this.retrofit;
    }

    private interface DLinkInnerCamera {
        @GET("/view/viewer_index.shtml")
        Maybe<String> fetchViewerIndex(@Header("Authorization") String authentication, @Query("id") String id);
    }
}
