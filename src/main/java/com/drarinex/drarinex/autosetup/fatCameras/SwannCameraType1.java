package com.drarinex.drarinex.autosetup.fatCameras;

import com.drarinex.drarinex.adapter.WifiListAdapter;
import com.drarinex.drarinex.autosetup.CameraBasicClient;
import com.drarinex.drarinex.autosetup.CameraFatClient;

import io.reactivex.Maybe;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public class SwannCameraType1 implements CameraFatClient.FatCamera
{
    private CameraBasicClient.BaseCamera camera;
    protected SwannInnerCameraType1 api;
    private String loginUser = "";
    private String loginPassword = "";
    private String deviceId = "";

    public SwannCameraType1(CameraBasicClient.BaseCamera camera, String deviceIdentifier)
    {
        this.camera = camera;
        this.api = camera.getRetrofit().create(SwannInnerCameraType1.class);
        this.loginUser = camera.getSerial();
        this.loginPassword = camera.getMacAddress();
        this.deviceId = deviceIdentifier;
    }

    @Override
    public String getModelName() { return deviceId; }

    @Override
    public void disconnect()
    {
        this.loginUser = camera.getSerial();
        this.loginPassword = camera.getMacAddress();
    }

    @Override
    public Maybe<String> configureDevice(String fwVersion, String fwPathType1, String fwPathType2)
    {
        return Maybe.just("");
    }

    @Override
    public Maybe<Boolean> isOnline()
    {
        return Maybe.just(false);
    }

    @Override
    public Maybe<String> configureWifi(WifiListAdapter.ENCRYPTION_TYPE encType, String ssid, String key)
    {
        Map<String, String> params = new HashMap<>();
        params.put("loginuse", loginUser);
        params.put("loginpas", loginPassword);
        params.put("enable", "1");
        params.put("ssid", ssid);
        params.put("mode", "0");
        params.put("encrypt", "0");
        params.put("keyformat", "0");
        params.put("defkey", "0");
        params.put("key1_bits", "0");
        params.put("key2_bits", "0");
        params.put("key3_bits", "0");
        params.put("key4_bits", "0");
        params.put("channel", "undefined");

        switch (encType)
        {
            case NONE: // none
                params.put("authtype", "0");
                break;

            case WEP: // wep
                boolean isKeyTypeHex = key != null && (key.length() == 10 || key.length() == 26);
                boolean isKeyTypeShort = key != null && (key.length() == 5 || key.length() == 10);
                params.put("authtype", "1");
                params.put("keyformat", isKeyTypeHex ? "0" : "1");
                params.put("defkey", "0");
                params.put("key1", key);
                params.put("key1_bits", isKeyTypeShort ? "0" : "1");
                break;

            default:
                params.put("authtype", "4");
                params.put("wpa_psk", key);
                break;
        }

        return api.setWifi(params);
    }

    @Override
    public Maybe<String> configureDeviceWithPort(String ftpAddress, String ftpPort, String ftpUsername, String ftpPassword)
    {
        return api.setFtp(loginUser, loginPassword, ftpAddress, ftpPort, ftpUsername, ftpPassword, "/", "1", "1");
    }

    @Override
    public Maybe<String> startSetup()
    {
        return api.setAlarm(loginUser, loginPassword, "1", "0", "5", "0", "0", "0", "0", "1", "1",
                "-1", "-1", "-1", "-1", "-1", "-1", "-1", "-1", "-1", "-1", "-1",
                "-1", "-1", "-1", "-1", "-1", "-1", "-1", "-1", "-1", "-1");
    }

    @Override
    public Maybe<String> pairCamera()
    {
        return Maybe.just("");
    }

    @Override
    public Maybe<String> connectCamera()
    {
        TimeZone timeZone = TimeZone.getDefault();
        String tzNum = String.valueOf(-(timeZone.getRawOffset()) / 1000);

        return api.setDatetime(loginUser, loginPassword, "pool.ntp.org", tzNum, "1");
    }

    @Override
    public Maybe<String> verifyConnection()
    {
        return Maybe.just("");
    }

    @Override
    public Maybe<String> fetchDeviceInfo()
    {
        return Maybe.just("");
    }

    @Override
    public boolean isReady()
    {
        return false;
    }

    @Override
    public boolean isConnected()
    {
        return false;
    }

    private interface SwannInnerCameraType1
    {
        @GET("/set_wifi.cgi")
        Maybe<String> setWifi(@QueryMap Map<String, String> parameters);

        @GET("/set_ftp.cgi")
        Maybe<String> setFtp(@Query("loginuse") String loginuse, @Query("loginpas") String loginpas, @Query("svr") String ntpServer, @Query("port") String ntpPort, @Query("user") String ntpTimezone, @Query("pwd") String enableNtpSync, @Query("dir") String value1, @Query("mode") String value2, @Query("upload_interval") String value3);

        @GET("/set_alarm.cgi")
        Maybe<String> setAlarm(@Query("loginuse") String loginuse, @Query("loginpas") String loginpas, @Query("motion_armed") String value1, @Query("input_armed") String value2, @Query("motion_sensitivity") String value3, @Query("iolinkage") String value4, @Query("mail") String value5, @Query("ioin_level") String value6, @Query("ioout_level") String value7, @Query("upload_interval") String value8, @Query("schedule_enable") String value9, @Query("schedule_sun_0") String value10, @Query("schedule_sun_1") String value11, @Query("schedule_sun_2") String value12, @Query("schedule_mon_0") String value13, @Query("schedule_mon_1") String value14, @Query("schedule_mon_2") String value15, @Query("schedule_tue_0") String value16, @Query("schedule_tue_1") String value17, @Query("schedule_tue_2") String value18, @Query("schedule_wed_0") String value19, @Query("schedule_wed_1") String value20, @Query("schedule_wed_2") String value21, @Query("schedule_thu_0") String value22, @Query("schedule_thu_1") String value23, @Query("schedule_thu_2") String value24, @Query("schedule_fri_0") String value25, @Query("schedule_fri_1") String value26, @Query("schedule_fri_2") String value27, @Query("schedule_sat_0") String value28, @Query("schedule_sat_1") String value29, @Query("schedule_sat_2") String value30);

        @GET("/set_datetime.cgi")
        Maybe<String> setDatetime(@Query("loginuse") String loginuse, @Query("loginpas") String loginpas, @Query("ntp_svr") String ntpServer, @Query("tz") String timezone, @Query("ntp_enable") String enableNTP);
    }
}
