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
 * When querying, a 401 response stops the fallback.
 *
 * For now results for query are one, and results for fetch are others.
 */
public class DrarinexFosCamera extends CameraBasicClient.BaseCamera {

    protected FoscamInnerCamera innerCamera;
    private Retrofit retrofit;
    private String username = "", password = "";
    private String authHeader = "";
    private boolean wifiEnabled;

    public DrarinexFosCamera(Retrofit retrofit) {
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
        // The Basic header is stored for getAuthHeader, but the requests themselves send
        // credentials as query parameters.
        this.authHeader = "Basic " + Base64Utils.encode((username + ":" + password));

        return innerCamera.getStatus(username, password).onErrorResumeNext(throwable -> {
            if (throwable instanceof RetrofitException) {
                RetrofitException e = (RetrofitException) throwable;
                // A 401 from get_status.cgi ends the chain; any other failure falls back to
                // CGIProxy.
                if(e.getKind() instanceof RetrofitException.Kind.HTTP &&
                        ((RetrofitException.Kind.HTTP) e.getKind()).getResponse() != null &&
                        ((RetrofitException.Kind.HTTP) e.getKind()).getResponse().code() == 401) {
                    return Maybe.error(throwable);
                }
            }

            return innerCamera.cgiProxy(username, password, "getDevInfo").flatMap(response -> {
                // A result of 0 and any unknown result both succeed; only -1 or -2 becomes an
                // AuthenticationException.
                final boolean isAuthError = response != null && response.contains("<result>0</result>");
                final boolean isSessionInvalid = response != null && (response.contains("<result>-2</result>") || response.contains("<result>-1</result>"));

                return Maybe.<String>create(e -> {
                    // Skips emitting when the subscriber is already gone.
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
                // Defaults to true, so a missing or non-numeric wifiType ("unknown") leaves wifi
                // enabled; a value of 0 or less disables it.
                wifiEnabled = true;
                try {
                    wifiEnabled = Integer.parseInt(wifiTypeAsString) <= 0 ? false : true;
                } catch(Exception ex) {
                    ex.printStackTrace();
                }

                // Passes on the getDevInfo response, not the wifi type response.
                return response;
            }));
        });
    }

    @Override
    public Maybe<String> fetchInfo() {
        // Unlike queryInfo, any error here, 401 included, falls back to getDevInfo.
        return innerCamera.getStatus(username, password).onErrorResumeNext(throwable -> {
            return innerCamera.cgiProxy(username, password, "getDevInfo");
        }).map(response -> {
            // Returns the productName from whichever response arrived, or "unknown".
            return extractTag(response, "<productName>(.+)</productName>");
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
        // The header is rebuilt from both fields, so it stays in step whichever setter runs.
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

    //To define function for getting attribute from response.
    public static String extractTag(String document, String pattern) {
        // Returned when the document is null or the pattern has no match. The pattern must have a
        // capture group.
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
