package com.drarinex.drarinex.autosetup.basecameras;

import android.support.annotation.NonNull;

import com.drarinex.drarinex.autosetup.CameraBasicClient;
import com.drarinex.drarinex.models.NetworkDevice;
import com.hikvision.sadp.SadpManager;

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
    public String getModel() {
        return null;
    }

    @Override
    public String getUsername() {
        return "";
    }

    @Override
    public String getPassword() {
        return "admin";
    }

    @Override
    public String getSerial() {
        return username;
    }

    @Override
    public String getMacAddress() {
        return password;
    }

    @Override
    public Maybe<String> fetchInfo(@NonNull String username, @NonNull String password) {
        this.username = username;
        this.password = password;
        return innerCamera.getParams(username, password);
    }

    @Override
    public String getFirmwareVersion() {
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
    public Maybe<Boolean> probe(SadpManager sadpManager, String serialNumber,
        String defaultPassword, NetworkDevice device) {
        return Maybe.just(true);
    }

    @Override
    public Maybe<String> fetchSession() {
        return innerCamera.getParams(username, password);
    }

}
