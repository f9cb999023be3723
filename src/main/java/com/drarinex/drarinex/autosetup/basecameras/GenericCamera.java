package com.drarinex.drarinex.autosetup.basecameras;

import android.support.annotation.NonNull;

import com.drarinex.drarinex.autosetup.CameraBasicClient;
import com.drarinex.drarinex.models.NetworkDevice;
import com.hikvision.sadp.SadpManager;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Header;

public class GenericCamera extends CameraBasicClient.BaseCamera {

    private static final String TAG = "GenericCamera";
    @SuppressWarnings("FieldCanBeLocal")
    private Retrofit retrofit;

    private interface GenericInnerCamera {
        @GET("/get_status.cgi")
        Maybe<String> getStatus(@Header("Authorization") String authHeader);
    }

    protected GenericInnerCamera innerCamera;
    private String authHeader = "";
    private String username;
    private String password;

    public GenericCamera(Retrofit retrofit) {
        this.retrofit = retrofit;
        this.innerCamera = retrofit.create(GenericInnerCamera.class);
    }

    @Override
    public String getModel() {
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
    public Maybe<String> fetchInfo(@NonNull String username, @NonNull String password) {
        this.username = username;
        this.password = password;
        return innerCamera.getStatus(authHeader).onErrorResumeNext(new Function<Throwable, Maybe<? extends String>>() {
            @Override
            public Maybe<? extends String> apply(Throwable throwable) throws Exception {
                authHeader = DigestUtil.buildDigestAuth(throwable, "", "GET", username, password);
                if (authHeader == null)
                    return Maybe.error(throwable);
                return innerCamera.getStatus(authHeader);
            }
        });
    }

    @Override
    public Maybe<Boolean> probe(SadpManager sadpManager, String serialNumber,
        String defaultPassword, NetworkDevice device) {
        return Maybe.just(true);
    }

    /**
     * Fetches the status page, falling back to digest authentication when challenged.
     */
    @Override
    public Maybe<String> fetchSession() {
        return innerCamera.getStatus(authHeader)
                .onErrorResumeNext(new Function<Throwable, Maybe<? extends String>>() {
                    @Override
                    public Maybe<? extends String> apply(Throwable throwable) throws Exception {
                        authHeader = DigestUtil.buildDigestAuth(throwable, "", "GET", username, password);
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
