package com.drarinex.service.camera.basecameras;

import com.drarinex.domain.dtos.NetworkDevice;
import com.drarinex.net.RetrofitException;
import com.drarinex.service.camera.CameraBasicClient;
import com.drarinex.service.common.Base64Utils;

import io.reactivex.Maybe;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.auth.AuthenticationException;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * FOSCAM API
 * 1) get_status.cgi is requested first.
 * 2) CGIProxy.fcgi is the fallback, for device info and the wifi type.
 * A 401 response stops the fallback.
 *
 * For now results for query are one, and results for fetch are others.
 */
public class FoscamCamera extends CameraBasicClient.BaseCamera {

    protected FoscamInnerCamera innerCamera;
    private Retrofit retrofit;
    private String username = "", password = "", authHeader = "";
    private boolean wifiEnabled = false;

    public FoscamCamera(Retrofit retrofit) {
        this.retrofit = retrofit;
        this.innerCamera = retrofit.create(FoscamInnerCamera.class);
    }

    @Override
    public Maybe<Boolean> authenticate(String deviceName, String password, NetworkDevice device) {
        return Maybe.just(true);
    }

    @Override
    public Maybe<String> queryInfo(String username, String password) {
        this.username = username;
        this.password = password;
        this.authHeader = "Basic " + Base64Utils.encode((username + ":" + password));

        // A 401 on get_status.cgi is passed on; other errors fall back to CGIProxy getDevInfo and
        // then the wifi type query.
        return innerCamera.getStatus(username, password).onErrorResumeNext(throwable -> {
            if (throwable instanceof RetrofitException) {
                RetrofitException e = (RetrofitException) throwable;
                if(e.getKind() instanceof RetrofitException.Kind.HTTP &&
                        ((RetrofitException.Kind.HTTP) e.getKind()).getResponse() != null &&
                        ((RetrofitException.Kind.HTTP) e.getKind()).getResponse().code() == 401) {
                    return Maybe.error(throwable);
                }
            }

            return innerCamera.cgiProxy(username, password, "getDevInfo").flatMap(response -> {
                final boolean isAuthError = response != null && response.contains("<result>0</result>");
                // A result of -1 or -2 raises AuthenticationException; a result of 0 or any other
                // response succeeds.
                final boolean isSessionInvalid = response != null && (response.contains("<result>-2</result>") || response.contains("<result>-1</result>"));

                return Maybe.<String>create(e -> {
                    if (e.isDisposed()) {
                        return;
                    }

                    if (isAuthError) {
                        e.onSuccess(response);
                    } else if (isSessionInvalid) {
                        if (!e.isDisposed()) {
                            e.onError(new AuthenticationException());
                        }
                    } else {
                        e.onSuccess(response);
                    }
                });
            }).flatMap(response -> innerCamera.cgiProxy(username, password, "getProductWifiType").map(innerResponse -> {
                String wifiTypeAsString = extractTag(innerResponse, "<wifiType>(.+)</wifiType>");
                // Starts as true, so a failed parse keeps wifi enabled; a wifiType of 0 or less
                // turns it off.
                wifiEnabled = true;
                try {
                    wifiEnabled = Integer.parseInt(wifiTypeAsString) <= 0 ? false : true;
                } catch(Exception ex) {
                    ex.printStackTrace();
                }

                // Emits the getDevInfo response; the wifi type only sets the flag read by
                // hasWifi.
                return response;
            }));
        });
    }

    @Override
    public Maybe<String> fetchInfo() {
        // Relies on the credentials stored by queryInfo or the setters. Here a 401 also stops the
        // fallback, unlike in DrarinexFosCamera. A getDevInfo result of -1 or -2 raises
        // AuthenticationException.
        return innerCamera.getStatus(username, password).onErrorResumeNext(throwable -> {
            if (throwable instanceof RetrofitException) {
                RetrofitException e = (RetrofitException) throwable;
                if(e.getKind() instanceof RetrofitException.Kind.HTTP &&
                        ((RetrofitException.Kind.HTTP) e.getKind()).getResponse() != null &&
                        ((RetrofitException.Kind.HTTP) e.getKind()).getResponse().code() == 401) {
                    return Maybe.error(throwable);
                }
            }

            return innerCamera.cgiProxy(username, password, "getDevInfo").flatMap(response -> {
                if (response.contains("<result>-2</result>") || response.contains("<result>-1</result>")) {
                    return Maybe.<String>error(new AuthenticationException());
                }
                return Maybe.just(response);
            });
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
    public boolean hasWifi() {
        return wifiEnabled;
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

    private interface FoscamInnerCamera {

        @GET("/get_status.cgi")
        Maybe<String> getStatus(@Query("user") String user, @Query("pwd") String password);

        @GET("/cgi-bin/CGIProxy.fcgi")
        Maybe<String> cgiProxy(@Query("usr") String usr, @Query("pwd") String pwd, @Query("cmd") String cmd);
    }

    // To define function for getting attribute from response.
    public static String extractTag(String document, String pattern) {
        // "unknown" is returned for a null document or no match; group 1 of the pattern is used.
        String word = "unknown";
        if (document != null) {
            Pattern p = Pattern.compile(pattern);
            Matcher m = p.matcher(document);
            if (m.find()) {
                word = m.group(1);
            }
        }
        return word;
    }
}
