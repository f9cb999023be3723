// Stand-in for the Foscam camera SDK's ProductAllInfo: the camera's capability flags, fields as the app's
// CameraProductAllInfoMapper copies them.
package com.daltavia.sdk;

public class ProductAllInfo {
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
}
