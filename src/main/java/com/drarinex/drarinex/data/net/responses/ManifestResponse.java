/*
 * Copies a camera's id, password timestamp, user and password, taken from its getters, into plain
 * string fields for JSON.
 */
package com.drarinex.drarinex.data.net.responses;

import com.drarinex.drarinex.models.Camera;

public class ManifestResponse {
    public String cameraId;
    public String timestamp;
    public String username;
    public String password;

    public ManifestResponse(Camera camera) {
        // A null camera leaves all four fields null instead of throwing.
        if(camera == null) return;
        cameraId = camera.getId();
        timestamp = camera.getCameraPassTimestampSec();
        username = camera.getCameraUser();
        password = camera.getCameraPass();
    }
}
