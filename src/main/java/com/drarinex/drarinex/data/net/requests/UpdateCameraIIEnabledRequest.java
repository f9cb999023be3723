/*
 * Pairs a camera ID with the iiEnabled flag, both final and fixed at construction.
 */
package com.drarinex.drarinex.data.net.requests;

public class UpdateCameraIIEnabledRequest {

    final String cameraId;
    final boolean iiEnabled;

    public UpdateCameraIIEnabledRequest(String cameraId, boolean iiEnabled)
    {
        this.cameraId = cameraId;
        this.iiEnabled = iiEnabled;
    }
}
