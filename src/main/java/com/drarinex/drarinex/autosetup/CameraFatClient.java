/*
 * Picks a concrete FatCamera implementation for a camera whose vendor has already been classified,
 * by searching the camera's web page text for known model strings (one branch searches the MAC
 * address instead). createFatCamera switches on the DEVICE_TYPE and walks that vendor's model
 * arrays in the order written. It returns the first implementation whose model string is a
 * substring of the content, wrapping the given BaseCamera. Every result meets the FatCamera
 * contract: asynchronous configuration steps that each return a Maybe, plus synchronous status
 * queries and refresh. A null result means nothing matched, so callers must handle it.
 */
package com.drarinex.drarinex.autosetup;

import com.drarinex.drarinex.adapter.WifiListAdapter;
import com.drarinex.drarinex.autosetup.basecameras.DLinkCamera;
import com.drarinex.drarinex.autosetup.fatCameras.AxisCameraType1;
import com.drarinex.drarinex.autosetup.fatCameras.AxisCameraType2;
import com.drarinex.drarinex.autosetup.fatCameras.DLinkCameraType1;
import com.drarinex.drarinex.autosetup.fatCameras.DLinkCameraType2;
import com.drarinex.drarinex.autosetup.fatCameras.DLinkCameraType3;
import com.drarinex.drarinex.autosetup.fatCameras.EdiMaxCameraType1;
import com.drarinex.drarinex.autosetup.fatCameras.FoscamCameraType1;
import com.drarinex.drarinex.autosetup.fatCameras.FoscamCameraType2;
import com.drarinex.drarinex.autosetup.fatCameras.GenericCameraType1;
import com.drarinex.drarinex.autosetup.fatCameras.HikvisionCameraType1;
import com.drarinex.drarinex.autosetup.fatCameras.KoganCameraType1;
import com.drarinex.drarinex.autosetup.fatCameras.QuadrantCameraType1;
import com.drarinex.drarinex.autosetup.fatCameras.SwannCameraType1;
import com.drarinex.drarinex.autosetup.fatCameras.TPLinkCameraType1;
import com.drarinex.drarinex.autosetup.fatCameras.TPLinkCameraType2;
import com.drarinex.drarinex.autosetup.fatCameras.TechViewCameraType1;
import com.drarinex.drarinex.autosetup.fatCameras.TenvisCameraType1;
import com.drarinex.drarinex.autosetup.fatCameras.UCameraType1;

import io.reactivex.Maybe;

public class CameraFatClient {

    /**
     * Operations a setup flow can run against a recognized camera; the configure, change and
     * disable steps each hand back a Maybe<String>, checkPirEnabled a Maybe<Boolean>, while
     * getModelName, isReady, isConnected and refresh act synchronously.
     */
    public interface FatCamera {
        Maybe<String> configureMotionDetection();
        Maybe<String> configureWifi(WifiListAdapter.ENCRYPTION_TYPE encryptionType, String ssid, String password);
        Maybe<String> changePassword(String username, String password, String newPassword);
        Maybe<String> configureFtp(String ftpHost, String ftpPort, String ftpUsername, String ftpPassword);
        Maybe<String> disableSoundDetection();
        Maybe<String> configureDateTime();
        Maybe<String> configureImageResolution();
        Maybe<String> configureOsd();
        String getModelName();
        boolean isReady();
        boolean isConnected();
        void refresh();
        Maybe<Boolean> checkPirEnabled();
    }

    // Build the list of device type that serve on this client
    private static String[] tpLinkType1Models = {"TL-SC4171G", "TL-SC3130G"};
    /**
     * Each model array is tested with case-sensitive String.contains in declaration order, so a
     * page must carry the model text exactly as listed, and an earlier array wins if two arrays
     * could both match the same page.
     */
    private static String[] tpLinkType2Models = {"TL-SC3230N"};

    private static String[] edimaxType1Models = {"IC-3115W"};

    private static String[] dLinkType1Models = {"DCS-942L", "DCS-5222L"};
    private static String[] dLinkType2Models = {"DCS-930L", "DCS-931L", "DCS-932L", "DCS-933L", "DCS-5010L"};
    private static String[] dLinkType3Models = {"DCS-2332L", "DCS-2130", "DCS-2330L", "DCS-2132L"};

