/*
 * Reaches an Edimax camera with HTTP Basic credentials. fetchInfo stores the credentials, builds
 * the header and fetches the root page. fetchSession reads the SystemInfo group from
 * /camera-cgi/admin/param.cgi with whatever header is stored, so fetchInfo or the setters must
 * have run first. Neither call has a fallback: any error reaches the caller unchanged, including a
 * 401. The setters rebuild the header whenever the username or the password changes.
 */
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
import retrofit2.http.Query;

public class EdiMaxCamera extends CameraBasicClient.BaseCamera {
    private Retrofit retrofit;
    protected EdiMaxCamera.EdiMaxInnerCamera innerCamera;
    private String username;
    private String password;
    /**
     * Empty until fetchInfo or a setter runs. fetchSession sends whatever value it holds.
     */
    private String authHeader = "";

    public EdiMaxCamera(Retrofit retrofit) {
        this.retrofit = retrofit;
        innerCamera = retrofit.create(EdiMaxCamera.EdiMaxInnerCamera.class);
    }

    @Override
    public Maybe<Boolean> probe(SadpManager sadpManager, String serial, String ip, NetworkDevice networkDevice) {
        return Maybe.just(true);
    }

    @Override
    public Maybe<String> fetchSession() {
        // The query becomes action=list&group=SystemInfo.
        return innerCamera.fetchParam(authHeader, "list", "SystemInfo");
    }

    @Override
    public Maybe<String> fetchInfo(@NonNull final String username, @NonNull final String password) {
        this.username = username;
        this.password = password;
        this.authHeader = "Basic " + EncodeUtils.encodeBase64(username + ":" + password);
        return innerCamera.fetchRootPage(authHeader);
    }

    @Override
    public String getAuthHeader() {
        return this.authHeader;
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
    public void setUsername(String username) {
        this.username = username;
        // Re-encodes the current pair, so later requests use the new credentials.
        this.authHeader = "Basic " + EncodeUtils.encodeBase64(username + ":" + password);
    }

    @Override
    public void setPassword(String password) {
        this.password = password;
        this.authHeader = "Basic " + EncodeUtils.encodeBase64(username + ":" + password);
    }

    @Override
    public String getModel() {
        return null;
    }

    @Override
    public String getDefaultPassword() {
        return "1234";
    }

    @Override
    public String getDefaultUsername() {
        return "admin";
    }

    @Override
    public Retrofit getRetrofit() {
        return retrofit;
    }

    private interface EdiMaxInnerCamera {
        @GET("/")
        Maybe<String> fetchRootPage(@Header("Authorization") String authentication);

        @GET("/camera-cgi/admin/param.cgi")
        Maybe<String> fetchParam(@Header("Authorization") String authentication, @Query("action") String action, @Query("group") String group);
    }
}
