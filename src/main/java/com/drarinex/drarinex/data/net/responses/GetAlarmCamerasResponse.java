/*
 * Wraps the list of cameras tied to an alarm.
 */
package com.drarinex.drarinex.data.net.responses;

import java.util.List;

public class GetAlarmCamerasResponse {
    public List<CameraResponse> cameras;
}
