/*
 * Drives one D-Link camera model over form-encoded HTTP POSTs. A private Retrofit interface
 * declares four admin CGI endpoints, and the public operations fill them with mostly fixed field
 * values plus the caller's arguments. The constructor builds that interface from the base camera's
 * Retrofit instance and copies its auth header, which every request sends as its Authorization
 * header. Each request returns a Maybe of the response, so nothing is sent until a caller
 * subscribes. Several operations answer at once with a fixed value and send nothing. Date and time
 * setup converts the device's standard UTC offset to a camera zone index through a local lookup.
 */
package com.drarinex.service.camera.fatCameras;

import com.drarinex.domain.dtos.WifiEncryptionType;
import com.drarinex.service.camera.CameraBasicClient;
import com.drarinex.service.camera.CameraFatClient;

import io.reactivex.Maybe;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public class DLinkCameraType1 implements CameraFatClient.FatCamera {
  /**
   * Source of both the Retrofit instance and the auth header; kept so refresh() can read the
   * header again.
   */
  private CameraBasicClient.BaseCamera baseCamera;
  private String authHeader = "";
  /**
   * Retrofit-generated client for the endpoints declared below; created once in the constructor
   * and reused for every request.
   */
  protected DLinkInnerCameraType1 innerClient;
  /**
   * Returned unchanged by getModelName(); set only by the constructor.
   */
  private String cameraName = "";

  public DLinkCameraType1(CameraBasicClient.BaseCamera baseCamera, String name) {
    this.baseCamera = baseCamera;
    // The endpoint paths below start with a slash, so Retrofit resolves them against the host of
    // this Retrofit instance's base URL.
    innerClient = baseCamera.getRetrofit().create(DLinkInnerCameraType1.class);
    // The base camera's auth header is used verbatim as the Authorization header value. refresh()
    // re-reads it, so a changed value takes effect only after refresh.
    authHeader = baseCamera.getAuthHeader();
    cameraName = name;
  }

  @Override
  public Maybe<Boolean> checkPirEnabled() {
    return Maybe.just(false);
  }

  @Override
  public String getModelName() {
    return cameraName;
  }

  @Override
  public Maybe<String> configureDateTime() {
    // getRawOffset() is the standard offset in milliseconds and leaves out daylight saving.
    // Dividing by 3600 and then by 1000 gives hours as a float: 19800000 ms becomes 5500, then
    // 5.5.
    float offset = (float)TimeZone.getDefault().getRawOffset() / 3600 / 1000;
    // For 5.5 this gives "57". An offset with no entry in toTimeZoneIndex, such as 14, yields "0".
    String timezone = toTimeZoneIndex(offset)+"";

    // Arguments bind by position to setSystemTime's fields: the zone index first, then fixed DST
    // and NTP values, with pool.ntp.org as ntpServer.
    return innerClient.setSystemTime(authHeader,
        timezone,
        "0",
        "1",
        "0",
        "on",
        "1",
        "1",
        "pool.ntp.org");
  }

  @Override
  public Maybe<String> disableSoundDetection() {
    return Maybe.just("");
  }

  @Override
  public void refresh() {
    // Picks up a changed auth header for use as the Authorization header on later requests.
    authHeader = baseCamera.getAuthHeader();
  }

  @Override
  public Maybe<String> configureImageResolution() {
    return Maybe.just("");
  }

  @Override
  public Maybe<String> configureOsd() {
    return Maybe.just("");
  }

  @Override
  public Maybe<String> changePassword(String adminUsername, String adminFullname, String adminPassword) {
    return Maybe.just("");
  }

  @Override
  public Maybe<String> configureWifi(WifiEncryptionType type, String ssid, String password) {
    // These entries are sent for every encryption type. The caller's password goes into key even
    // for NONE.
    Map<String, String> fields = new HashMap<>();
    fields.put("channel", "11");
    fields.put("extAntenna", "0");
    fields.put("key", password);
    fields.put("mode", "0");
    fields.put("wireless", "1");
    fields.put("wirelessBox", "on");
    fields.put("ssid", ssid);
    fields.put("listSSID", "0");

    // A null type throws NullPointerException here, before any request is built. Any type other
    // than NONE, WEP and WPA falls to default, which differs from WPA only in the security and
    // optSecurity codes.
    switch(type) {
      case NONE:
        fields.put("security", "0");
        fields.put("encryption", "0");
        fields.put("optSecurity", "0");
        fields.put("optEncryption", "AES");
        break;
      case WEP:
        fields.put("security", "6");
        fields.put("encryption", "1");
        fields.put("optSecurity", "6");
        fields.put("optEncryption", "TKIP");
        break;
      case WPA:
        fields.put("security", "2");
        fields.put("encryption", "3");
        fields.put("optSecurity", "2");
        fields.put("optEncryption", "AES");
        break;
      default:
        fields.put("security", "5");
        fields.put("encryption", "3");
        fields.put("optSecurity", "5");
        fields.put("optEncryption", "AES");
        break;
    }

    // @FieldMap sends each map entry as a form field. A HashMap gives no fixed field order.
    return innerClient.setWirelessConfig(authHeader, fields);
  }

  @Override
  public Maybe<String> configureFtp(String name, String host, String port, String folder)  {
    // All 37 form values bind by position to setSnapshotConfig's parameters, so adding or moving a
    // parameter there shifts every later value. itemSize "7" matches the seven item strings that
    // follow it, and the caller's four arguments fill positions 23 to 26.
    return innerClient.setSnapshotConfig(authHeader,
        "1",
        "off",
        "off",
        "7",
        "0,0,0,1,0,0",
        "1,0,0,2,0,0",
        "2,0,0,3,0,0",
        "3,0,0,4,0,0",
        "4,0,0,5,0,0",
        "5,0,0,6,0,0",
        "6,0,0,0,0,0",
        "0",
        "0",
        "on",
        "0",
        "0",
        "0",
        "1",
        "1",
        "0",
        "on",
        "1",
        name,
        host,
        port,
        folder,
        "/",
        "motion",
        "300",
        "10",
        "on",
        "1",
        "0",
        "25",
        "600",
        "30",
        "0");
  }

  /**
   * Sends one fixed motion configuration that takes no caller input. The values bind by position,
   * from enable_mon through sense1.
   */
  @Override
  public Maybe<String> configureMotionDetection() {
    // The long string is region1, passed exactly as it stands.
    return innerClient.setMotionConfig(authHeader,
        "on",
        "1",
        "0",
        "50",
        "98",
        "0",
        "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF",
        "98");
  }

  @Override
  public boolean isSecured() {
    return false;
  }

  @Override
  public boolean isLoggedIn() {
    return false;
  }

  // Maps a UTC offset in hours to the camera's time zone index; 0 if unsupported.
  private static int toTimeZoneIndex(float value) {
    // Matching uses exact float equality. This works for the listed offsets because each whole,
    // half and three-quarter hour value, and the quotient computed in configureDateTime, is an
    // exact float. For example, 5.75 gives 59 and 1 gives 31. The indexes do not follow offset
    // order (-4.5 gives 84 and 0 gives 86), so a new zone needs its own branch rather than
    // arithmetic.
    if (value == -12f) {
      return 1;
    } else if (value == -11f) {
      return 2;
    } else if (value == -10f) {
      return 3;
    } else if (value == -9f) {
      return 4;
    } else if (value == -8f) {
      return 5;
    } else if (value == -7f) {
      return 7;
    } else if (value == -6f) {
      return 10;
    } else if (value == -5f) {
      return 14;
    } else if (value == -4.5f) {
      return 84;
    } else if (value == -4f) {
      return 17;
    } else if (value == -3.5f) {
      return 21;
    } else if (value == -3f) {
      return 22;
    } else if (value == -2f) {
      return 26;
    } else if (value == -1f) {
      return 27;
    } else if (value == 0f) {
      return 86;
    } else if (value == 1f) {
      return 31;
    } else if (value == 2f) {
      return 36;
    } else if (value == 3f) {
      return 45;
    } else if (value == 3.5f) {
      return 50;
    } else if (value == 4f) {
      return 46;
    } else if (value == 4.5f) {
      return 54;
    } else if (value == 5f) {
      return 56;
    } else if (value == 5.5f) {
      return 57;
    } else if (value == 5.75f) {
      return 59;
    } else if (value == 6f) {
      return 60;
    } else if (value == 6.5f) {
      return 62;
    } else if (value == 7f) {
      return 64;
    } else if (value == 8f) {
      return 65;
    } else if (value == 9f) {
      return 71;
    } else if (value == 9.5f) {
      return 73;
    } else if (value == 10f) {
      return 78;
    } else if (value == 11f) {
      return 85;
    } else if (value == 12f) {
      return 81;
    } else if (value == 13f) {
      return 83;
    } else {
      return 0;
    }
  }

  /**
   * Each method posts a form-encoded body to a path under /eng/admin and emits the response as a
   * String. The Authorization value comes from the caller on every call, so a header read by
   * refresh() applies to later requests.
   */
  private interface DLinkInnerCameraType1 {
    @FormUrlEncoded
    @POST("/eng/admin/tools_system.cgi")
    Maybe<String> setSystemTime(@Header("Authorization") String auth,
                                @Field("timeZoneIndex") String timeZoneIndex,
                                @Field("enableDST") String enableDST,
                                @Field("autoDST") String autoDST,
                                @Field("providerNTP") String providerNTP,
                                @Field("ntpServerBox") String ntpServerBox,
                                @Field("ntpEnable") String ntpEnable,
                                @Field("ntpType") String ntpType,
                                @Field("ntpServer") String ntpServer);

    /**
     * The parameter order here fixes the meaning of each positional argument passed in
     * configureFtp.
     */
    @FormUrlEncoded
    @POST("/eng/admin/adv_snapshot.cgi")
    Maybe<String> setSnapshotConfig(@Header("Authorization") String auth,
                                    @Field("enable") String enable,
                                    @Field("continuous") String continuous,
                                    @Field("schedule") String schedule,
                                    @Field("itemSize") String itemSize,
                                    @Field("item01") String item01,
                                    @Field("item02") String item02,
                                    @Field("item03") String item03,
                                    @Field("item04") String item04,
                                    @Field("item05") String item05,
                                    @Field("item06") String item06,
                                    @Field("item07") String item07,
                                    @Field("smtpTestMail") String smtpTestMail,
                                    @Field("ftpTest") String ftpTest,
                                    @Field("enableAction") String enableAction,
                                    @Field("type") String type,
                                    @Field("duringEnable") String duringEnable,
                                    @Field("aduringEnable") String aduringEnable,
                                    @Field("snapType") String snapType,
                                    @Field("multiSec") String multiSec,
                                    @Field("sdcycleEnable") String sdcycleEnable,
                                    @Field("ftp") String ftp,
                                    @Field("toFtp") String toFtp,
                                    @Field("ftpServer") String ftpServer,
                                    @Field("ftpPort") String ftpPort,
                                    @Field("ftpUser") String ftpUser,
                                    @Field("ftpPass") String ftpPass,
                                    @Field("folder") String folder,
                                    @Field("fixFile") String fixFile,
                                    @Field("ftpInterval") String ftpInterval,
                                    @Field("ftpIgnoreMotionTime") String ftpIgnoreMotionTime,
                                    @Field("passiveBox") String passiveBox,
                                    @Field("passive") String passive,
                                    @Field("toSmtp") String toSmtp,
                                    @Field("smtpPort") String smtpPort,
                                    @Field("smtpInterval") String smtpInterval,
                                    @Field("smtpIgnoreMotionTime") String smtpIgnoreMotionTime,
                                    @Field("smtpEncrypt") String smtpEncrypt);

    /**
     * Takes its fields as a map, which lets configureWifi choose the security entries per
     * encryption type.
     */
    @FormUrlEncoded
    @POST("/eng/admin/adv_wireless.cgi")
    Maybe<String> setWirelessConfig(@Header("Authorization") String auth, @FieldMap Map<String, String> fields);

    /**
     * Used only by configureMotionDetection, which passes every field as a fixed value.
     */
    @FormUrlEncoded
    @POST("/eng/admin/mot_detect.cgi")
    Maybe<String> setMotionConfig(@Header("Authorization") String auth,
                                  @Field("enable_mon") String enable_mon,
                                 @Field("enable") String enable,
                                 @Field("pirEnable") String pirEnable,
                                 @Field("pirLevel") String pirLevel,
                                 @Field("sense") String sense,
                                 @Field("dwMode") String dwMode,
                                 @Field("region1") String region1,
                                 @Field("sense1") String sense1);
  }
}
