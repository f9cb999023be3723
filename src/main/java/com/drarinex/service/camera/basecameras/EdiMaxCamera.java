package com.drarinex.service.camera.basecameras;

import com.drarinex.domain.dtos.NetworkDevice;
import com.drarinex.service.camera.CameraBasicClient;
import com.drarinex.service.common.Base64Utils;

import io.reactivex.Maybe;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public class EdiMaxCamera extends CameraBasicClient.BaseCamera {

    protected EdiMaxInnerCamera innerCamera;
    private Retrofit retrofit;
    private String username, password;
    private String authHeader = "";

    public EdiMaxCamera(Retrofit retrofit) {
        this.retrofit = retrofit;
        this.innerCamera = retrofit.create(EdiMaxInnerCamera.class);
    }

    @Override
    public Maybe<Boolean> authenticate(String deviceName, String password, NetworkDevice device) {
        return Maybe.just((Boolean)true);
    }

    @Override
    public Maybe<String> queryInfo(String username, String password) {
        this.username = username;
        this.password = password;
        this.authHeader = "Basic " + Base64Utils.encode((username + ":" + password));

        // No fallback or 401 handling: any error is passed straight to the subscriber.
        return innerCamera.root(authHeader);
    }

    @Override
    public Maybe<String> fetchInfo() {
        // Reads the SystemInfo group from param.cgi, using the Basic header from the last
        // queryInfo or setter call.
        return innerCamera.paramCgi(authHeader, "list", "SystemInfo");
    }

    @Override
    public Retrofit getRetrofit() {
        return retrofit;
    }

    @Override
    public String getAuthHeader() {
        return authHeader;
    }

    @Override
    public String getDefaultUsername() {
        return "admin";
    }

    /**
     * A fixed value, unrelated to the connection.
     */
    @Override
    public String getDefaultPassword() {
        return "1234";
    }

    @Override
    public String getFirmwareVersion() {
        return null;
    }

    @Override
    public String getPassword() {
        return null;
    }

    @Override
    public String getUsername() {
        return null;
    }

    @Override
    public void setPassword(String password) {
        this.password = password;
        this.authHeader = "Basic " + Base64Utils.encode((username + ":" + password));
    }

    @Override
    public void setUsername(String username) {
        this.username = username;
        this.authHeader = "Basic " + Base64Utils.encode((username + ":" + password));
    }

    private interface EdiMaxInnerCamera {
        @GET("/")
        Maybe<String> root(@Header("Authorization") String authHeader);

        @GET("/camera-cgi/admin/param.cgi")
        Maybe<String> paramCgi(@Header("Authorization") String authHeader, @Query("action") String action, @Query("group") String group);
    }
}
