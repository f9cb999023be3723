/*
 * Configures one network camera over HTTP through a Retrofit interface: Wi-Fi, an FTP upload
 * server, motion detection with its event and upload action, and NTP time with a POSIX time zone.
 * Sound detection, resolution, OSD, password change and PIR check return fixed values without
 * sending a request. Each configuring method sends its first request with the stored authHeader.
 * When that request fails, it passes the error to DigestUtil.buildDigestAuth, stores the result in
 * authHeader and sends the request once more, so later steps and later calls start with the newest
 * header. configureFtp stores a server index parsed from the reply in ftpServerIndex, and the
 * query builders used by configureMotionDetection embed it, so FTP setup has to complete first.
 */
package com.drarinex.drarinex.autosetup.fatCameras;

import com.drarinex.drarinex.adapter.WifiListAdapter;
import com.drarinex.drarinex.autosetup.CameraBasicClient;
import com.drarinex.drarinex.autosetup.CameraFatClient;
import com.drarinex.drarinex.autosetup.basecameras.DigestUtil;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.MaybeSource;
import io.reactivex.functions.Function;

import java.io.EOFException;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Each method returns a Maybe from Retrofit, so no request goes out until it is subscribed. The
 * first request's arguments, including authHeader, are fixed as soon as the method is called.
 */
public class AxisCameraType2 implements CameraFatClient.FatCamera {

    /**
     * Built from baseCamera's Retrofit instance, so it shares that instance's base URL and client.
     */
    protected AixsInnerCameraType2 api;
    private CameraBasicClient.BaseCamera baseCamera;

    /**
     * Holds the Authorization value for the next request. Every retry overwrites it, so it is
     * shared across calls and across the steps of one chain.
     */
    private String authHeader = "";
    private String username = "";
    private String password = "";
    private String deviceId = "";
    private String cameraModel = "";

    /**
     * Starts at 0 and falls back to 0 when parsing fails. The FTP query builders write it as
     * F<index>.
     */
    private int ftpServerIndex = 0;
    /**
     * Set in configureMotionDetection from the motion query reply. It never drops below 0.
     */
    private int motionIndex = 0;

    /**
     * authHeader, username and password start as baseCamera's. The first request of each call
     * sends this starting authHeader.
     */
    public AxisCameraType2(CameraBasicClient.BaseCamera baseCamera, String deviceId) {

        this.baseCamera = baseCamera;
        api = baseCamera.getRetrofit().create(AixsInnerCameraType2.class);
        authHeader = baseCamera.getAuthHeader();
        username = baseCamera.getUsername();
        password = baseCamera.getPassword();
        cameraModel = baseCamera.getModel();
        this.deviceId = deviceId;
    }

