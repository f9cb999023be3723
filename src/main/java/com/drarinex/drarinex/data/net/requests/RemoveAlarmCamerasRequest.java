/*
 * Wraps a list of camera ID entries, and the constructor keeps the caller's list reference.
 */
package com.drarinex.drarinex.data.net.requests;

import java.util.List;

public class RemoveAlarmCamerasRequest {

    public List<CreateAlarmRequest.CameraRequest> cameras;


    public RemoveAlarmCamerasRequest(List<CreateAlarmRequest.CameraRequest> cameras) {
        this.cameras = cameras;
    }
}
