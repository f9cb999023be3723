package com.drarinex.drarinex.autosetup.basecameras;

import android.support.annotation.NonNull;

import com.drarinex.drarinex.autosetup.CameraBasicClient;
import com.drarinex.drarinex.data.net.RetrofitException;
import com.drarinex.drarinex.models.NetworkDevice;
import com.drarinex.drarinex.utils.EncodeUtils;
import com.hikvision.sadp.SadpManager;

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
        authHeader = "Basic " + EncodeUtils.encodeBase64(username + ":" + password);
        return innerCamera.getHello(authHeader)
            .onErrorResumeNext(new Function<Throwable, Maybe<? extends String>>() {
                @Override
                public Maybe<? extends String> apply(Throwable throwable) throws Exception {
                    if (throwable instanceof RetrofitException) {
                        RetrofitException e = (RetrofitException) throwable;
                        if (e.getResponse() != null && e.getResponse().code() == 401)
                            return Maybe.error(throwable);
                    }
                    return innerCamera.getSettings(authHeader);
                }
            }).onErrorResumeNext(new Function<Throwable, Maybe<? extends String>>() {
                @Override
                public Maybe<? extends String> apply(Throwable throwable) throws Exception {
                    authHeader = DigestUtil.buildDigestAuth(throwable, "", "GET", username, password);
                    if (authHeader == null)
                        return Maybe.error(throwable);
                    return innerCamera.getSettings(authHeader);
                }
            });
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

    @Override
    public Maybe<Boolean> probe(SadpManager sadpManager, String serialNumber,
        String defaultPassword, NetworkDevice device) {
        return Maybe.just(true);
    }

    /**
     * Fetches the prod page, falling back to the settings page and then to digest
     * authentication.
     */
    @Override
    public Maybe<String> fetchSession() {
        return innerCamera.getProd(authHeader)
                .onErrorResumeNext(new Function<Throwable, Maybe<? extends String>>() {
                    @Override
                    public Maybe<? extends String> apply(Throwable throwable) throws Exception {
                        if (throwable instanceof RetrofitException) {
                            RetrofitException e = (RetrofitException) throwable;
                            if (e.getResponse() != null && e.getResponse().code() == 401)
                                return Maybe.error(throwable);
                        }
                        return innerCamera.getSettings(authHeader);
                    }
                }).onErrorResumeNext(new Function<Throwable, Maybe<? extends String>>() {
                    @Override
                    public Maybe<? extends String> apply(Throwable throwable) throws Exception {
                        authHeader = DigestUtil.buildDigestAuth(throwable, "", "GET", username, password);
                        if (authHeader == null)
                            return Maybe.error(throwable);
                        return innerCamera.getSettings(authHeader);
                    }
                });
    }

}
