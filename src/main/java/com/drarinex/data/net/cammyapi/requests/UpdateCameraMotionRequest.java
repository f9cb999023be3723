/*
 * Holds one final motion flag. Because it is a Boolean object, it can also be null.
 */
package com.drarinex.data.net.cammyapi.requests;

public class UpdateCameraMotionRequest
{
    final Boolean motionEnabled;

    public UpdateCameraMotionRequest(Boolean motionEnabled)
    {
        this.motionEnabled = motionEnabled;
    }
}
