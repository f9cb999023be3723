/*
 * Copies a camera's id, password timestamp and login into public fields; the empty constructor
 * leaves all four null for filling in later.
 */
package com.drarinex.data.net.cammyapi.requests;

import com.drarinex.data.db.model.Camera;

public class ManifestRequest {
    public String cameraId;
    public String timestamp;
    public String username;
    public String password;

    public ManifestRequest() {

    }

    public ManifestRequest(Camera camera) {
        this.cameraId = camera.getId();
        this.timestamp = camera.getCameraPassTimestampSec();
        this.username = camera.getCameraUser();
        this.password = camera.getCameraPass();
    }

}
