/*
 * Pairs camera ID entries with camera manifests in one payload, and both list references are kept
 * as passed, including null.
 */
package com.drarinex.drarinex.data.net.requests;

import java.util.List;

public class AddAlarmCamerasManifestsRequest {

    public List<CreateAlarmRequest.CameraRequest> cameras;
    public List<ManifestRequest> manifests;

    public AddAlarmCamerasManifestsRequest(List<CreateAlarmRequest.CameraRequest> cameras, List<ManifestRequest> manifests) {
        this.cameras = cameras;
        this.manifests = manifests;
    }
}
