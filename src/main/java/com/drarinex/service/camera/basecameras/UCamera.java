package com.drarinex.service.camera.basecameras;

import com.drarinex.domain.dtos.NetworkDevice;
import com.drarinex.service.camera.CameraBasicClient;
import com.drarinex.service.common.Base64Utils;

import io.reactivex.Maybe;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Header;

public class UCamera extends CameraBasicClient.BaseCamera {


    @SuppressWarnings("FieldCanBeLocal")
    private Retrofit retrofit;

    private interface UcamInnerCamera {
        @GET("/en/login.asp")
        Maybe<String> getLogin(@Header("Authorization") String authHeader);

        @GET("/en/sysinfo.asp")
        Maybe<String> getSysinfo(@Header("Authorization") String authHeader);
    }

    protected UcamInnerCamera innerCamera;
    private String authHeader = "";
    private String username;
    private String password;

    public UCamera(Retrofit retrofit) {
        this.retrofit = retrofit;
        this.innerCamera = retrofit.create(UcamInnerCamera.class);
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
        return innerCamera.getLogin(authHeader);
    }

    @Override
    public Maybe<Boolean> authenticate(String deviceName, String password, NetworkDevice device) {
        return Maybe.just(true);
    }

    /**
     * Fetches the system info page with basic authentication.
     */
    @Override
    public Maybe<String> fetchInfo() {
        return innerCamera.getSysinfo(authHeader);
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
