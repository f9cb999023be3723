package com.drarinex.service.camera.basecameras;

import com.drarinex.domain.dtos.NetworkDevice;
import com.drarinex.service.camera.CameraBasicClient;

import com.drarinex.service.common.DigestUtil;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Header;

public class SwannCamera extends CameraBasicClient.BaseCamera {

    private static final String TAG = "SwannCamera";
    @SuppressWarnings("FieldCanBeLocal")
    private Retrofit retrofit;

    private interface SwannInnerCamera {
        @GET("/")
        Maybe<String> getRoot(@Header("Authorization") String authHeader);

        @GET("/get_status.cgi")
        Maybe<String> getStatus(@Header("Authorization") String authHeader);
    }

    protected SwannInnerCamera innerCamera;
    private String authHeader = "";
    private String username;
    private String password;

    public SwannCamera(Retrofit retrofit) {
        this.retrofit = retrofit;
        this.innerCamera = retrofit.create(SwannInnerCamera.class);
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
        return innerCamera.getRoot(authHeader).onErrorResumeNext(new Function<Throwable, Maybe<? extends String>>() {
            @Override
            public Maybe<? extends String> apply(Throwable throwable) throws Exception {
                authHeader = DigestUtil.digestAuthorization(throwable, "", "GET", username, password);
                if (authHeader == null)
                    return Maybe.error(throwable);
                return innerCamera.getRoot(authHeader);
            }
        });
    }

    @Override
    public Maybe<Boolean> authenticate(String deviceName, String password, NetworkDevice device) {
        return Maybe.just(true);
    }

    /**
     * Fetches the status page, falling back to digest authentication when challenged.
     */
    @Override
    public Maybe<String> fetchInfo() {
        return innerCamera.getStatus(authHeader)
                .onErrorResumeNext(new Function<Throwable, Maybe<? extends String>>() {
                    @Override
                    public Maybe<? extends String> apply(Throwable throwable) throws Exception {
                        authHeader = DigestUtil.digestAuthorization(throwable, "", "GET", username, password);
                        if (authHeader == null)
                            return Maybe.error(throwable);
                        return innerCamera.getStatus(authHeader);
                    }
                });
    }

    @Override
    public String getAuthHeader() {
        return authHeader;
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

}
