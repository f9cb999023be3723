/*
 * Contract for a scanner that streams found network devices until stopScanning ends the scan.
 */
package com.drarinex.drarinex.scanners;

import com.drarinex.drarinex.models.NetworkDevice;

import io.reactivex.Observable;

public interface DeviceScanClient {
    Observable<NetworkDevice> startScanning(int timeout);
    void stopScanning();
}
