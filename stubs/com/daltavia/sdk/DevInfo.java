// Stand-in for the Foscam camera SDK's DevInfo: the version strings the app sends to the firmware check.
package com.daltavia.sdk;

public class DevInfo {
    public String hardwareVer;
    public String firmwareVer;
}
