/*
 * Holds a camera's product capability record as public fields, mostly integer flags plus a model
 * name and an app version, and converts it to and from JSON with Gson. The persister in this
 * package uses the two static methods to store the whole object in one string column. JSON keys
 * therefore follow these Java field names, and renaming a field drops its value from rows already
 * stored.
 */
package com.drarinex.drarinex.models;

import com.google.gson.Gson;

import java.io.Serializable;

public class CameraProductAllInfo implements Serializable {
    /**
     * Fixed so that Java serialization stays compatible while the fields keep their types;
     * changing it makes previously serialized objects fail to load.
     */
    private static final long serialVersionUID = -1318206847401260197L;

    public int model;
    public String modelName;
    public int sdFlag;
    public int p2pFlag;
    public int ptFlag;
    public int zoomFlag;
    public int rs485Flag;
    public int wifiType;
    public int isEnableNightLight;
    public int isEnablePPPoE;
    public int ioAlarmFlag;
    public int onvifFlag;
    public int audioFlag;
    public int isEnableSoftAp;
    public int isEnableTimingReset;
    public int isEnableLedOnOff;
    public int isEnableBaiDuCloudPush;
    public int isEnableFoscamCloudPush;
    public int isEnableTemperatureDetect;
    public int isEnableHumidityDetect;
    public int isEnablePIRDetect;
    public int isEnableOutFrameworkDetect;
    public int isEnableAudioDetect;
    public int isEnableCloudStorage;
    public int sensorType;
    public int isEnableWithdrawDefence;
    public int isEnableEncryptionChip;
    public int talkFlag;
    public int isEnableCameraDistortion;
    public int outdoorFlag;
    public int wpsFlag;
    public int isEnableRecord;
    public int isEnableMusic;
    public int isEnableEZLink;
    public int language;
    public String appVer;

    public int[] reserve;
    public int[] reserveFlag;


    public static String toJsonString(CameraProductAllInfo cameraProductAllInfo) {
        Gson gson = new Gson();
        return gson.toJson(cameraProductAllInfo);
    }

    public static CameraProductAllInfo fromJsonString(String json) {
        CameraProductAllInfo cameraProductAllInfo = null;
        Gson gson = new Gson();
        try {
            // Any parse failure, such as malformed JSON or a type mismatch, is swallowed and
            // returned as null instead of an exception.
            cameraProductAllInfo = gson.fromJson(json, CameraProductAllInfo.class);
        } catch (Exception e) {
            cameraProductAllInfo = null;
        }
        return cameraProductAllInfo;
    }
}
