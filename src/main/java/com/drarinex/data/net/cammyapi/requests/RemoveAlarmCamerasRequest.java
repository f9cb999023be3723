/*
 * Wraps a caller-given list of camera id entries in one cameras field.
 */
package com.drarinex.data.net.cammyapi.requests;

import java.util.List;

public class RemoveAlarmCamerasRequest {
    public List<CreateAlarmRequest.CameraRequest> cameras;

    public RemoveAlarmCamerasRequest(List<CreateAlarmRequest.CameraRequest> cameras) {
        this.cameras = cameras;
    }
}
