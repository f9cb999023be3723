package com.drarinex.service.camera.basecameras;

import com.drarinex.domain.dtos.NetworkDevice;
import com.drarinex.service.camera.CameraBasicClient;

import io.reactivex.Maybe;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class TechViewCamera extends CameraBasicClient.BaseCamera {

    @SuppressWarnings("FieldCanBeLocal")
    private Retrofit retrofit;

    private interface TechViewInnerCamera {
        @GET("/get_params.cgi")
        Maybe<String> getParams(@Query("user") String username, @Query("pwd") String password);
    }

    protected TechViewInnerCamera innerCamera;

    private String username = "";

    private String password = "";

    public TechViewCamera(Retrofit retrofit) {
        this.retrofit = retrofit;
        this.innerCamera = retrofit.create(TechViewInnerCamera.class);
    }

    @Override
    public String getFirmwareVersion() {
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
    public String getUsername() {
        return username;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public Maybe<String> queryInfo(String username, String password) {
        this.username = username;
        this.password = password;
        return innerCamera.getParams(username, password);
    }

    @Override
    public String getAuthHeader() {
        return null;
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
    public Retrofit getRetrofit() {
        return retrofit;
    }

    @Override
    public Maybe<Boolean> authenticate(String deviceName, String password, NetworkDevice device) {
        return Maybe.just(true);
    }

    @Override
    public Maybe<String> fetchInfo() {
        return innerCamera.getParams(username, password);
    }

}
