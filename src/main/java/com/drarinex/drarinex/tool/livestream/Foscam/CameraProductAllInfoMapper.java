/*
 * Converts between the SDK ProductAllInfo object and the app's CameraProductAllInfo domain object
 * in both directions. Each method copies field by field, and each SDK field maps to exactly one
 * domain property. The two methods use the same pairs in reverse, so the pairing is symmetric. A
 * null input gives null rather than an empty object.
 */
package com.drarinex.drarinex.tool.livestream.Foscam;

import com.drarinex.domain.CameraProductAllInfo;
import com.daltavia.sdk.ProductAllInfo;

public class CameraProductAllInfoMapper {
    /**
     * Builds a new domain object and fills it from the SDK fields. Nothing is cached or shared
     * between calls.
     */
    public static CameraProductAllInfo toCameraProductAllInfo(ProductAllInfo productAllInfo) {
        // Null in gives null out, so callers must handle a null result instead of getting an empty
        // object.
        if (productAllInfo == null) {
            return null;
        }

        // A fresh instance gets every setter below. Any property not listed keeps the default from
        // its constructor.
        CameraProductAllInfo cameraProductAllInfo = new CameraProductAllInfo();

        // Each line pairs one SDK field with one domain setter as written. toProductAllInfo reads
        // the same setter's getter back into the same field. To add or change a pair, edit both
        // methods, or a round trip will move the value into a different field.
        cameraProductAllInfo.setSerialNumber(productAllInfo.appVer);
        cameraProductAllInfo.setSleepTimeout(productAllInfo.audioFlag);
        cameraProductAllInfo.setLedMode(productAllInfo.isEnableAudioDetect);
        cameraProductAllInfo.setPan(productAllInfo.isEnableBaiDuCloudPush);
        cameraProductAllInfo.setIrCutMode(productAllInfo.isEnableCameraDistortion);
        cameraProductAllInfo.setUptime(productAllInfo.isEnableCloudStorage);
        cameraProductAllInfo.setEncodingType(productAllInfo.isEnableEncryptionChip);
        cameraProductAllInfo.setGainLevel(productAllInfo.isEnableEZLink);
        cameraProductAllInfo.setTilt(productAllInfo.isEnableFoscamCloudPush);
        cameraProductAllInfo.setResolution(productAllInfo.model);
        cameraProductAllInfo.setModelName(productAllInfo.modelName);
        cameraProductAllInfo.setFramerate(productAllInfo.language);
        cameraProductAllInfo.setBatteryLevel(productAllInfo.wifiType);
        cameraProductAllInfo.setSupportedModes(productAllInfo.reserve);

        // Second group of pairs. Each one is reversed later in toProductAllInfo.
        cameraProductAllInfo.setNightVision(productAllInfo.sdFlag);
        cameraProductAllInfo.setZoom(productAllInfo.outdoorFlag);
        cameraProductAllInfo.setAudioLevel(productAllInfo.ptFlag);
        cameraProductAllInfo.setMotionSensitivity(productAllInfo.zoomFlag);
        cameraProductAllInfo.setStorageSize(productAllInfo.rs485Flag);
        cameraProductAllInfo.setBitrate(productAllInfo.ioAlarmFlag);
        cameraProductAllInfo.setWifiSignal(productAllInfo.onvifFlag);
        cameraProductAllInfo.setTemperature(productAllInfo.p2pFlag);
        cameraProductAllInfo.setBrightness(productAllInfo.wpsFlag);
        cameraProductAllInfo.setRecordingLength(productAllInfo.talkFlag);
        cameraProductAllInfo.setEventTypes(productAllInfo.reserveFlag);

        // Last group of pairs. toProductAllInfo reverses these one for one, so the SDK value lands
        // back in the field it came from.
        cameraProductAllInfo.setPowerSource(productAllInfo.isEnableOutFrameworkDetect);
        cameraProductAllInfo.setRegionCode(productAllInfo.isEnableTemperatureDetect);
        cameraProductAllInfo.setLensAngle(productAllInfo.isEnableHumidityDetect);
        cameraProductAllInfo.setSensorType(productAllInfo.isEnablePIRDetect);
        cameraProductAllInfo.setChannelCount(productAllInfo.isEnableMusic);
        cameraProductAllInfo.setFrameCount(productAllInfo.isEnableSoftAp);
        cameraProductAllInfo.setHeightPixels(productAllInfo.isEnablePPPoE);
        cameraProductAllInfo.setJpegQuality(productAllInfo.isEnableRecord);
        cameraProductAllInfo.setKeyframeInterval(productAllInfo.isEnableTimingReset);
        cameraProductAllInfo.setLightLevel(productAllInfo.isEnableWithdrawDefence);
        cameraProductAllInfo.setMountType(productAllInfo.isEnableLedOnOff);
        cameraProductAllInfo.setNetworkPort(productAllInfo.isEnableNightLight);
        return cameraProductAllInfo;
    }