    @Override
    public Maybe<String> configureWifi(WifiListAdapter.ENCRYPTION_TYPE securityType, final String SSID, final String password) {

        // Fields common to every security type are set first, and the fields of the WEP and 802.1X
        // modes start out empty. The switch below then sets the enable flags and key fields for
        // the chosen type.
        final Map<String, String> params = new HashMap<>();
        //general
        params.put("root_Network_Wireless_ESSID", SSID);
        params.put("root_Network_Wireless_Mode", "managed");
        params.put("action", "modify");
        params.put("root_Network_Wireless_W0_GenerationMethod", "psk-phrase");
        params.put("root_Network_Wireless_W0_Key", "");

        //wep
        params.put("root_Network_Wireless_WEP_Passphrase", "");
        params.put("root_Network_Wireless_WEP_Key2", "");
        params.put("root_Network_Wireless_WEP_Key3", "");
        params.put("root_Network_Wireless_WEP_Key4", "");
        params.put("root_Network_Wireless_WEP_ActiveKey", "1");
        params.put("Active_WEP_Key64M", "1");
        params.put("Key2_Man64", "");
        params.put("Key3_Man64", "");
        params.put("Key4_Man64", "");
        params.put("Active_WEP_Key128M", "1");
        params.put("Key2_Man128", "");
        params.put("Key3_Man128", "");
        params.put("Key4_Man128", "");
        params.put("Active_WEP_Key64A", "1");
        params.put("Key2_ASCII64", "");
        params.put("Key3_ASCII64", "");
        params.put("Key4_ASCII64", "");
        params.put("Active_WEP_Key128A", "1");
        params.put("Key2_ASCII128", "");
        params.put("Key3_ASCII128", "");
        params.put("Key4_ASCII128", "");
        params.put("Key_WEP_Passphrase64", "");
        params.put("Active_WEP_Key64P", "1");
        params.put("Key_WEP_Passphrase128", "");
        params.put("Active_WEP_Key128P", "1");
        params.put("enterprisetype", "tls");

        //802.1 X
        params.put("root_Network_Wireless_W1_dot1xMethod", "EAPTLS");
        params.put("root_Network_Interface_I1_dot1x_EAPTLS_Identity", "");
        params.put("Network_Interface_I1_dot1x_EAPTLS_PrivateKeyPassword", "");
        params.put("root_Network_Interface_I1_dot1x_EAPOLVersion", "1");

        switch (securityType) {
            case NONE: {
                params.put("encryptionMethod", "none");

                params.put("root_Network_Wireless_W0_Enabled", "no");
                params.put("root_Network_Wireless_WEP_Enabled", "no");
                params.put("root_Network_Wireless_W1_Enabled", "no");

                params.put("root_Network_Wireless_WEP_Authentication", "open");
                params.put("root_Network_Wireless_WEP_KeyLength", "128");
                params.put("root_Network_Wireless_WEP_GenerationMethod", "manual");
                params.put("root_Network_Wireless_WEP_Key1", "");
                params.put("Key1_Man64", "");
                params.put("Key1_Man128", "");
                params.put("Key1_ASCII64", "");
                params.put("Key1_ASCII128", "");
                break;
            }
            case WEP: {
                params.put("encryptionMethod", "wep");

                params.put("root_Network_Wireless_W0_Enabled", "no");
                params.put("root_Network_Wireless_WEP_Enabled", "yes");
                params.put("root_Network_Wireless_W1_Enabled", "no");

                params.put("root_Network_Wireless_WEP_Authentication", "shared");
                // A null password counts as length 0. Lengths 10 and 26 choose manual generation,
                // and lengths 5 and 10 choose 64-bit keys. So 10 gives 64-bit manual, 26 gives
                // 128-bit manual, 5 gives 64-bit ASCII, and 13 or any other length gives 128-bit
                // ASCII.
                int passwordLength = password != null ? password.length() : 0;
                boolean isManual = passwordLength == 10 || passwordLength == 26;
                boolean is64 = passwordLength == 5 || passwordLength == 10;
                params.put("root_Network_Wireless_WEP_KeyLength", is64 ? "64" : "128");
                params.put("root_Network_Wireless_WEP_GenerationMethod", isManual ? "manual" : "ASCII");
                params.put("root_Network_Wireless_WEP_Key1", password);
                // Exactly one of the four Key1 fields receives the password, chosen by the two
                // flags above, and the other three are sent empty.
                if(is64 && isManual) {
                    params.put("Key1_Man64", password);
                    params.put("Key1_Man128", "");
                    params.put("Key1_ASCII64", "");
                    params.put("Key1_ASCII128", "");
                } else if(is64) {
                    params.put("Key1_Man64", "");
                    params.put("Key1_Man128", "");
                    params.put("Key1_ASCII64", password);
                    params.put("Key1_ASCII128", "");
                } else if(isManual) {
                    params.put("Key1_Man64", "");
                    params.put("Key1_Man128", password);
                    params.put("Key1_ASCII64", "");
                    params.put("Key1_ASCII128", "");
                } else {
                    params.put("Key1_Man64", "");
                    params.put("Key1_Man128", "");
                    params.put("Key1_ASCII64", "");
                    params.put("Key1_ASCII128", password);
                }
                break;
            }
            // Every type other than NONE and WEP is sent as WPA with the passphrase on W0. The WEP
            // fields are reset to 128-bit ASCII with an empty key.
            default: {
                params.put("encryptionMethod", "wpa");

                params.put("root_Network_Wireless_W0_Enabled", "yes");
                params.put("root_Network_Wireless_WEP_Enabled", "no");
                params.put("root_Network_Wireless_W1_Enabled", "no");

                params.put("root_Network_Wireless_W0_Passphrase", password);
                params.put("root_Network_Wireless_WEP_Authentication", "shared");
                params.put("root_Network_Wireless_WEP_KeyLength", "128");
                params.put("root_Network_Wireless_WEP_GenerationMethod", "ASCII");
                params.put("root_Network_Wireless_WEP_Key1", "");
                params.put("Key1_Man64", "");
                params.put("Key1_Man128", "");
                params.put("Key1_ASCII64", "");
                params.put("Key1_ASCII128", "");
                break;
            }
        }

        // The first handler catches any failure of the first post and retries once.
        // AxisCameraType2.this.password is needed here because the parameter named password holds
        // the Wi-Fi key, not the camera password.
        return api.postFields(authHeader, params).onErrorResumeNext(new Function<Throwable, MaybeSource<? extends String>>() {
            @Override
            public MaybeSource<? extends String> apply(Throwable throwable) throws Exception {
                authHeader = DigestUtil.buildDigestAuth(throwable, "", "POST", username, AxisCameraType2.this.password);

                return api.postFields(authHeader, params);
            }
        }).onErrorResumeNext(new Function<Throwable, MaybeSource<? extends String>>() {
            @Override
            public MaybeSource<? extends String> apply(Throwable throwable) throws Exception {
                // This handler only sees failures of the retry or of building the header. A
                // failure caused by EOFException is turned into success with an empty string, and
                // any other failure is passed on unchanged.
                if(throwable.getCause() instanceof EOFException){
                    return Maybe.just("");
                }
                return Maybe.error(throwable);
            }
        });
    }

