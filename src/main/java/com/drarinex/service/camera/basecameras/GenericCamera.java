package com.drarinex.service.camera.basecameras;

import com.drarinex.domain.dtos.NetworkDevice;
import com.drarinex.service.camera.CameraBasicClient;
import com.drarinex.service.common.DigestUtil;

import io.reactivex.Maybe;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Header;

public class GenericCamera extends CameraBasicClient.BaseCamera {

    protected GenericInnerCamera innerCamera;
    private Retrofit retrofit;
    private String authHeader = "";
    private String username, password;

    public GenericCamera(Retrofit retrofit) {
        this.retrofit = retrofit;
        this.innerCamera = retrofit.create(GenericInnerCamera.class);
    }

    @Override
    public Maybe<Boolean> authenticate(String deviceName, String password, NetworkDevice device) {
        return Maybe.just(true);
    }

    @Override
    public Maybe<String> queryInfo(String username, String password) {
        this.username = username;
        this.password = password;

        // The first call sends an empty header; the failure is handed to DigestUtil to build a
        // digest header for one retry.
        return innerCamera.getStatus(authHeader)
                .onErrorResumeNext(throwable -> {
                    authHeader = DigestUtil.digestAuthorization(throwable, "", "GET", username, password);
                    // Null means no digest header could be built, so the original error is kept.
                    if(authHeader == null) {
                        return Maybe.error(throwable);
                    } else {
                        return innerCamera.getStatus(authHeader);
                    }
                });
    }

    @Override
    public Maybe<String> fetchInfo() {
        // Reuses the last digest header, which may be stale; on failure it is rebuilt from the
        // stored credentials.
        return innerCamera.getStatus(authHeader)
                .onErrorResumeNext(throwable -> {
                    authHeader = DigestUtil.digestAuthorization(throwable, "", "GET", username, password);
                    if(authHeader == null) {
                        return Maybe.error(throwable);
                    } else {
                        return innerCamera.getStatus(authHeader);
                    }
                });
    }

    @Override
    public Retrofit getRetrofit() {
        return retrofit;
    }

    @Override
    public String getAuthHeader() {
        // Returns the current auth header, which can be null after a failed digest attempt.
        return authHeader;
    }

    @Override
    public String getDefaultUsername() {
        return "admin";
    }

    @Override
    public String getDefaultPassword() {
        return "";
    }

    @Override
    public String getFirmwareVersion() {
        return null;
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

    private interface GenericInnerCamera {
        @GET("/get_status.cgi")
        Maybe<String> getStatus(@Header("Authorization") String authHeader);
    }
}