    /**
     * These entries are tested against the upper-cased MAC address, not the page, so they must
     * stay upper-case hex written without separators; a MAC text containing separators between
     * these digits would not contain them. Both entries begin with CameraUtils.techViewMacPrefix.
     */
    private static String[] techViewModels = {"006E0607F3DF", "006E061C710D"};

    private static String[] foscamType2Models = {"FI9821W", "FI9831W", "FI9818W", "FI9826W", "FI9821P", "FI9831P", "FI9826P", "FI9805W", "FI9804W", "FI9805E", "FI9828W", "FC2402P", "FC5413P", "Foscam Type1", "FC1608P"};
    /**
     * A match here does not pass on the matched entry; every hit builds the first implementation
     * with the fixed name "generic foscam".
     */
    private static String[] foscamGenericModels = {"11.35.2", "41.2.51", "generic foscam"};
    /**
     * As with the list above, a hit passes a fixed model name rather than the matched entry.
     */
    private static String[] koganModels = {"47.37.2"};
    /**
     * A hit in this list passes the entire page content as the second constructor argument, not
     * the matched entry.
     */
    private static String[] drarinexModels = {"CI-", "CO-", "FI9826P", "FI9900P", "FC2501PA", "FC2607P", "FC1608P", "FI9961EP"};
    private static String[] tenvisModels = {"3.7.19"};

    private static String[] axisType1Models = {"AXIS M1054", "AXIS M1034-W", "AXIS M1033-W", "AXIS M1014", "AXIS M1004-W", "AXIS M1013"};
    private static String[] axisType2Models = {"AXIS M1011-W"};

    private static String[] ucamModels = {"NC308W-IR-1080P", "NC328W", "generic ucam"};
    private static String[] swannModels = {"440uadwo"};
    /**
     * The last entry is also the name used by the fallback at the end of the GENERIC branch, so a
     * page containing it and an unmatched page end up with the same model name.
     */
    private static String[] genericModels = {"JWEV-261851-FFECE", "JWEV-207087-BDDAC", "440uadwo", "MEYE-033617-DADFD", "PTP-300574-CEAFE", "generic"};

    private static String[] quadrantModels = {"ADS-450"};

