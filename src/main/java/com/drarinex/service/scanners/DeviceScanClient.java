/*
 * Contract for scanners that stream found devices and can be stopped.
 */
package com.drarinex.service.scanners;

import com.drarinex.domain.dtos.NetworkDevice;

import io.reactivex.Observable;

public interface DeviceScanClient {
    Observable<NetworkDevice> startScanning(int port);

    void stopScanning();
}
