/*
 * Boxed motion flag fixed at construction, so it can also be null.
 */
package com.drarinex.drarinex.data.net.requests;

public class UpdateCameraMotionRequest {

    final Boolean motionEnabled;

    public UpdateCameraMotionRequest(Boolean motionEnabled)
    {
        this.motionEnabled = motionEnabled;
    }
}
