/*
 * Drives a second D-Link camera model over form-encoded HTTP POSTs. It takes the auth header from
 * the base camera, sends it as Authorization on every request and re-reads it in refresh(). Most
 * endpoints receive ReplySuccessPage and ReplyErrorPage page names alongside a submit field such
 * as ConfigSystemDate set to "Save". Motion detection chains two requests, and only the second
 * response reaches the caller. Date and time setup sends a zone index joined to a GMT label, both
 * built from the device's standard offset. Several operations answer at once with a fixed value
 * and send nothing.
 */
package com.drarinex.service.camera.fatCameras;

import com.drarinex.domain.dtos.WifiEncryptionType;
import com.drarinex.service.camera.CameraBasicClient;
import com.drarinex.service.camera.CameraFatClient;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public class DLinkCameraType2 implements CameraFatClient.FatCamera {
  /**
   * Kept so refresh() can read the auth header again.
   */
  private CameraBasicClient.BaseCamera baseCamera;
  private String authHeader = "";
  /**
   * Retrofit client created once in the constructor from the base camera's Retrofit instance and
   * reused for every request.
   */
  protected DLinkInnerCameraType2 innerClient;
  private String cameraName = "";

  public DLinkCameraType2(CameraBasicClient.BaseCamera baseCamera, String name) {
    this.baseCamera = baseCamera;
    innerClient = baseCamera.getRetrofit().create(DLinkInnerCameraType2.class);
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
    // Standard offset in hours, without daylight saving: -12600000 ms gives -3.5.
    float offset = (float)TimeZone.getDefault().getRawOffset() / 3600 / 1000;
    // The sign picks the label prefix, and formatTimeOffset receives the absolute value. An offset
    // of exactly 0 gives plain "(GMT)" with no digits.
    String timeZoneStr = offset > 0 ? "(GMT+"+formatTimeOffset(Math.abs(offset))+")" : (offset < 0 ? "(GMT-"+formatTimeOffset(Math.abs(offset))+")" : "(GMT)");
    // For -3.5 this traces to index 22 and the label "(GMT-03:30)", giving "22(GMT-03:30)". An
    // offset with no table entry, such as 14, still gets its label after a leading 0:
    // "0(GMT+14:00)".
    String timezone = (toTimeZoneIndex(offset)+"")+timeZoneStr; //example: 32(GMT+01:00)
    // Positional: success page, error page, DateTimeMode "0", the zone string, pool.ntp.org as
    // time server, then the Save submit value.
    return innerClient.setSystemDate(authHeader,
        "time.htm",
        "errrdate.htm",
        "0",
        timezone,
        "pool.ntp.org",
        "Save");
  }

  @Override
  public Maybe<String> disableSoundDetection() {
    return Maybe.just("");
  }

  @Override
  public void refresh() {
    authHeader = baseCamera.getAuthHeader();
  }

  /**
   * Values bind by position: VideoResolution "2", CompressionRate "2", FrameRate "0", ViewMode
   * "0", LightFrequency "1", then the Save submit value.
   */
  @Override
  public Maybe<String> configureImageResolution() {
    // Posts a video-stream config with fixed values and returns the raw response.
    return innerClient.setSystemStream(authHeader, "video.htm", "errrcam.htm", "2", "2", "0", "0", "1", "Save");
  }

  @Override
  public Maybe<String> configureOsd() {
    return Maybe.just("");
  }

  @Override
  public Maybe<String> changePassword(String adminUsername, String adminFullname, String adminPassword) {
    // AdminID and AdminPassword come from the caller. The other three entries are fixed form
    // values, including the Apply submit field.
    Map<String, String> fields = new HashMap<>();
    fields.put("AdminID", adminUsername);
    fields.put("AdminPassword", adminPassword);
    fields.put("ConfigSystemAdmin", "Apply");
    fields.put("ReplySuccessPage", "advanced.htm");
    fields.put("ReplyErrorPage", "errradv.htm");

    return innerClient.setAdminConfig(authHeader, fields);
  }

  @Override
  public Maybe<String> configureWifi(WifiEncryptionType type, String ssid, String password) {
    // These entries are sent for every encryption type; the switch below adds the security
    // entries.
    Map<String, String> fields = new HashMap<>();
    fields.put("ConnectionMode", "0");
    fields.put("ReplySuccessPage", "wireless.htm");
    fields.put("ReplyErrorPage", "errrwlan.htm");
    fields.put("WirelessDisable", "0");
    fields.put("SSID", ssid);
    fields.put("ConfigSystemWireless", "Save");

    // A null type throws NullPointerException before any request. Every type other than NONE and
    // WEP, including WPA, takes the default branch and sends the password as PreSharedKey.
    switch(type) {
      case NONE:
        fields.put("WEPEncryption", "0");
        break;
      case WEP:
        // Key shape is judged by length alone: 10 or 26 characters count as hex, and 5 or 10 as
        // 64-bit. A 5-character key gives WEPEncryption "2" with format "0", 26 gives "3" with
        // "1", 13 gives "3" with "0", and a null password gives "3" with "0".
        boolean isHex = password != null && (password.length() == 10 || password.length() == 26);
        boolean is64Bit = password != null && (password.length() == 5 || password.length() == 10);
        fields.put("WEPEncryption", is64Bit ? "2" : "3");
        fields.put("AuthenticationType", "2");
        fields.put("WEPKeyFormat", isHex ? "1" : "0");
        fields.put("TxKey", "1");
        fields.put("Key1", password);
        break;
      default:
        fields.put("WEPEncryption", "4");
        fields.put("PreSharedKey", password);
        break;
    }

    return innerClient.setSystemWireless(authHeader, fields);
  }

  @Override
  public Maybe<String> configureFtp(String name, String host, String port, String folder)  {
    // The 16 form values bind by position to setSystemFtp's parameters, so that parameter order
    // must stay in step with this list. The caller's four arguments sit at positions 6 to 9.
    return innerClient.setSystemFtp(authHeader,
        "upload.htm",
        "errrftp.htm",
        "1",
        "0",
        "0",
        name,
        host,
        port,
        folder,
        "/",
        "1",
        "2",
        "1",
        "motion",
        "1",
        "Save");
  }

  @Override
  public Maybe<String> configureMotionDetection() {
    // The block request goes first. flatMap sends setSystemMotion only after the block request
    // emits a value, ignores that value, and returns the second response. If the block request
    // errors or completes empty, the second request is never sent and that outcome passes to the
    // caller. authHeader is read when the first response arrives, not when the chain is built.
    return innerClient.setMotionBlock(authHeader, "Java", "1111111111111111111111111").flatMap(new Function<String, Maybe<String>>() {
      @Override
      public Maybe<String> apply(String s) {
        // Positional: motion.htm as both reply pages, MotionDetectionEnable "1", schedule day and
        // mode "0", sensitivity "90", then Save.
        return innerClient.setSystemMotion(authHeader,
            "motion.htm",
            "motion.htm",
            "1",
            "0",
            "0",
            "90",
            "Save");
            }
        });
  }

  // Formats a positive offset in hours as "HH:MM".
  private static String formatTimeOffset(float offset) {
    // Casting to int truncates, which gives whole hours because callers pass Math.abs(offset). For
    // 5.75, hours is 5 and 0.75 * 60 gives 45, so "05:45"; for 3.5 the result is "03:30".
    int hours = (int)offset;
    return String.format("%02d", hours)+":"+String.format("%02d", (int)((offset-hours)*60));
  }

  // Maps a UTC offset in hours to the camera's time zone index; 0 if unsupported.
  private static int toTimeZoneIndex(float value) {
    // Exact float matching means only the listed whole, half and three-quarter hour offsets
    // resolve. For example, 1 gives 32, 0 gives 30 and 5.75 gives 59. The indexes do not follow a
    // fixed step, so a new zone needs its own branch.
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
      return 17;
    } else if (value == -4f) {
      return 18;
    } else if (value == -3.5f) {
      return 22;
    } else if (value == -3f) {
      return 23;
    } else if (value == -2f) {
      return 27;
    } else if (value == -1f) {
      return 28;
    } else if (value == 0f) {
      return 30;
    } else if (value == 1f) {
      return 32;
    } else if (value == 2f) {
      return 37;
    } else if (value == 3f) {
      return 46;
    } else if (value == 3.5f) {
      return 50;
    } else if (value == 4f) {
      return 51;
    } else if (value == 4.5f) {
      return 55;
    } else if (value == 5f) {
      return 56;
    } else if (value == 5.5f) {
      return 57;
    } else if (value == 5.75f) {
      return 59;
    } else if (value == 6f) {
      return 60;
    } else if (value == 6.5f) {
      return 63;
    } else if (value == 7f) {
      return 64;
    } else if (value == 8f) {
      return 65;
    } else if (value == 9f) {
      return 71;
    } else if (value == 9.5f) {
      return 73;
    } else if (value == 10f) {
      return 75;
    } else if (value == 11f) {
      return 80;
    } else if (value == 12f) {
      return 82;
    } else if (value == 13f) {
      return 84;
    } else {
      return 0;
    }
  }

  @Override
  public boolean isSecured() {
    return true;
  }

  @Override
  public boolean isLoggedIn() {
    return false;
  }

  /**
   * The motion.cgi call is the only one without reply pages. Every method takes the Authorization
   * value from its caller and emits the response as a String.
   */
  private interface DLinkInnerCameraType2 {
    @FormUrlEncoded
    @POST("/motion.cgi")
    Maybe<String> setMotionBlock(@Header("Authorization") String auth,
                                 @Field("ConfigTemp") String configTemp,
                                 @Field("MotionDetectionBlockSet") String blockSet);

    /**
     * TimeZoneIndex carries the index joined to the GMT label built in configureDateTime, not a
     * bare number.
     */
    @FormUrlEncoded
    @POST("/setSystemDate")
    Maybe<String> setSystemDate(@Header("Authorization") String auth,
                                @Field("ReplySuccessPage") String replySuccessPage,
                                @Field("ReplyErrorPage") String replyErrorPage,
                                @Field("DateTimeMode") String dateTimeMode,
                                @Field("TimeZoneIndex") String timeZoneIndex,
                                @Field("TimeServerIPAddress") String timeServerIPAddress,
                                @Field("ConfigSystemDate") String configSystemDate);

    @FormUrlEncoded
    @POST("/setSystemMotion")
    Maybe<String> setSystemMotion(@Header("Authorization") String auth,
                                  @Field("ReplySuccessPage") String replySuccessPage,
                                  @Field("ReplyErrorPage") String replyErrorPage,
                                  @Field("MotionDetectionEnable") String motionDetectionEnable,
                                  @Field("MotionDetectionScheduleDay") String motionDetectionScheduleDay,
                                  @Field("MotionDetectionScheduleMode") String motionDetectionScheduleMode,
                                  @Field("MotionDetectionSensitivity") String motionDetectionSensitivity,
                                  @Field("ConfigSystemMotion") String configSystemMotion);

    @FormUrlEncoded
    @POST("/setSystemStream")
    Maybe<String> setSystemStream(@Header("Authorization") String auth,
                                  @Field("ReplySuccessPage") String replySuccessPage,
                                  @Field("ReplyErrorPage") String replyErrorPage,
                                  @Field("VideoResolution") String videoResolution,
                                  @Field("CompressionRate") String compressionRate,
                                  @Field("FrameRate") String frameRate,
                                  @Field("ViewMode") String viewMode,
                                  @Field("LightFrequency") String lightFrequency,
                                  @Field("ConfigSystemStream") String configSystemStream);

    @FormUrlEncoded
    @POST("/setSystemFTP")
    Maybe<String> setSystemFtp(@Header("Authorization") String auth,
                               @Field("ReplySuccessPage") String replySuccessPage,
                               @Field("ReplyErrorPage") String replyErrorPage,
                               @Field("FTPScheduleEnable") String ftpScheduleEnable,
                               @Field("FTPScheduleDay") String ftpScheduleDay,
                               @Field("FTPCreateFolderInterval") String ftpCreateFolderInterval,
                               @Field("FTPHostAddress") String ftpHostAddress,
                               @Field("FTPPortNumber") String ftpPortNumber,
                               @Field("FTPUserName") String ftpUserName,
                               @Field("FTPPassword") String ftpPassword,
                               @Field("FTPDirectoryPath") String ftpDirectoryPath,
                               @Field("FTPPassiveMode") String ftpPassiveMode,
                               @Field("FTPScheduleMode") String ftpScheduleMode,
                               @Field("FTPScheduleFramePerSecond") String ftpScheduleFramePerSecond,
                               @Field("FTPScheduleBaseFileName") String ftpScheduleBaseFileName,
                               @Field("FTPScheduleFileMode") String ftpScheduleFileMode,
                               @Field("ConfigSystemFTP") String configSystemFtp);

    /**
     * Map-based, so configureWifi can send different security fields for each encryption type.
     */
    @FormUrlEncoded
    @POST("/setSystemWireless")
    Maybe<String> setSystemWireless(@Header("Authorization") String auth, @FieldMap Map<String, String> fields);

    /**
     * Map-based like setSystemWireless; changePassword supplies the credentials and the fixed
     * reply and submit entries.
     */
    @FormUrlEncoded
    @POST("/setSystemAdmin")
    Maybe<String> setAdminConfig(@Header("Authorization") String auth, @FieldMap Map<String, String> fields);
  }
}
