/*
 * Copies a camera's ID, password timestamp, user and password into plain string fields at
 * construction, so later changes to the camera are not reflected here.
 */
package com.drarinex.drarinex.data.net.requests;

import com.drarinex.drarinex.models.Camera;

public class ManifestRequest {

    public String cameraId;
    public String timestamp;
    public String username;
    public String password;

    /**
     * A null camera throws NullPointerException on the first getter call.
     */
    public ManifestRequest(Camera camera) {
        this.cameraId = camera.getId();
        this.timestamp = camera.getCameraPassTimestampSec();
        this.username = camera.getCameraUser();
        this.password = camera.getCameraPass();
    }

}
