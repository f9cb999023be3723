package com.drarinex.service.camera.basecameras;

import com.drarinex.domain.dtos.NetworkDevice;
import com.drarinex.service.camera.CameraBasicClient;
import com.drarinex.service.common.Base64Utils;

import io.reactivex.Maybe;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Header;

public class QuadrantCamera extends CameraBasicClient.BaseCamera {

    @SuppressWarnings("FieldCanBeLocal")
    private Retrofit retrofit;

    private interface QuadrantInnerCamera {
        @GET("/apcam/adm/management.asp")
        Maybe<String> getManagement(@Header("Authorization") String authHeader);
    }

    protected QuadrantInnerCamera innerCamera;
    private String authHeader = "";
    private String username;
    private String password;

    public QuadrantCamera(Retrofit retrofit) {
        this.retrofit = retrofit;
        this.innerCamera = retrofit.create(QuadrantInnerCamera.class);
    }

    @Override
    public String getFirmwareVersion() {
        return null;
    }

    @Override
    public String getDefaultPassword() {
        return "admin";
    }

    @Override
    public String getDefaultUsername() {
        return "admin";
    }

    @Override
    public String getUsername() {
        return null;
    }

    @Override
    public String getPassword() {
        return null;
    }

    @Override
    public Maybe<String> queryInfo(String username, String password) {
        this.username = username;
        this.password = password;
        authHeader = "Basic " + Base64Utils.encode(username + ":" + password);
        return innerCamera.getManagement(authHeader);
    }

    @Override
    public Maybe<Boolean> authenticate(String deviceName, String password, NetworkDevice device) {
        return Maybe.just(true);
    }

    /**
     * Fetches the management page with basic authentication.
     */
    @Override
    public Maybe<String> fetchInfo() {
        return innerCamera.getManagement(authHeader);
    }

    @Override
    public String getAuthHeader() {
        return authHeader;
    }

    @Override
    public void setUsername(String username) {
        this.username = username;
        authHeader = "Basic " + Base64Utils.encode(username + ":" + password);
    }

    @Override
    public void setPassword(String password) {
        this.password = password;
        authHeader = "Basic " + Base64Utils.encode(username + ":" + password);
    }

    @Override
    public Retrofit getRetrofit() {
        return retrofit;
    }
}
