// Stand-in for the Hikvision SADP SDK's DeviceFindCallBack (native device-search library, not served): called
// with each device a search finds.
package com.hikvision.sadp;

public interface DeviceFindCallBack {
    void fDeviceFindCallBack(SADP_DEVICE_INFO deviceInfo);
}
