/*
 * Picks the brand- and model-specific fat camera implementation for a device, given the basic
 * camera it wraps. The device type selects a branch. Inside it, the serial number text, or the MAC
 * address for TechView, is tested against fixed model or version lists by substring, and the first
 * hit returns a new camera. Lists are scanned in order, so earlier lists win when the text
 * contains several entries. When nothing matches the result is null, except for UCAM and GENERIC,
 * which always produce a camera.
 */
package com.drarinex.service.camera;

import com.drarinex.domain.dtos.WifiEncryptionType;
import com.drarinex.service.camera.basecameras.DLinkCamera;
import com.drarinex.service.camera.fatCameras.AxisCameraType1;
import com.drarinex.service.camera.fatCameras.AxisCameraType2;
import com.drarinex.service.camera.fatCameras.DLinkCameraType1;
import com.drarinex.service.camera.fatCameras.DLinkCameraType2;
import com.drarinex.service.camera.fatCameras.DLinkCameraType3;
import com.drarinex.service.camera.fatCameras.EdiMaxCameraType1;
import com.drarinex.service.camera.fatCameras.FoscamCameraType1;
import com.drarinex.service.camera.fatCameras.FoscamCameraType2;
import com.drarinex.service.camera.fatCameras.GenericCameraType1;
import com.drarinex.service.camera.fatCameras.KoganCameraType1;
import com.drarinex.service.camera.fatCameras.QuadrantCameraType1;
import com.drarinex.service.camera.fatCameras.SwannCameraType1;
import com.drarinex.service.camera.fatCameras.TPLinkCameraType1;
import com.drarinex.service.camera.fatCameras.TPLinkCameraType2;
import com.drarinex.service.camera.fatCameras.TechViewCameraType1;
import com.drarinex.service.camera.fatCameras.TenvisCameraType1;
import com.drarinex.service.camera.fatCameras.UCameraType1;

import io.reactivex.Maybe;

public class CameraFatClient {

    /**
     * Operations a model-specific camera offers for setup; most return the camera's raw reply
     * text, which CameraAPIClient turns into a Boolean.
     */
    public interface FatCamera{
         Maybe<String> configureMotionDetection();
         Maybe<String> configureOsd();
         Maybe<String> configureImageResolution();
         Maybe<String> configureWifi(WifiEncryptionType encryptionType,String ssid,String password);
         Maybe<String> configureFtp(String ftpHost,String ftpPort,String ftpUsername,String ftpPassword);
         Maybe<Boolean> checkPirEnabled();
         Maybe<String> changePassword(String username, String password,String newPassword);
         Maybe<String> disableSoundDetection();
         boolean isLoggedIn();
         boolean isSecured();
         Maybe<String> configureDateTime();
         String getModelName();
         void refresh(); // Called when the camera's username or password is changed
    }

    /**
     * Each entry is searched for as a substring of the serial number text, so it matches anywhere
     * in it, not only as the whole value.
     */
    private static String[] tpLinkType1Models = new String[]{"TL-SC4171G","TL-SC3130G"};
    private static String[] tpLinkType2Models = new String[]{"TL-SC3230N"};

    private static String[] edimaxModels = new String[]{"IC-3115W"};
    private static String[] dLinkType1Models = new String[]{"DCS-942L","DCS-5222L",};
    private static String[] dLinkType2Models = new String[]{"DCS-930L","DCS-931L","DCS-932L","DCS-933L","DCS-5010L"};
    private static String[] dLinkType3Models = new String[]{"DCS-2332L","DCS-2130","DCS-2330L","DCS-2132L"};

    private static String[] techViewMacAddresses = new String[]{"006E0607F3DF","006E061C710D"}; // techview is matched by MAC address

    private static String[] foscamType1Models = new String[]{"FI9821W","FI9831W","FI9818W","FI9826W","FI9821P","FI9831P",
                                                             "FI9826P", "FI9805W","FI9804W","FI9805E","FI9828W","FC2402P","FC5413P","Foscam Type1","FC1608P"};
    /**
     * These version strings are matched the same way as the model lists, against the same serial
     * number text.
     */
    private static String[] foscamGenericVersions = new String[]{"11.35.2","41.2.51","generic foscam"};
    private static String[] koganVersions = new String[]{"47.37.2"};
    /**
     * "CI-" and "CO-" are prefixes, so any serial containing them matches as a Drarinex model.
     */
    private static String[] drarinexModels = new String[]{"CI-","CO-","FI9826P","FI9900P","FC2501PA","FC2607P","FC1608P","FI9961EP"};
    private static String[] tenvisVersions = new String[]{"3.7.19"}; // Tenvis software versions

    private static String[]  axisType1Models = new String[]{"AXIS M1054","AXIS M1034-W","AXIS M1033-W","AXIS M1014","AXIS M1004-W","AXIS M1013"};
    private static String[]  axisType2Models = new String[]{"AXIS M1011-W"};

    private static String[]  ucamModels = new String[]{"NC308W-IR-1080P","NC328W","generic ucam"};

    private static String[] swannModels = new String[]{"440uadwo"};
    /**
     * 440uadwo is also in the Swann list, but the two never compete, because only the lists for
     * the given device type are consulted.
     */
    private static String[] genericModels = new String[]{"JWEV-261851-FFECE","JWEV-207087-BDDAC","440uadwo",
                                                         "MEYE-033617-DADFD","PTP-300574-CEAFE","generic"};

    private static String[] quadrantModels = new String[]{"ADS-450"};

