package com.drarinex.drarinex.autosetup.basecameras;

import android.support.annotation.NonNull;

import com.drarinex.drarinex.autosetup.CameraBasicClient;
import com.drarinex.drarinex.models.NetworkDevice;
import com.drarinex.drarinex.utils.LogUtils;
import com.hikvision.sadp.SADP_DEVICE_INFO;
import com.hikvision.sadp.SadpManager;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.MaybeSource;
import io.reactivex.functions.Function;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Header;

public class HikvisionCamera extends CameraBasicClient.BaseCamera {

    public static final String TAG = HikvisionCamera.class.getSimpleName();

    @Root(name = "ResponseStatus", strict = false)
    public static class ResponseStatus {

        @Element(name = "statusString")
        public String statusString;
    }

    private interface HikvisionInnerCamera {

        @GET("/ISAPI/System/deviceInfo")
        Maybe<DeviceInfo> getDeviceInfo(@Header("Authorization") String authHeader);
    }

    @SuppressWarnings("FieldCanBeLocal")
    private Retrofit retrofit;

    protected HikvisionInnerCamera innerCamera;

    private String username = "";

    private String password = "";
    private String authHeader = "";

    public HikvisionCamera(Retrofit retrofit) {
        this.retrofit = retrofit;
        this.innerCamera = retrofit.create(HikvisionInnerCamera.class);
    }

    @Override
    public String getDefaultPassword() {
        return "<default-camera-password>";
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
        return innerCamera.getDeviceInfo(authHeader).onErrorResumeNext(new Function<Throwable, MaybeSource<? extends DeviceInfo>>() {
            @Override
            public MaybeSource<? extends DeviceInfo> apply(Throwable throwable) throws Exception {
                authHeader = DigestUtil.buildDigestAuth(throwable, "", "GET", username, password);
                if (authHeader == null)
                    return Maybe.error(throwable);
                return innerCamera.getDeviceInfo(authHeader);
            }
        }).map(deviceInfo -> "");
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

    /**
     * Activates the camera unless it is already activated, then turns DHCP on unless it is
     * already on. Afterwards the camera is searched for again and its IP, port, link,
     * activation and DHCP status are stored in {@code device}.
     */
    @Override
    public Maybe<Boolean> probe(SadpManager sadpManager, String serialNumber,
        String defaultPassword, NetworkDevice device) {
        return Maybe.create(new MaybeOnSubscribe<SADP_DEVICE_INFO>() {
            @Override
            public void subscribe(MaybeEmitter<SADP_DEVICE_INFO> emitter) throws Exception {
                sadpManager.startSearch(metaObject -> {
                    String serial = new String(metaObject.szSerialNO).trim();
                    LogUtils.logDebug(TAG, "found device " + serial);
                    if (serialNumber.equals(serial)) {
                        LogUtils.logDebug(TAG, "device match");
                        emitter.onSuccess(metaObject);
                        emitter.onComplete();
                    }
                });
            }
        }).timeout(10000, TimeUnit.MILLISECONDS).delay(1000, TimeUnit.MILLISECONDS)
            .flatMap(new Function<SADP_DEVICE_INFO, MaybeSource<Boolean>>() {
                @Override
                public MaybeSource<Boolean> apply(SADP_DEVICE_INFO metaObject
                ) throws Exception {
                    return Maybe.defer(new Callable<MaybeSource<Boolean>>() {
                        @Override
                        public MaybeSource<Boolean> call() throws Exception {
                            if (device.isActivated)
                                return Maybe.just(true);
                            return Maybe.just(
                                sadpManager.activateCamera(serialNumber, defaultPassword) == 1);
                        }
                    }).delay(3000, TimeUnit.MILLISECONDS)
                        .flatMap(new Function<Boolean, MaybeSource<Boolean>>() {
                            @Override
                            public MaybeSource<Boolean> apply(Boolean activated) throws Exception {
                                return Maybe.defer(new Callable<MaybeSource<Boolean>>() {
                                    @Override
                                    public MaybeSource<Boolean> call() throws Exception {
                                        if (!activated)
                                            return Maybe.just(false);
                                        if (device.isDHCPOn)
                                            return Maybe.just(true);
                                        return Maybe.just(sadpManager.changeDHCP(metaObject,
                                            defaultPassword) == 1);
                                    }
                                });
                            }
                        })
                        .map(new Function<Boolean, Boolean>() {
                            @Override
                            public Boolean apply(Boolean successful) throws Exception {
                                sadpManager.stopSearch();
                                return successful;
                            }
                        });
                }
            }).onErrorReturn(new Function<Throwable, Boolean>() {
                @Override
                public Boolean apply(Throwable throwable) throws Exception {
                    if (throwable instanceof TimeoutException)
                        sadpManager.stopSearch();
                    return false;
                }
            }).flatMap(new Function<Boolean, MaybeSource<? extends Boolean>>() {
                @Override
                public MaybeSource<? extends Boolean> apply(Boolean updated) throws Exception {
                    return Maybe.create(new MaybeOnSubscribe<Boolean>() {
                        @Override
                        public void subscribe(MaybeEmitter<Boolean> emitter) throws Exception {
                            sadpManager.startSearch(metaObject -> {
                                String serial =
                                    new String(metaObject.szSerialNO).trim();

                                if (serialNumber.equals(serial)) {
                                    device.ip = new String(metaObject.szIPv4Address).trim();
                                    device.port = metaObject.wHttpPort;
                                    device.isActivated = (metaObject.byActivated == 0);
                                    device.isDHCPOn = (metaObject.byDhcpEnabled == 1);

                                    if (device.port == 80)
                                        device.link = "http://" + device.ip;
                                    else
                                        device.link = "http://" + device.ip + ":" + device.port;

                                    device.metaObject = metaObject;

                                    sadpManager.stopSearch();
                                    emitter.onSuccess(true);
                                    emitter.onComplete();
                                }
                            });
                        }
                    }).timeout(10000, TimeUnit.MILLISECONDS).onErrorResumeNext(
                        new Function<Throwable, MaybeSource<? extends Boolean>>() {
                            @Override
                            public MaybeSource<Boolean> apply(Throwable throwable) throws Exception {
                                if (throwable instanceof TimeoutException)
                                    sadpManager.stopSearch();
                                return Maybe.error(throwable);
                            }
                        });
                }
            });
    }

    @Override
    public Maybe<String> fetchSession() {
        return innerCamera.getDeviceInfo(authHeader)
            .onErrorResumeNext(new Function<Throwable, MaybeSource<? extends DeviceInfo>>() {
                @Override
                public MaybeSource<? extends DeviceInfo> apply(Throwable throwable)
                    throws Exception {
                    authHeader = DigestUtil.buildDigestAuth(throwable, "", "GET", username, password);
                    if (authHeader == null)
                        return Maybe.error(throwable);
                    return innerCamera.getDeviceInfo(authHeader);
                }
            }).map(deviceInfo -> deviceInfo.model);
    }

    @Override
    public String getModel() {
        return null;
    }

    @Root(name = "DeviceInfo", strict = false)
    public static class DeviceInfo {

        @Element(name = "model")
        private String model;
    }
}
