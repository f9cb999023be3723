/*
 * Holds a camera id and a boolean flag. Both fields are final and package-private, set once by the
 * constructor.
 */
package com.drarinex.data.net.cammyapi.requests;

public class UpdateCameraIIEnabledRequest
{
    final String cameraId;
    final boolean iiEnabled;

    public UpdateCameraIIEnabledRequest(String cameraId, boolean iiEnabled)
    {
        this.cameraId = cameraId;
        this.iiEnabled = iiEnabled;
    }
}
