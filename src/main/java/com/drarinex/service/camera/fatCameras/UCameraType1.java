package com.drarinex.service.camera.fatCameras;

import com.drarinex.domain.dtos.WifiEncryptionType;
import com.drarinex.service.camera.CameraBasicClient;
import com.drarinex.service.camera.CameraFatClient;

import io.reactivex.Maybe;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class UCameraType1 implements CameraFatClient.FatCamera {

  private interface DLinkInnerCameraType1 {
    @FormUrlEncoded @POST("/form/clockApply") Maybe<String> applyClockSettings(@Header("Authorization") String token,
        @Field("UTCTIME") String utcTime, @Field("DEVICEDATETIME") String dateTime,
        @Field("SYSTEMDATETIME") String systemDate, @Field("TIMEZONE") String timezone,
        @Field("DAYLIGHTTIME") String autoDayTime, @Field("FORMAT") String format, @Field("SNTP") String setToNtpAutomatically,
        @Field("NTPSERVER") String ntpServer);

    @FormUrlEncoded @POST("/form/taskListApply") Maybe<String> applyTaskListSettings(@Header("Authorization") String token,
        @Field("SCHED1") String enableAlarmAudio, @Field("SCHED2") String enableAlarmEmail, @Field("ENABLE3") String enableAlarmFtp,
        @Field("SCHED3") String enableAlarmFtpSchedule, @Field("SCHED4") String enablePeriodicAudio,
        @Field("SCHED5") String enablePeriodicEmail, @Field("SCHED6") String enablePeriodicFtp,
        @Field("SCHED7") String enablePeriodicFtpSchedule, @Field("SCHED8") String enableRecordingAlarm,
        @Field("SCHED9") String enableRecordingAlarmSchedule, @Field("SCHED10") String enableRecordingPeriodic,
        @Field("SCHED11") String enableRecordingPeriodicSchedule, @Field("ENABLE15") String enableSmtpAuthentication,
        @Field("SCHED15") String enableSmtpSsl);

    @FormUrlEncoded @POST("/form/taskEditDel") Maybe<String> applyTaskEditDelete(@Header("Authorization") String token,
        @Field("SEL") String enable, @Field("TYPE") String type, @Field("STREAMID") String streamId, @Field("DURATION") String duration,
        @Field("FRAMERATE") String frameRate, @Field("INTERVAL") String interval, @Field("FILENAME") String fileName,
        @Field("SUFFIX") String fileSuffix, @Field("FTPSERVER") String ftpServer, @Field("FTPPORT") String ftpPort,
        @Field("FTPREMOTEPATH") String ftpRemotePath, @Field("FTPAUTH") String ftpUseAuthentication,
        @Field("FTPUSERNAME") String ftpUsername, @Field("FTPPASSWORD") String ftpPassword,
        @Field("FTPREPASSWORD") String ftpPasswordConfirmation, @Field("SAVE") String saveButton);

    @GET("/form/wlanApply") Maybe<String> applyWlanSettings(@Header("Authorization") String token,
        @QueryMap Map<String, String> query);
  }

  private String authorization = "";

  private CameraBasicClient.BaseCamera camera;
  private String cameraId = "";
  protected DLinkInnerCameraType1 client;

  public UCameraType1(CameraBasicClient.BaseCamera camera, String cameraId) {
    this.camera = camera;
    // The service interface is created through the camera's Retrofit instance, so every request
    // goes to that camera's base URL.
    client = camera.getRetrofit().create(DLinkInnerCameraType1.class);
    // The auth header is sent as the Authorization header on every request; refresh() re-reads it
    // after it changes.
    authorization = camera.getAuthHeader();
    this.cameraId = cameraId;
  }

  @Override public Maybe<String> configureWifi(WifiEncryptionType encryptionType, String ssid, String encryptionKey) {
    // Defaults below fit an open network; the switch overrides only the security fields for the
    // chosen type.
    Map<String, String> data = new HashMap<>();
    data.put("ENABLE", "enable");
    data.put("ESSID", ssid);
    data.put("MODE", "managed");
    data.put("AUTHTYPE", "auto");
    data.put("KEYSTRING", "hex");
    data.put("CURKEY", "0");
    data.put("WEPKEY", "");
    data.put("REWEPKEY", "");
    data.put("APPLY", "Apply");

    switch (encryptionType) {
      case NONE:
        data.put("SECMODE", "off");
        break;

      case WEP: {
        // A null key counts as length 0, which selects wep128 with an ascii key string.
        int keyLength = encryptionKey != null ? encryptionKey.length() : 0;
        // Hex WEP keys are 10 characters for 64-bit and 26 for 128-bit; ascii keys are 5 or 13.
        boolean isHex = keyLength == 10 || keyLength == 26;
        // Any length other than 5 or 10 falls through to wep128, so a 13-character ascii key gives
        // wep128 plus ascii.
        boolean is64Bits = keyLength == 5 || keyLength == 10;

        data.put("SECMODE", is64Bits ? "wep64" : "wep128");
        data.put("KEYSTRING", isHex ? "hex" : "ascii");
        // The key is sent twice because the form expects a confirmation field matching the key.
        data.put("WEPKEY", encryptionKey);
        data.put("REWEPKEY", encryptionKey);
        break;
      }

      case WPA:
        data.put("SECMODE", "wpa-psk");
        data.put("WPATYPE", "aes");
        // WPA and WPA2 differ only in SECMODE; both use AES and a repeated key field.
        data.put("WPAKEY", encryptionKey);
        data.put("REWPAKEY", encryptionKey);
        break;

      case WPA2:
        data.put("SECMODE", "wpa2-psk");
        data.put("WPATYPE", "aes");
        data.put("WPAKEY", encryptionKey);
        data.put("REWPAKEY", encryptionKey);
        break;
    }
    // The settings travel as GET query parameters, so the key appears in the request URL.
    return client.applyWlanSettings(authorization, data);
  }

  @Override public Maybe<Boolean> checkPirEnabled() {
    return Maybe.just(false);
  }

  @Override public String getModelName() {
    return cameraId;
  }

  /**
   * Sets the camera clock, time zone and NTP server.
   */
  @Override public Maybe<String> configureDateTime() {
    // Seconds since the epoch as a whole number, e.g. 1700000000123 ms gives 1700000000.
    String utcTime = String.valueOf(System.currentTimeMillis() / 1000); // Unix Time AKA Epoch Time

    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    String date = dateFormat.format(new Date());
    // getRawOffset ignores daylight saving, so the device gets the standard offset and
    // DAYLIGHTTIME is enabled separately.
    int offsetMillis = TimeZone.getDefault().getRawOffset();
    int offsetSeconds = offsetMillis / 1000;

    // The offset is shifted by 12 hours so it is never negative; UTC+10 gives 43200 + 36000 =
    // 79200.
    int fakeTimeZone = 43200 + offsetSeconds; // Utc-12:00
    // Rendered as HHMM of the shifted value, so 79200 gives "2200" and UTC gives "1200".
    String timezone = String.format("%02d%02d", fakeTimeZone / 3600, (fakeTimeZone / 60) % 60);

    // Date and time use the device's default zone, formatted as dd/MM/yyyy HH:mm:ss.
    return client.applyClockSettings(authorization, utcTime, date, date, timezone, "enable", "2", "enable", "pool.ntp.org");
  }

  @Override public Maybe<String> disableSoundDetection() {
    return Maybe.just("");
  }

  /**
   * Refreshes session variables
   */
  @Override public void refresh() {
    // Call after the base camera's auth header changes, or requests keep sending the old header.
    authorization = camera.getAuthHeader();
  }

  @Override public Maybe<String> configureImageResolution() {
    return Maybe.just("");
  }

  @Override public Maybe<String> configureOsd() {
    return Maybe.just("");
  }

  @Override public Maybe<String> configureFtp(String ftpServer, String ftpPort, String ftpUsername, String ftpPassword) {
    // The password goes in both password fields.
    return client.applyTaskEditDelete(authorization, "3", "alarmsnapshotftp", "0", "1", "1", "0", "image.jpg", "time", ftpServer, ftpPort, "", "yes",
        ftpUsername, ftpPassword, ftpPassword, "Apply");
  }

  @Override public Maybe<String> configureMotionDetection() {
    // Only the alarm FTP task and field ENABLE15 are turned on; every other task is disabled.
    return client.applyTaskListSettings(authorization, "disable", "disable", "enable", "disable", "disable", "disable", "disable", "disable", "disable", "disable", "disable", "disable", "enable",
        "disable");
  }

  @Override public Maybe<String> changePassword(String address, String username, String password) {
    return Maybe.just("");
  }

  @Override public boolean isLoggedIn() {
    return false;
  }

  @Override public boolean isSecured() {
    return false;
  }
}
