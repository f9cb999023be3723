package com.drarinex.service.camera.basecameras;

import com.drarinex.domain.dtos.NetworkDevice;
import com.drarinex.service.camera.CameraBasicClient;
import com.drarinex.net.RetrofitException;
import com.drarinex.service.common.Base64Utils;

import com.drarinex.service.common.DigestUtil;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Header;

public class TPLinkCamera extends CameraBasicClient.BaseCamera {

    @SuppressWarnings("FieldCanBeLocal")
    private Retrofit retrofit;

    private interface TPLinkInnerCamera {
        @GET("/cgi-bin/view/hello")
        Maybe<String> getHello(@Header("Authorization") String authHeader);

        @GET("/asp/set.asp")
        Maybe<String> getSettings(@Header("Authorization") String authHeader);

        @GET("/prod")
        Maybe<String> getProd(@Header("Authorization") String authHeader);
    }

    protected TPLinkInnerCamera innerCamera;
    private String authHeader = "";
    private String username;
    private String password;

    public TPLinkCamera(Retrofit retrofit) {
        this.retrofit = retrofit;
        this.innerCamera = retrofit.create(TPLinkInnerCamera.class);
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
        authHeader = "Basic " + Base64Utils.encode(username + ":" + password);
        return innerCamera.getHello(authHeader)
            .onErrorResumeNext(new Function<Throwable, Maybe<? extends String>>() {
                @Override
                public Maybe<? extends String> apply(Throwable throwable) throws Exception {
                    if (throwable instanceof RetrofitException) {
                        RetrofitException e = (RetrofitException) throwable;
                        if (e.getKind() instanceof RetrofitException.Kind.HTTP && ((RetrofitException.Kind.HTTP) e.getKind()).getResponse() != null
                                && ((RetrofitException.Kind.HTTP) e.getKind()).getResponse().code() == 401)
                            return Maybe.error(throwable);
                    }
                    return innerCamera.getSettings(authHeader);
                }
            }).onErrorResumeNext(new Function<Throwable, Maybe<? extends String>>() {
                @Override
                public Maybe<? extends String> apply(Throwable throwable) throws Exception {
                    authHeader = DigestUtil.digestAuthorization(throwable, "", "GET", username, password);
                    if (authHeader == null)
                        return Maybe.error(throwable);
                    return innerCamera.getSettings(authHeader);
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

    @Override
    public Maybe<Boolean> authenticate(String deviceName, String password, NetworkDevice device) {
        return Maybe.just(true);
    }

    /**
     * Fetches the prod page, falling back to the settings page and then to digest
     * authentication.
     */
    @Override
    public Maybe<String> fetchInfo() {
        return innerCamera.getProd(authHeader)
                .onErrorResumeNext(new Function<Throwable, Maybe<? extends String>>() {
                    @Override
                    public Maybe<? extends String> apply(Throwable throwable) throws Exception {
                        if (throwable instanceof RetrofitException) {
                            RetrofitException e = (RetrofitException) throwable;
                            if (e.getKind() instanceof RetrofitException.Kind.HTTP && ((RetrofitException.Kind.HTTP) e.getKind()).getResponse() != null
                                && ((RetrofitException.Kind.HTTP) e.getKind()).getResponse().code() == 401)
                                return Maybe.error(throwable);
                        }
                        return innerCamera.getSettings(authHeader);
                    }
                }).onErrorResumeNext(new Function<Throwable, Maybe<? extends String>>() {
                    @Override
                    public Maybe<? extends String> apply(Throwable throwable) throws Exception {
                        authHeader = DigestUtil.digestAuthorization(throwable, "", "GET", username, password);
                        if (authHeader == null)
                            return Maybe.error(throwable);
                        return innerCamera.getSettings(authHeader);
                    }
                });
    }

}
