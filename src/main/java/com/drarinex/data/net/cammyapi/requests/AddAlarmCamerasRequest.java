/*
 * Wraps a list of camera id entries in one cameras field, stored as given.
 */
package com.drarinex.data.net.cammyapi.requests;

import java.util.List;

public class AddAlarmCamerasRequest {
    public List<CreateAlarmRequest.CameraRequest> cameras;

    public AddAlarmCamerasRequest(List<CreateAlarmRequest.CameraRequest> cameras) {
        this.cameras = cameras;
    }
}
