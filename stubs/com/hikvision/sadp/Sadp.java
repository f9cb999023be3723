// Stand-in for the Hikvision SADP SDK's Sadp (native device-search library, not served): a search starts and
// stops but finds no device, so activating or changing a device fails (returns 0) with SADP_ERROR_NO_DEVICE.
package com.hikvision.sadp;

public class Sadp {
    /** The stand-in's only error: no device with that MAC was found. */
    public static final int SADP_ERROR_NO_DEVICE = 1;

    private static Sadp instance;
    private boolean started;
    private int lastError;

    public static synchronized Sadp getInstance() {
        if (instance == null) {
            instance = new Sadp();
        }
        return instance;
    }

    public boolean SADP_Start_V30(DeviceFindCallBack callBack) {
        started = true;
        lastError = 0;
        return true;
    }

    public boolean SADP_Stop() {
        started = false;
        return true;
    }

    public boolean SADP_SendInquiry() {
        return started;
    }

    public int SADP_ActivateDevice(String mac, String password) {
        lastError = SADP_ERROR_NO_DEVICE;
        return 0;
    }

    public int SADP_ModifyDeviceNetParam(String mac, String password, SADP_DEV_NET_PARAM param) {
        lastError = SADP_ERROR_NO_DEVICE;
        return 0;
    }

    public int SADP_GetLastError() {
        return lastError;
    }

    public boolean SADP_Clearup() {
        started = false;
        return true;
    }
}
