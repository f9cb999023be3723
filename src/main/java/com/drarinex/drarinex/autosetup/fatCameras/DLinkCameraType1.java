/*
 * Drives one kind of network camera through form-encoded HTTP posts, as a FatCamera built on an
 * existing basic camera connection. The constructor builds the private request interface from the
 * basic camera's Retrofit and copies its auth header, which every post sends as Authorization;
 * refresh reads that header again. The Wi-Fi, FTP, motion and date methods combine mostly fixed
 * form values with the caller's arguments and return the camera's reply body as a Maybe<String>.
 * changePassword, disableSoundDetection, configureOsd and configureImageResolution emit an empty
 * string without any request, and checkPirEnabled emits false. configureDateTime turns the
 * device's raw UTC offset into a zone index through timeZoneCode.
 */
package com.drarinex.drarinex.autosetup.fatCameras;

import com.drarinex.drarinex.adapter.WifiListAdapter;
import com.drarinex.drarinex.autosetup.CameraBasicClient;
import com.drarinex.drarinex.autosetup.CameraFatClient;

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
     * Built once in the constructor, so the base URL and HTTP client of every post come from the
     * basic camera's Retrofit.
     */
    protected DLinkInnerCameraType1 api;
    /**
     * Each method reads this when it is called, so a Maybe created before refresh still carries
     * the old header.
     */
    private String authorization = "";
    /**
     * Only returned by getModelName; no request uses it.
     */
    private String ip = "";
    /**
     * Kept so refresh can read the current auth header again.
     */
    private CameraBasicClient.BaseCamera camera;

    public DLinkCameraType1(CameraBasicClient.BaseCamera basicCamera, String ip) {
        // Init retrofit interface
        camera = basicCamera;
        // create builds a proxy for the private interface below, and the paths in its annotations
        // are resolved against this Retrofit's base URL.
        this.api = camera.getRetrofit().create(DLinkInnerCameraType1.class);

        // The auth header from the basic camera is sent as the Authorization header on
        // every request below.
        this.authorization = basicCamera.getAuthHeader();

        this.ip = ip;
    }

    /**
     * Constant false; no camera state is queried, and isConnected below behaves the same way.
     */
    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    /**
     * Returns the IP passed to the constructor, not a model name read from the camera.
     */
    @Override
    public String getModelName() {
        return this.ip;
    }

    @Override
    public void refresh() {
        // Resets the header value to the basic camera's auth header rather than clearing it.
        authorization = camera.getAuthHeader();
    }

    /**
     * Emits an empty string at once; no request is sent and the arguments are not used.
     */
    @Override
    public Maybe<String> changePassword(String adminId, String adminPassword, String confirmPassword) {
        return Maybe.just("");
    }

    /**
     * Fills the adv_wireless form with eight fields, only two of them from the caller, adds four
     * security fields chosen by the encryption type, and posts everything in one request. A null
     * type makes the switch throw NullPointerException before anything is sent.
     */
    @Override
    public Maybe<String> configureWifi(WifiListAdapter.ENCRYPTION_TYPE type, String ssid, String password) {
        Map<String, String> params = new HashMap<>();

        params.put("channel", "11");
        params.put("extAntenna", "0");
        params.put("key", password);
        params.put("mode", "0");
        params.put("wireless", "1");
        params.put("wirelessBox", "on");
        params.put("ssid", ssid);
        params.put("listSSID", "0");

        // Set security info for different types
        switch (type) {
            case WPA:
                params.put("security", "2");
                params.put("encryption", "3");
                params.put("optSecurity", "2");
                params.put("optEncryption", "AES");
                break;
            case WEP:
                params.put("security", "6");
                params.put("encryption", "1");
                params.put("optSecurity", "6");
                params.put("optEncryption", "TKIP");
                break;
            // The key field is still sent with the given password, because params was filled
            // before the switch.
            case NONE:
                params.put("security", "0");
                params.put("encryption", "0");
                params.put("optSecurity", "0");
                params.put("optEncryption", "AES");
                break;
            // Any type other than WPA, WEP or NONE lands here; it differs from the WPA values only
            // in security and optSecurity.
            default:
                params.put("security", "5");
                params.put("encryption", "3");
                params.put("optSecurity", "5");
                params.put("optEncryption", "AES");
                break;
        }

        return api.setWirelessConfig(authorization, params);
    }

    /**
     * Arguments are positional and must follow setSnapshot's parameter order: after the header
     * come 37 strings for enable through smtpEncrypt. itemSize 7 matches the seven item strings,
     * and the caller's server, port, user and password land in ftpServer, ftpPort, ftpUser and
     * ftpPass, with folder "/" and fixFile "motion".
     */
    @Override
    public Maybe<String> configureFtp(String server, String port, String user, String password) {
        return api.setSnapshot(authorization, "1", "off", "off", "7",
                "0,0,0,1,0,0", "1,0,0,2,0,0", "2,0,0,3,0,0", "3,0,0,4,0,0",
                "4,0,0,5,0,0", "5,0,0,6,0,0", "6,0,0,0,0,0", "0",
                "0", "on", "0", "0", "0", "1", "1",
                "0", "on", "1", server, port, user, password, "/", "motion",
                "300", "10", "on", "1", "0", "25", "600", "30", "0");
    }

    /**
     * Takes no caller input: the values map in order to enable_mon on, enable 1, pirEnable 0,
     * pirLevel 50, sense 98, dwMode 0, a long fixed region1 string and sense1 98.
     */
    @Override
    public Maybe<String> configureMotionDetection() {
        return api.setMotionDetect(
                authorization,
                "on",
                "1",
                "0",
                "50",
                "98",
                "0",
                "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF",
                "98"
        );
    }

    /**
     * Sends nothing and emits an empty string, so any chained step continues immediately.
     */
    @Override
    public Maybe<String> disableSoundDetection() {
        return Maybe.just("");
    }

    @Override
    public Maybe<String> configureDateTime() {
        // getRawOffset gives milliseconds and leaves out daylight saving. For example, 19800000 ms
        // becomes 19800000 / 3600 / 1000 = 5.5 hours.
        float utcOffset = TimeZone.getDefault().getRawOffset() / 3600f / 1000f;
        // An offset of 5.5 maps to 57 here, and an offset missing from the table gives 0.
        int zoneCode = timeZoneCode(utcOffset);
        // Only the zone index comes from the device; the DST and NTP fields are fixed, and the NTP
        // server is pool.ntp.org.
        return api.setSystemTime(authorization, String.valueOf(zoneCode),
                "0", "1", "0", "on",
                "1", "1", "pool.ntp.org");
    }

    @Override
    public Maybe<String> configureOsd() {
        return Maybe.just("");
    }

    @Override
    public Maybe<String> configureImageResolution() {
        return Maybe.just("");
    }

    /**
     * Emits false without querying the camera.
     */
    @Override
    public Maybe<Boolean> checkPirEnabled() {
        return Maybe.just(false);
    }

    /* Inner interface for Retrofit */
    private interface DLinkInnerCameraType1 {

        /**
         * Each map entry becomes one form field, so configureWifi alone decides which fields are
         * sent.
         */
        @FormUrlEncoded
        @POST("/eng/admin/adv_wireless.cgi")
        Maybe<String> setWirelessConfig(
                @Header("Authorization") String authorization,
                @FieldMap Map<String, String> data
        );


        /**
         * Callers must pass values in this signature's order, because the Java call is positional.
         */
        @FormUrlEncoded
        @POST("/eng/admin/tools_system.cgi")
        Maybe<String> setSystemTime(
                @Header("Authorization") String authorization,
                @Field("timeZoneIndex") String timeZoneIndex,
                @Field("enableDST") String enableDST,
                @Field("autoDST") String autoDST,
                @Field("providerNTP") String providerNTP,
                @Field("ntpServerBox") String ntpServerBox,
                @Field("ntpEnable") String ntpEnable,
                @Field("ntpType") String ntpType,
                @Field("ntpServer") String ntpServer
        );

        /**
         * Has 37 form fields besides the header, and configureFtp fills every one of them
         * positionally, so adding or reordering a parameter shifts every later value.
         */
        @FormUrlEncoded
        @POST("/eng/admin/adv_snapshot.cgi")
        Maybe<String> setSnapshot(
                @Header("Authorization") String authorization,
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
                @Field("smtpEncrypt") String smtpEncrypt
        );

        /**
         * The Java parameter named region is sent as the form field region1.
         */
        @FormUrlEncoded
        @POST("/eng/admin/mot_detect.cgi")
        Maybe<String> setMotionDetect(
                @Header("Authorization") String authorization,
                @Field("enable_mon") String enable_mon,
                @Field("enable") String enable,
                @Field("pirEnable") String pirEnable,
                @Field("pirLevel") String pirLevel,
                @Field("sense") String sense,
                @Field("dwMode") String dwMode,
                @Field("region1") String region,
                @Field("sense1") String sense1
        );
    }

    // Timezone CODEs
    private static int timeZoneCode(float offset) {
        // Exact float equality works for offsets such as 5.5 or 5.75, which a float holds exactly
        // after configureDateTime's division. The codes are not ordered by offset: -4.5 returns 84
        // while -5 and -4 return 14 and 17.
        if (offset == -12f) {
            return 1;
        } else if (offset == -11f) {
            return 2;
        } else if (offset == -10f) {
            return 3;
        } else if (offset == -9f) {
            return 4;
        } else if (offset == -8f) {
            return 5;
        } else if (offset == -7f) {
            return 7;
        } else if (offset == -6f) {
            return 10;
        } else if (offset == -5f) {
            return 14;
        } else if (offset == -4.5f) {
            return 84;
        } else if (offset == -4f) {
            return 17;
        } else if (offset == -3.5f) {
            return 21;
        } else if (offset == -3f) {
            return 22;
        } else if (offset == -2f) {
            return 26;
        } else if (offset == -1f) {
            return 27;
        } else if (offset == 0f) {
            return 86;
        } else if (offset == 1f) {
            return 31;
        } else if (offset == 2f) {
            return 36;
        } else if (offset == 3f) {
            return 45;
        } else if (offset == 3.5f) {
            return 50;
        } else if (offset == 4f) {
            return 46;
        } else if (offset == 4.5f) {
            return 54;
        } else if (offset == 5f) {
            return 56;
        } else if (offset == 5.5f) {
            return 57;
        } else if (offset == 5.75f) {
            return 59;
        } else if (offset == 6f) {
            return 60;
        } else if (offset == 6.5f) {
            return 62;
        } else if (offset == 7f) {
            return 64;
        } else if (offset == 8f) {
            return 65;
        } else if (offset == 9f) {
            return 71;
        } else if (offset == 9.5f) {
            return 73;
        } else if (offset == 10f) {
            return 78;
        } else if (offset == 11f) {
            return 85;
        } else if (offset == 12f) {
            return 81;
        } else if (offset == 13f) {
            return 83;
        } else {
            // Unlisted offsets return 0, which configureDateTime sends unchanged as timeZoneIndex.
            return 0;
        }
    }

}
