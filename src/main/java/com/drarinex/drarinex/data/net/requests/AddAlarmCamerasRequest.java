/*
 * Wraps a list of camera ID entries and keeps the caller's list reference.
 */
package com.drarinex.drarinex.data.net.requests;

import java.util.List;

public class AddAlarmCamerasRequest {

    public List<CreateAlarmRequest.CameraRequest> cameras;

    public AddAlarmCamerasRequest(List<CreateAlarmRequest.CameraRequest> cameras) {
        this.cameras = cameras;
    }
}