    /**
     * deviceType must be non-null because equals is called on it, and websiteContent must be
     * non-null in every branch that searches it. Example: for D_LINK with a page containing
     * "DCS-932L", neither type-1 entry matches, the type-2 loop reaches its third entry, and
     * DLinkCameraType2(baseCamera, "DCS-932L") is returned. DEFAULT, U10_NETWORKS and ONVIF have
     * no branch and fall through to null.
     */
    public static FatCamera createFatCamera(CameraUtils.DEVICE_TYPE deviceType, String websiteContent, String macAddress, CameraBasicClient.BaseCamera baseCamera) {
        if (deviceType.equals(CameraUtils.DEVICE_TYPE.D_LINK)) {
            for (String model : dLinkType1Models) {
                if (websiteContent.contains(model)) {
                    return new DLinkCameraType1(baseCamera, model);
                }
            }
            for (String model : dLinkType2Models) {
                if (websiteContent.contains(model)) {
                    return new DLinkCameraType2(baseCamera, model);
                }
            }
            for (String model : dLinkType3Models) {
                if (websiteContent.contains(model)) {
                    // True is passed only when the extracted software version equals exactly
                    // "1.00"; writing the literal first keeps a null extraction result from
                    // throwing.
                    return new DLinkCameraType3(baseCamera, "1.00".equals(DLinkCamera.extractSoftwareVersion(websiteContent)), model);
                }
            }
        } else if (deviceType.equals(CameraUtils.DEVICE_TYPE.TP_LINK)) {
            for (String model : tpLinkType1Models) {
                if (websiteContent.contains(model)) {
                    return new TPLinkCameraType1(baseCamera, model);
                }
            }
            for (String model : tpLinkType2Models) {
                if (websiteContent.contains(model)) {
                    return new TPLinkCameraType2(baseCamera, model);
                }
            }
        } else if (deviceType.equals(CameraUtils.DEVICE_TYPE.EDIMAX)) {
            for (String model : edimaxType1Models) {
                if (websiteContent.contains(model)) {
                    return new EdiMaxCameraType1(baseCamera, model);
                }
            }
        } else if (deviceType.equals(CameraUtils.DEVICE_TYPE.AXIS)) {
            for (String model : axisType1Models) {
                if (websiteContent.contains(model)) {
                    return new AxisCameraType1(baseCamera, model);
                }
            }
            for (String model : axisType2Models) {
                if (websiteContent.contains(model)) {
                    return new AxisCameraType2(baseCamera, model);
                }
            }
        } else if (deviceType.equals(CameraUtils.DEVICE_TYPE.TECHVIEW)) {
            // This branch reads only the MAC; returning early on null keeps toUpperCase from being
            // called on it.
            if (macAddress == null) {
                return null;
            }
            for (String model : techViewModels) {
                if (macAddress.toUpperCase().contains(model)) {
                    return new TechViewCameraType1(baseCamera, model);
                }
            }
        } else if (deviceType.equals(CameraUtils.DEVICE_TYPE.FOSCAM)) {
            // Checked before any model list, so a page with this marker always gets the second
            // implementation named "Foscam Type1", whatever model strings the page also contains.
            if (websiteContent.contains("<result>0</result>")) {
                return new FoscamCameraType2(baseCamera, "Foscam Type1");
            }

            for (String model : foscamType2Models) {
                if (websiteContent.contains(model)) {
                    return new FoscamCameraType2(baseCamera, model);
                }
            }
            for (String model : foscamGenericModels) {
                if (websiteContent.contains(model)) {
                    return new FoscamCameraType1(baseCamera, "generic foscam");
                }
            }
            for (String model : koganModels) {
                if (websiteContent.contains(model)) {
                    return new KoganCameraType1(baseCamera, "Kogan PTZ");
                }
            }
            for (String model : tenvisModels) {
                if (websiteContent.contains(model)) {
                    return new TenvisCameraType1(baseCamera, "Tenvis type1");
                }
            }
            // Last resort for this vendor: a page with all three of these declarations is treated
            // as the generic first implementation even though no listed model matched.
            if (websiteContent.contains("var id=") && websiteContent.contains("var sys_ver=") && websiteContent.contains("var app_ver=")) {
                return new FoscamCameraType1(baseCamera, "generic foscam");
            }
        } else if (deviceType.equals(CameraUtils.DEVICE_TYPE.DRARINEX)) {
            for (String model : drarinexModels) {
                if (websiteContent.contains(model)) {
                    return new FoscamCameraType2(baseCamera, websiteContent);
                }
            }
        } else if (deviceType.equals(CameraUtils.DEVICE_TYPE.UCAM)) {
            // Every U-Cam is handled by the same camera type
            return new UCameraType1(baseCamera, "generic ucam");
        } else if (deviceType.equals(CameraUtils.DEVICE_TYPE.SWANN)) {
            for (String model : swannModels) {
                if (websiteContent.contains(model)) {
                    return new SwannCameraType1(baseCamera, model);
                }
            }
        } else if (deviceType.equals(CameraUtils.DEVICE_TYPE.GENERIC)) {
            // Known model names are tried first so the implementation gets a specific name; this
            // branch never returns null.
            for (String model : genericModels) {
                if (websiteContent.contains(model)) {
                    return new GenericCameraType1(baseCamera, model);
                }
            }
            // No known model matched, fall back to the generic type
            return new GenericCameraType1(baseCamera, "generic");
        } else if (deviceType.equals(CameraUtils.DEVICE_TYPE.QUADRANT)) {
            for (String model : quadrantModels) {
                if (websiteContent.contains(model)) {
                    return new QuadrantCameraType1(baseCamera, model);
                }
            }
        } else if (deviceType.equals(CameraUtils.DEVICE_TYPE.HIKVISION)) {
            // No model check is made for this vendor; any such page yields this implementation and
            // receives the full content.
            return new HikvisionCameraType1(baseCamera, websiteContent);
        }
        // Reached when a vendor branch found no match, or when the device type has no branch at
        // all.
        return null;
    }
}
