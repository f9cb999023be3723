package com.drarinex.service.camera.basecameras;

import com.drarinex.domain.dtos.NetworkDevice;
import com.drarinex.net.RetrofitException;
import com.drarinex.service.camera.CameraBasicClient;
import com.drarinex.service.common.Base64Utils;

import io.reactivex.Maybe;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * D-LINK API
 * 1) mainFrame.cgi is requested first.
 * 2) index is the fallback when querying; stsdev.htm and then var.js are the fallbacks when fetching.
 * A 401 response stops the fallbacks.
 *
 * For now results for query are one, and results for fetch are others.
 */
public class DLinkCamera extends CameraBasicClient.BaseCamera {

    protected DLinkInnerCamera innerCamera;
    private Retrofit retrofit;
    private String username, password;
    private String authHeader = "";

    public DLinkCamera(Retrofit retrofit) {
        this.retrofit = retrofit;
        this.innerCamera = retrofit.create(DLinkInnerCamera.class);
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

        // The Basic header is built before the first request; a 401 is passed on, other errors
        // retry at "/".
        return innerCamera.mainFrame(authHeader, "Status").onErrorResumeNext(throwable -> {
            if (throwable instanceof RetrofitException) {
                RetrofitException e = (RetrofitException) throwable;
                if(e.getKind() instanceof RetrofitException.Kind.HTTP &&
                        ((RetrofitException.Kind.HTTP) e.getKind()).getResponse() != null &&
                        ((RetrofitException.Kind.HTTP) e.getKind()).getResponse().code() == 401) {
                    return Maybe.error(throwable);
                }
            }

            return innerCamera.index(authHeader);
        });
    }

    @Override
    public Maybe<String> fetchInfo() {
        // Two fallbacks in turn: stsdev.htm, then var.js. A 401 at either step stops the chain.
        return innerCamera.mainFrameStatus(authHeader, "Status").onErrorResumeNext(throwable -> {
            if (throwable instanceof RetrofitException) {
                RetrofitException e = (RetrofitException) throwable;
                if(e.getKind() instanceof RetrofitException.Kind.HTTP &&
                        ((RetrofitException.Kind.HTTP) e.getKind()).getResponse() != null &&
                        ((RetrofitException.Kind.HTTP) e.getKind()).getResponse().code() == 401) {
                    return Maybe.error(throwable);
                }
            }

            return innerCamera.deviceStatus(authHeader);
        }).onErrorResumeNext(throwable -> {
            if (throwable instanceof RetrofitException) {
                RetrofitException e = (RetrofitException) throwable;
                if(e.getKind() instanceof RetrofitException.Kind.HTTP &&
                        ((RetrofitException.Kind.HTTP) e.getKind()).getResponse() != null &&
                        ((RetrofitException.Kind.HTTP) e.getKind()).getResponse().code() == 401) {
                    return Maybe.error(throwable);
                }
            }

            return innerCamera.varJs(authHeader);
        });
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

    @Override
    public String getDefaultPassword() {
        return "";
    }

    @Override
    public String getFirmwareVersion() {
        return null;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public String getUsername() {
        return username;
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

    private interface DLinkInnerCamera {
        @GET("/")
        Maybe<String> index(@Header("Authorization") String authHeader);

        @GET("eng/mainFrame.cgi")
        Maybe<String> mainFrame(@Header("Authorization") String authHeader, @Query("nav") String nav);

        @GET("/stsdev.htm")
        Maybe<String> deviceStatus(@Header("Authorization") String authHeader);

        @GET("eng/mainFrame.cgi")
        Maybe<String> mainFrameStatus(@Header("Authorization") String authHeader, @Query("nav") String nav);

        @GET("/var.js")
        Maybe<String> varJs(@Header("Authorization") String authHeader);
    }

    //To define function for getting software version from a response.
    public static String extractSoftwareVersion(String document) {
        // Returned when the document is null or has no version line.
        String sw = "1.00";
        if (document != null) {
            // Only the first quoted value is kept. For example GV("2.01","x") gives 2.01.
            Pattern p = Pattern.compile("var g_softwareversion=GV\\(\"(.+)\",\"(.+)\"\\);");
            Matcher m = p.matcher(document);
            if (m.find()) {
                sw = m.group(1);
            }
        }
        return sw;
    }
}