    /**
     * serialNumber must be non-null in every branch that calls contains on it, and CameraAPIClient
     * only calls this with a non-empty serial. baseCamera is handed unchanged to the chosen
     * implementation.
     */
    public static CameraFatClient.FatCamera createFatCamera(
            CameraUtils.DEVICE_TYPE deviceType,
            String serialNumber,
            String macAddress,
            CameraBasicClient.BaseCamera baseCamera){

        // D-Link type 1 is tried before types 2 and 3. For example, a serial containing DCS-5222L
        // returns DLinkCameraType1 with that model.
        if(deviceType.equals(CameraUtils.DEVICE_TYPE.D_LINK)){
            for(String model: dLinkType1Models){
                if(serialNumber.contains(model)){
                   return new DLinkCameraType1(baseCamera,model);
                }
            }
            for(String model: dLinkType2Models){
                if(serialNumber.contains(model)) {
                    return new DLinkCameraType2(baseCamera,model);
                }
            }

            for(String model: dLinkType3Models){
                if(serialNumber.contains(model)){
                    // The flag is true only when the software version extracted from the serial is
                    // exactly 1.00; any other value, including null, gives false.
                    return new DLinkCameraType3(baseCamera,"1.00".equals(DLinkCamera.extractSoftwareVersion(serialNumber)),model);
                }
            }

        }else if(deviceType.equals(CameraUtils.DEVICE_TYPE.TP_LINK)){
            for(String model: tpLinkType1Models){
                if(serialNumber.contains(model)) {
                    return new TPLinkCameraType1(baseCamera,model);
                }
            }

            for(String model: tpLinkType2Models){
                if(serialNumber.contains(model)) {
                    return new TPLinkCameraType2(baseCamera,model);
                }
            }

        }else if(deviceType.equals(CameraUtils.DEVICE_TYPE.EDIMAX)){
            for(String model: edimaxModels){
                if(serialNumber.contains(model)) {
                    return new EdiMaxCameraType1(baseCamera,model);
                }
            }
        }else if(deviceType.equals(CameraUtils.DEVICE_TYPE.AXIS)){
            for(String model: axisType1Models){
                if(serialNumber.contains(model)) {
                    return new AxisCameraType1(baseCamera,model);
                }
            }
            for(String model: axisType2Models){
                if(serialNumber.contains(model)) {
                    return new AxisCameraType2(baseCamera,model);
                }
            }
        }else if(deviceType.equals(CameraUtils.DEVICE_TYPE.TECHVIEW)){
            // TechView is identified by MAC address alone, so a missing MAC yields no camera.
            if(macAddress==null) return null;
            for(String model: techViewMacAddresses){
                // Upper-casing lets a lowercase MAC match: 006e0607f3df becomes 006E0607F3DF and
                // hits the first entry. The matched MAC string is then passed as the model.
                if(macAddress.toUpperCase().contains(model)) {
                    return new TechViewCameraType1(baseCamera,model);
                }
            }

        }else if(deviceType.equals(CameraUtils.DEVICE_TYPE.FOSCAM)){
            // A reply containing <result>0</result> is handled before any model lookup and gives
            // FoscamCameraType2 labelled Foscam Type1.
            if(serialNumber.contains("<result>0</result>")){
                return new FoscamCameraType2(baseCamera,"Foscam Type1");
            }
            // Models from foscamType1Models map to FoscamCameraType2, while the generic version
            // strings below map to FoscamCameraType1.
            for(String model: foscamType1Models){
                if(serialNumber.contains(model)) {
                    return new FoscamCameraType2(baseCamera,model);
                }
            }
            for(String model: foscamGenericVersions){
                if(serialNumber.contains(model)) {
                    return new FoscamCameraType1(baseCamera,"generic foscam");
                }
            }
            // Kogan and Tenvis cameras are recognised by version string under the FOSCAM type and
            // get fixed labels instead of the matched text.
            for(String model: koganVersions){
                if(serialNumber.contains(model)) {
                    return new KoganCameraType1(baseCamera,"Kogan PTZ");
                }
            }

            for(String model: tenvisVersions){
                if(serialNumber.contains(model)) {
                    return new TenvisCameraType1(baseCamera,"Tenvis type1");
                }
            }
            // As a last fallback, text holding all three of these script variable markers is
            // treated as a generic Foscam camera.
            if(serialNumber.contains("var id=") && serialNumber.contains("var sys_ver=") && serialNumber.contains("var app_ver=")){
                return new FoscamCameraType1(baseCamera,"generic foscam");
            }
        }else if(deviceType.equals(CameraUtils.DEVICE_TYPE.DRARINEX)){
            for(String model: drarinexModels){
                if(serialNumber.contains(model)) {
                    // The whole serial number text is passed as the model name, not the matched
                    // entry.
                    return new FoscamCameraType2(baseCamera,serialNumber);
                }
            }
        } else if(deviceType.equals(CameraUtils.DEVICE_TYPE.UCAM)){
            // Every UCAM device gets UCameraType1 without the serial number being examined.
            return new UCameraType1(baseCamera,"generic ucam");
        } else if(deviceType.equals(CameraUtils.DEVICE_TYPE.SWANN)){
            for(String model: swannModels){
                if(serialNumber.contains(model)) {
                    return new SwannCameraType1(baseCamera,model);
                }
            }
        }else if(deviceType.equals(CameraUtils.DEVICE_TYPE.GENERIC)){
            for(String model: genericModels){
                if(serialNumber.contains(model)) {
                    return new GenericCameraType1(baseCamera,model);
                }
            }
            // GENERIC never returns null: an unmatched serial gets the label generic.
            return new GenericCameraType1(baseCamera,"generic");
        }else if(deviceType.equals(CameraUtils.DEVICE_TYPE.QUADRANT)){
            for(String model: quadrantModels){
                if(serialNumber.contains(model)) {
                    return new QuadrantCameraType1(baseCamera,model);
                }
            }
        }


        // Reached when no list matched or the type has no branch, such as ONVIF or DEFAULT.
        return null;
    }

}
