package com.drarinex.service.camera.basecameras;

import com.drarinex.domain.dtos.NetworkDevice;
import com.drarinex.service.camera.CameraBasicClient;
import com.drarinex.service.common.DigestUtil;

import io.reactivex.Maybe;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * AXIS API
 * 1) getViewerIndex in order to authorize a user.
 */
public class AxisCamera extends CameraBasicClient.BaseCamera {

    /**
     * Bound to this class's private interface, which only serves the viewer index page.
     */
    protected DLinkInnerCamera innerCamera;
    private Retrofit retrofit;
    private String authHeader = "";
    private String username, host, password;

    public AxisCamera(Retrofit retrofit, String host) {
        this.retrofit = retrofit;
        this.host = host;
        this.innerCamera = retrofit.create(DLinkInnerCamera.class);
    }

    @Override
    public Maybe<Boolean> authenticate(String deviceName, String password, NetworkDevice device) {
        return Maybe.just(true);
    }

    @Override
    public Maybe<String> queryInfo(String username, String password) {
        this.username = username;
        this.password = password;

        // The first request goes out with an empty Authorization header; a failure is treated as a
        // digest challenge.
        return innerCamera.getViewerIndex(authHeader, "1")
                .onErrorResumeNext(throwable -> {
                    // A null result means no digest header could be built, so the original error
                    // is passed on instead of retrying.
                    authHeader = DigestUtil.digestAuthorization(throwable, "", "GET", username, password);
                    if(authHeader == null) {
                        return Maybe.error(throwable);
                    } else {
                        return innerCamera.getViewerIndex(authHeader, "1");
                    }
                });
    }

    @Override
    public Maybe<String> fetchInfo() {
        // Reuses the header stored by the last queryInfo, so fetchInfo depends on queryInfo having
        // run first.
        return innerCamera.getViewerIndex(authHeader, "1")
                .onErrorResumeNext(throwable -> {
                    authHeader = DigestUtil.digestAuthorization(throwable, "", "GET", username, password);
                    if(authHeader == null) {
                        return Maybe.error(throwable);
                    } else {
                        return innerCamera.getViewerIndex(authHeader, "1");
                    }
                });
    }

    @Override
    public Retrofit getRetrofit() {
        return retrofit;
    }

    @Override
    public String getAuthHeader() {
        // getFirmwareVersion below returns the host, not a firmware version.
        return authHeader;
    }

    @Override
    public String getDefaultUsername() {
        return "root";
    }

    @Override
    public String getDefaultPassword() {
        return "";
    }

    @Override
    public String getFirmwareVersion() {
        return host;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public void setUsername(String username) {
        this.username = username;
    }

    private interface DLinkInnerCamera {
        @GET("/view/viewer_index.shtml")
        Maybe<String> getViewerIndex(@Header("Authorization") String authHeader, @Query("id") String deviceId);
    }
}
