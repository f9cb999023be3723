package com.drarinex.drarinex.autosetup.basecameras;

import android.support.annotation.NonNull;

import com.drarinex.drarinex.autosetup.CameraBasicClient;
import com.drarinex.drarinex.models.NetworkDevice;
import com.drarinex.drarinex.utils.EncodeUtils;
import com.hikvision.sadp.SadpManager;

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
    public String getModel() {
        return null;
    }

    @Override
    public String getUsername() {
        return "admin";
    }

    @Override
    public String getPassword() {
        return "admin";
    }

    @Override
    public String getSerial() {
        return null;
    }

    @Override
    public String getMacAddress() {
        return null;
    }

    @Override
    public Maybe<String> fetchInfo(@NonNull String username, @NonNull String password) {
        this.username = username;
        this.password = password;
        authHeader = "Basic " + EncodeUtils.encodeBase64(username + ":" + password);
        return innerCamera.getLogin(authHeader);
    }

    @Override
    public Maybe<Boolean> probe(SadpManager sadpManager, String serialNumber, String defaultPassword, NetworkDevice device) {
        return Maybe.just(true);
    }

    /**
     * Fetches the system info page with basic authentication.
     */
    @Override
    public Maybe<String> fetchSession() {
        return innerCamera.getSysinfo(authHeader);
    }

    @Override
    public String getFirmwareVersion() {
        return authHeader;
    }

    @Override
    public void setUsername(String username) {
        this.username = username;
        authHeader = "Basic " + EncodeUtils.encodeBase64(username + ":" + password);
    }

    @Override
    public void setPassword(String password) {
        this.password = password;
        authHeader = "Basic " + EncodeUtils.encodeBase64(username + ":" + password);
    }

    @Override
    public Retrofit getRetrofit() {
        return retrofit;
    }
}