    @Override
    public Maybe<String> configureFtp(final String ftpServer, final String ftpPort, final String login, final String password) {
        // The FTP server gets a fixed name, upload path / and fixed flags, and the retry sends the
        // same arguments. The map that parses the index is attached to the retry only, so if the
        // first post succeeds, its reply passes through and ftpServerIndex keeps its old value.
        return api.postFtpServer(authHeader, "Homeview", ftpServer, "/", ftpPort, login, password, "yes", "no", "on", "add", "", "root.EventServers.FTP", "ftp_config", "root_")
                .onErrorResumeNext(new Function<Throwable, MaybeSource<? extends String>>() {
                    @Override
                    public MaybeSource<? extends String> apply(final Throwable th) throws Exception {
                            // AxisCameraType2.this.password is the camera password. The bare
                            // password in the request arguments is the FTP password parameter.
                            authHeader = DigestUtil.buildDigestAuth(th, "", "POST", username, AxisCameraType2.this.password);
                            return api.postFtpServer(authHeader, "Homeview", ftpServer, "/", ftpPort, login, password, "yes", "no", "on", "add", "", "root.EventServers.FTP", "ftp_config", "root_")
                                    .map(new Function<String, String>() {
                                           @Override
                                           public String apply(String s) throws Exception {
                                               // the index of the new FTP server sits between "F" and " OK"
                                               try {
                                                   // For a reply of "F2 OK\n", idx is 2 and idx2 is 1,
                                                   // so the substring is "2". If " OK\n" is absent, idx
                                                   // is -1, the substring throws, and the catch stores
                                                   // 0.
                                                   int idx = s.indexOf(" OK\n");
                                                   int idx2 = s.indexOf("F") + 1;
                                                   // buildFtpEventQuery and buildFtpActionQuery read
                                                   // this value later, so this call must finish before
                                                   // the motion setup in configureMotionDetection() reaches those steps.
                                                   ftpServerIndex = Integer.valueOf(s.substring(idx2, idx));
                                               } catch (Exception ex) {
                                                   ftpServerIndex = 0;
                                               }
                                                // The retry path always emits an empty string, so
                                                // the caller never receives the camera's reply text.
                                                return "";
                                           }
                                       }
                                    );

                    }
                });
    }

