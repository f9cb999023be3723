// Stand-in for the Foscam camera SDK's OSDSetting: the on-screen display switches the app sets.
package com.daltavia.sdk;

public class OSDSetting {
    public int isEnableTimeStamp;
    public int isEnableDevName;
    public int dispPos;
    public int isEnableOSDMask;
    public int isEnableTempAndHumid;
}