    /**
     * Inverse of toCameraProductAllInfo. It builds a new SDK object from the domain getters, using
     * the same pairs in reverse.
     */
    public static ProductAllInfo toProductAllInfo(CameraProductAllInfo cameraProductAllInfo) {
        // Null gives null, matching the other direction.
        if (cameraProductAllInfo == null) {
            return null;
        }

        // A new SDK object. Only the fields assigned below are set, and all others keep their
        // defaults.
        ProductAllInfo productAllInfo = new ProductAllInfo();
        // Mirrors setSerialNumber(appVer) above. Each following assignment reverses the matching
        // setter call in toCameraProductAllInfo.
        productAllInfo.appVer = cameraProductAllInfo.getSerialNumber();
        productAllInfo.audioFlag = cameraProductAllInfo.getSleepTimeout();
        productAllInfo.isEnableAudioDetect = cameraProductAllInfo.getLedMode();
        productAllInfo.isEnableBaiDuCloudPush = cameraProductAllInfo.getPan();
        productAllInfo.isEnableCameraDistortion = cameraProductAllInfo.getIrCutMode();
        productAllInfo.isEnableCloudStorage = cameraProductAllInfo.getUptime();
        productAllInfo.isEnableEncryptionChip = cameraProductAllInfo.getEncodingType();
        productAllInfo.isEnableEZLink = cameraProductAllInfo.getGainLevel();
        productAllInfo.isEnableFoscamCloudPush = cameraProductAllInfo.getTilt();
        productAllInfo.model = cameraProductAllInfo.getResolution();
        productAllInfo.modelName = cameraProductAllInfo.getModelName();
        productAllInfo.language = cameraProductAllInfo.getFramerate();
        productAllInfo.wifiType = cameraProductAllInfo.getBatteryLevel();
        productAllInfo.reserve = cameraProductAllInfo.getSupportedModes();
        // Reverses the second group of pairs from toCameraProductAllInfo.
        productAllInfo.sdFlag = cameraProductAllInfo.getNightVision();
        productAllInfo.outdoorFlag = cameraProductAllInfo.getZoom();
        productAllInfo.ptFlag = cameraProductAllInfo.getAudioLevel();
        productAllInfo.zoomFlag = cameraProductAllInfo.getMotionSensitivity();
        productAllInfo.rs485Flag = cameraProductAllInfo.getStorageSize();
        productAllInfo.ioAlarmFlag = cameraProductAllInfo.getBitrate();
        productAllInfo.onvifFlag = cameraProductAllInfo.getWifiSignal();
        productAllInfo.p2pFlag = cameraProductAllInfo.getTemperature();
        productAllInfo.wpsFlag = cameraProductAllInfo.getBrightness();
        productAllInfo.talkFlag = cameraProductAllInfo.getRecordingLength();
        productAllInfo.reserveFlag = cameraProductAllInfo.getEventTypes();
        // Reverses the last group, ending with isEnableNightLight, which came from setNetworkPort.
        productAllInfo.isEnableOutFrameworkDetect = cameraProductAllInfo.getPowerSource();
        productAllInfo.isEnableTemperatureDetect = cameraProductAllInfo.getRegionCode();
        productAllInfo.isEnableHumidityDetect = cameraProductAllInfo.getLensAngle();
        productAllInfo.isEnablePIRDetect = cameraProductAllInfo.getSensorType();
        productAllInfo.isEnableMusic = cameraProductAllInfo.getChannelCount();
        productAllInfo.isEnableSoftAp = cameraProductAllInfo.getFrameCount();
        productAllInfo.isEnablePPPoE = cameraProductAllInfo.getHeightPixels();
        productAllInfo.isEnableRecord = cameraProductAllInfo.getJpegQuality();
        productAllInfo.isEnableTimingReset = cameraProductAllInfo.getKeyframeInterval();
        productAllInfo.isEnableWithdrawDefence = cameraProductAllInfo.getLightLevel();
        productAllInfo.isEnableLedOnOff = cameraProductAllInfo.getMountType();
        productAllInfo.isEnableNightLight = cameraProductAllInfo.getNetworkPort();
        return productAllInfo;
    }
}