    @Override
    public Maybe<String> configureMotionDetection() {
        // The steps run in order, and each flatMap starts only after the previous request emits a
        // value. If any step completes empty, the chain ends without running the rest. This first
        // query uses the password field directly because no parameter shadows it.
        return api.queryMotionParam(authHeader, "add", "Motion", "motion", "0")
                .onErrorResumeNext(new Function<Throwable, MaybeSource<? extends String>>() {
                    @Override
                    public MaybeSource<? extends String> apply(final Throwable throwable) throws Exception {
                        authHeader = DigestUtil.buildDigestAuth(throwable, "", "GET", username, password);
                        return api.queryMotionParam(authHeader, "add", "Motion", "motion", "0");
                    }
                })
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // Counts up from M0 while the reply contains M<n>, then steps back one and
                        // clamps at 0. A reply containing M0 and M1 but not M2 stops at 2 and
                        // gives 1. A reply without M0 gives max(0, -1) = 0.
                        motionIndex = 0;
                        while(s.contains("M" + motionIndex)) {
                            ++motionIndex;
                        }
                        motionIndex = Math.max(0, motionIndex-1);
                        return "";
                    }
                })
                .flatMap(new Function<String, MaybeSource<String>>() {
                    @Override
                    public MaybeSource<String> apply(String s) throws Exception {
                       // authHeader is read when this step runs, so it carries any header stored
                       // by an earlier retry. Every window value is a fixed string.
                       return api.createMotionWindow(authHeader, "update", "9999", "0", "15", "include", "0", "Homeview", "90", "9999", "0", "90")
                                .onErrorResumeNext(new Function<Throwable, MaybeSource<? extends String>>() {
                                    @Override
                                    public MaybeSource<? extends String> apply(Throwable throwable) throws Exception {
                                        authHeader = DigestUtil.buildDigestAuth(throwable, "", "GET", username, password);
                                        return api.createMotionWindow(authHeader, "update", "9999", "0", "15", "include", "0", "Homeview", "90", "9999", "0", "90");
                            }});
                    }
                })
                .flatMap(new Function<String, MaybeSource<String>>() {
                    @Override
                    public MaybeSource<String> apply(String s) throws Exception {
                        // The first try sends every data field empty. Only the retry after a
                        // failure fills FTP_U_Data and Event_Data from the builders, which read
                        // ftpServerIndex at that moment.
                        return api.postEventTrigger(authHeader, "", "", "", "", "", "", "", "startProcess", "add", "", "", "")
                                .onErrorResumeNext(new Function<Throwable, MaybeSource<? extends String>>() {
                                    @Override
                                    public MaybeSource<? extends String> apply(Throwable throwable) throws Exception {
                                        authHeader = DigestUtil.buildDigestAuth(throwable, "", "POST", username, password);
                                        return api.postEventTrigger(authHeader, buildFtpEventQuery(), "", "", "", "", "", buildEventQuery()
                                                , "startProcess", "add", "", "", "");
                                    }
                                });
                    }
                })
                .flatMap(new Function<String, MaybeSource<String>>() {
                    @Override
                    public MaybeSource<String> apply(String s) throws Exception {
                        // Like the step above, the first try sends empty fields with startProcess.
                        // Its retry sends the FTP action query with processActions instead.
                        return api.postEventTrigger(authHeader, "", "", "", "", "", "", "", "startProcess", "add", "", "", "")
                                .onErrorResumeNext(new Function<Throwable, MaybeSource<? extends String>>() {
                                    @Override
                                    public MaybeSource<? extends String> apply(Throwable throwable) throws Exception {
                                        authHeader = DigestUtil.buildDigestAuth(throwable, "", "POST", username, password);
                                        return api.postEventTrigger(authHeader, buildFtpActionQuery(), "", "", "", "", "", ""
                                                , "processActions", "add", "", "", "");
                                    }
                                });
                    }
                });
    }

    @Override
    public Maybe<String> disableSoundDetection() {
        // Returns a fixed result at once without contacting the camera. The image resolution, OSD
        // and password methods below work the same way, and the PIR check always reports false.
        return Maybe.just("");
    }

    @Override
    public Maybe<String> configureDateTime() {
        // getRawOffset is in milliseconds and ignores daylight saving, so dividing by 3600 and
        // then 1000 gives hours as a float. For example, 19800000 ms gives 5.5 and the zone
        // IST-5:30. An offset with no table entry yields an empty string, which is then sent as
        // the zone.
        final String posixTimeZone = getPosixTimeZone(TimeZone.getDefault().getRawOffset() / 3600.0f / 1000.0f);
        // Sets NTP as the sync source with pool.ntp.org as server, turns time from DHCP off and
        // turns DST on.
        return api.postTimeSettings(authHeader, "no", "pool.ntp.org", posixTimeZone, "yes", "on", "NTP", "modify")
                .onErrorResumeNext(new Function<Throwable, MaybeSource<? extends String>>() {
                    @Override
                    public MaybeSource<? extends String> apply(Throwable throwable) throws Exception {
                        authHeader = DigestUtil.buildDigestAuth(throwable, "", "POST", username, password);
                        return api.postTimeSettings(authHeader, "no", "pool.ntp.org", posixTimeZone, "yes", "on", "NTP", "modify")
                                .switchIfEmpty(Maybe.create(new MaybeOnSubscribe<String>() {
                                    @Override
                                    public void subscribe(MaybeEmitter<String> e) throws Exception {
                                        if(!e.isDisposed()) e.onSuccess("");
                                    }
                                }));
                    }
                });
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
    public Maybe<String> changePassword(String index, String type, String action) {
        return Maybe.just("");
    }

    @Override
    public Maybe<Boolean> checkPirEnabled() {
        return Maybe.just(false);
    }

    @Override
    public boolean isReady() {
        // Both status checks return false unconditionally, so they do not reflect the camera's
        // state.
        return false;
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public String getModelName() {
        // Returns the deviceId given to the constructor, not the model read from baseCamera.
        return deviceId;
    }

    @Override
    public void refresh() {
        // Overwrites any digest header stored by earlier retries with baseCamera's current one.
        // cameraModel and deviceId are not reloaded.
        authHeader = baseCamera.getAuthHeader();
        username = baseCamera.getUsername();
        password = baseCamera.getPassword();
    }

    private String buildFtpActionQuery() {
        // Builds a pre-escaped query that uploads image.jpg to server F<ftpServerIndex> for event
        // E0. With ftpServerIndex 2, the server field reads F2. Each %25 in the suffix is the
        // escaped form of a percent sign.
        return "action=add&template=ftpaction&group=root.Event.E0.Actions" +
                "&root.Event.E0.Actions_A_Type=U" +
                "&root.Event.E0.Actions_A_Server=F" + ftpServerIndex +
                "&root.Event.E0.Actions_A_Server2=" +
                "&root.Event.E0.Actions_A_Order=0" +
                "&root.Event.E0.Actions_A_CreateFolder=" +
                "&root.Event.E0.Actions_A_FileName=image.jpg" +
                "&root.Event.E0.Actions_A_MaxSequenceNumber=0" +
                "&root.Event.E0.Actions_A_Suffix=%25y-%25m-%25d_%25H-%25M-%25S-%25f";
    }

    private String buildFtpEventQuery() {
        // Builds the same upload action as buildFtpActionQuery, but for the unnumbered
        // root.Event.E group with underscore-separated field names.
        return "action=add&template=ftpaction&group=root.Event.E.Actions&root_Event_E_Actions_A_Type=U" +
                "&root_Event_E_Actions_A_Server=F"+ ftpServerIndex +
                "&root_Event_E_Actions_A_Server2=" +
                "&root_Event_E_Actions_A_Order=0&root_Event_E_Actions_A_CreateFolder=&root_Event_E_Actions_A_FileName=image.jpg" +
                "&root_Event_E_Actions_A_MaxSequenceNumber=0&root_Event_E_Actions_A_Suffix=%25y-%25m-%25d_%25H-%25M-%25S-%25f";
    }

    /**
     * Matches the offset against a fixed table by exact float equality, and every listed value,
     * such as 5.75 or 12.75, is exact in binary. POSIX strings write the offset with the opposite
     * sign, so +1 maps to CET-1 and -8 to PST8. Any other offset, such as 14.0 or 10.5, returns an
     * empty string.
     */
    private static String getPosixTimeZone(float gmtOffset) {
        if (gmtOffset == -14.0f) {
            return "<GMT+14>+14";
        } else if (gmtOffset == -13.0f) {
            return "<GMT+13>+13";
        } else if (gmtOffset == -12.0f) {
            return "<GMT+12>+12";
        } else if (gmtOffset == -11.0f) {
            return "SST11";
        } else if (gmtOffset == -10.0f) {
            return "HAST10HADT,M3.2.0,M11.1.0";
        } else if (gmtOffset == -9.0f) {
            return "AKST9AKDT,M3.2.0,M11.1.0";
        } else if (gmtOffset == -8.0f) {
            return "PST8PDT,M3.2.0,M11.1.0";
        } else if (gmtOffset == -7.0f) {
            return "MST7MDT,M3.2.0,M11.1.0";
        } else if (gmtOffset == -6.0f) {
            return "CST6CDT,M3.2.0,M11.1.0";
        } else if (gmtOffset == -5.0f) {
            return "CST5CDT,M3.2.0/0,M11.1.0/1";
        } else if (gmtOffset == -4.5f) {
            return "VET4:30";
        } else if (gmtOffset == -4.0f) {
            return "PYT4PYST,M10.3.0/0,M3.2.0/0";
        } else if (gmtOffset == -3.5f) {
            return "NST3:30NDT,M3.2.0/0:01,M11.1.0/0:01";
        } else if (gmtOffset == -3.0f) {
            return "BRT3BRST,M10.3.0/0,M2.3.0/0";
        } else if (gmtOffset == -2.0f) {
            return "FNT2";
        } else if (gmtOffset == -1.0f) {
            return "AZOT1AZOST,M3.5.0/0,M10.5.0/1";
        } else if (gmtOffset == 0.0f) {
            return "GMT0BST,M3.5.0/1,M10.5.0";
        } else if (gmtOffset == 1.0f) {
            return "CET-1CEST,M3.5.0,M10.5.0/3";
        } else if (gmtOffset == 2.0f) {
            return "EET-2EEST,M3.5.0/3,M10.5.0/4";
        } else if (gmtOffset == 3.0f) {
            return "MSK-3MSD,M3.5.0,M10.5.0/3";
        } else if (gmtOffset == 3.5f) {
            return "IRST-3:30";
        } else if (gmtOffset == 4.0f) {
            return "AZT-4AZST,M3.5.0/4,M10.5.0/5";
        } else if (gmtOffset == 4.5f) {
            return "AFT-4:30";
        } else if (gmtOffset == 5.0f) {
            return "PKT-5";
        } else if (gmtOffset == 5.5f) {
            return "IST-5:30";
        } else if (gmtOffset == 5.75f) {
            return "NPT-5:45";
        } else if (gmtOffset == 6.0f) {
            return "OMST-6OMSST,M3.5.0,M10.5.0/3";
        } else if (gmtOffset == 6.5f) {
            return "MMT-6:30";
        } else if (gmtOffset == 7.0f) {
            return "WIT-7";
        } else if (gmtOffset == 8.0f) {
            return "CST-8";
        } else if (gmtOffset == 9.0f) {
            return "JST-9";
        } else if (gmtOffset == 9.5f) {
            return "CST-9:30";
        } else if (gmtOffset == 10.0f) {
            return "EST-10EST,M10.1.0,M4.1.0/3";
        } else if (gmtOffset == 11.0f) {
            return "SBT-11";
        } else if (gmtOffset == 11.5f) {
            return "NFT-11:30";
        } else if (gmtOffset == 12.0f) {
            return "NZST-12NZDT,M9.5.0,M4.1.0/3";
        } else if (gmtOffset == 12.75f) {
            return "CHAST-12:45CHADT,M9.5.0/2:45,M4.1.0/2:45";
        } else if (gmtOffset == 13.0f) {
            return "TOT-13";
        }
        return "";
    }

    private String buildEventQuery() {
        // Builds a pre-escaped query adding a triggered event with a fixed name and SWInput M0,
        // active on all seven weekdays from 00:00 for 24:00. Each %3A stands for a colon.
        return "action=add&get_new_group=createdGroup&" +
                "group=root.Event&template=event&root_Event_E_Name=TYPE_HOMEVIEW&" +
                "root_Event_E_Type=T&root_Event_E_Enabled=yes&" +
                "root_Event_E_Priority=1&" +
                "root_Event_E_SWInput=M0%3A/&root_Event_E_Weekdays=1111111&" +
                "root_Event_E_Starttime=00%3A00&root_Event_E_Duration=24%3A00&root_Event_E_MinimumTriggerInterval=00%3A00%3A00&" +
                "root_Event_E_ImageURLSettingsEnabled=no&root_Event_E_ImageURLSettings=&root_Event_E_VideoFormat=jpeg&" +
                "root_Event_E_IncludeAudio=no&root_Event_E_FrameRate=1fps&root_Event_E_IncludePreTrigger=yes&" +
                "root_Event_E_PreTriggerDuration=1000&root_Event_E_PreTriggerDurationUnit=s&root_Event_E_IncludePostTrigger=yes&" +
                "root_Event_E_PostTriggerDuration=1000&root_Event_E_PostTriggerDurationUnit=s&root_Event_E_IncludeBestEffort=no&" +
                "root_Event_E_BestEffortDuration=0&root_Event_E_BestEffortDurationUnit=s&root_Event_E_Image=0";
    }

    private interface AixsInnerCameraType2 {
        /**
         * Uses the same endpoint as postTimeSettings, but takes arbitrary field names from the
         * map, as configureWifi needs.
         */
        @FormUrlEncoded
        @POST("/sm/sm.srv")
        Maybe<String> postFields(@Header("Authorization") String auth, @FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("/axis-cgi/operator/param_authenticate.cgi")
        Maybe<String> postFtpServer(@Header("Authorization") String auth,
                                    @Field("root_EventServers_FTP_F_Name") String name,
                                    @Field("root_EventServers_FTP_F_Address") String address,
                                    @Field("root_EventServers_FTP_F_UploadPath") String uploadPath,
                                    @Field("root_EventServers_FTP_F_Port") String port,
                                    @Field("root_EventServers_FTP_F_Login") String login,
                                    @Field("root_EventServers_FTP_F_Password") String password,
                                    @Field("root_EventServers_FTP_F_Passive") String passive,
                                    @Field("root_EventServers_FTP_F_UseTempFile") String useTemp,
                                    @Field("EventServers_FTP_F_Passive") String lastPassive,
                                    @Field("action") String action,
                                    @Field("copyEventServer") String copyEventServer,
                                    @Field("group") String group,
                                    @Field("template") String template,
                                    @Field("prefix") String prefix);

        /**
         * Adds a group from the motion template. configureMotionDetection scans the reply for M<n>
         * names.
         */
        @GET("/axis-cgi/operator/param.cgi")
        Maybe<String> queryMotionParam(@Header("Authorization") String auth,
                                        @Query("action") String action,
                                        @Query("group") String group,
                                        @Query("template") String template,
                                        @Query("Motion.M.ImageSource") String imageSource);

        /**
         * Every parameter name is fixed to Motion.M0.
         */
        @GET("/axis-cgi/operator/param.cgi")
        Maybe<String> createMotionWindow(@Header("Authorization") String auth,
                                             @Query("action") String action,
                                             @Query("Motion.M0.Bottom") String bottom,
                                             @Query("Motion.M0.ImageSource") String sourceImage,
                                             @Query("Motion.M0.ObjectSize") String objectSize,
                                             @Query("Motion.M0.WindowType") String windowType,
                                             @Query("Motion.M0.Top") String top,
                                             @Query("Motion.M0.Name") String name,
                                             @Query("Motion.M0.Sensitivity") String sensitivity,
                                             @Query("Motion.M0.Right") String right,
                                             @Query("Motion.M0.Left") String left,
                                             @Query("Motion.M0.History") String history);

        /**
         * Both motion steps post to this form. Which data fields are filled and the submitAction
         * value decide what gets added.
         */
        @FormUrlEncoded
        @POST("/operator/eventTypes_trigger.shtml")
        Maybe<String> postEventTrigger(@Header("Authorization") String auth,
                                           @Field("FTP_U_Data") String ftpData,
                                           @Field("HTTP_U_Data") String httpData,
                                           @Field("SMTP_U_Data") String smtpData,
                                           @Field("HTTP_N_Data") String httpNData,
                                           @Field("SMTP_N_Data") String smtpNData,
                                           @Field("TCP_N_Data") String tcpNData,
                                           @Field("Event_Data") String eventData,
                                           @Field("submitAction") String submitAction,
                                           @Field("doAction") String doAction,
                                           @Field("eventNr") String eventNr,
                                           @Field("copyEvent") String copyEvent,
                                           @Field("dummy") String dummy);

        @FormUrlEncoded
        @POST("/sm/sm.srv")
        Maybe<String> postTimeSettings(@Header("Authorization") String auth,
                                        @Field("root_Time_ObtainFromDHCP") String obtainFromDhcp,
                                        @Field("root_Time_NTP_Server") String ntpServer,
                                        @Field("root_Time_POSIXTimeZone") String posixTimeZone,
                                        @Field("root_Time_DST_Enabled") String dstEnabled,
                                        @Field("Time_DST_Enabled") String timeDstEnabled,
                                        @Field("root_Time_SyncSource") String syncSource,
                                        @Field("action") String action);
    }

}
