/*
 * Pairs a list of camera id entries with a list of manifests, both stored as given by the
 * constructor.
 */
package com.drarinex.data.net.cammyapi.requests;

import java.util.List;

public class AddAlarmCamerasManifestsRequest {
    public List<CreateAlarmRequest.CameraRequest> cameras;
    public List<ManifestRequest> manifests;

    public AddAlarmCamerasManifestsRequest(List<CreateAlarmRequest.CameraRequest> cameras, List<ManifestRequest> manifests) {
        this.cameras = cameras;
        this.manifests = manifests;
    }
}
