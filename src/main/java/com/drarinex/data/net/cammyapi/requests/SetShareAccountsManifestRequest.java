/*
 * Combines the set of share emails, a camera id and that camera's ManifestRequest, each stored as
 * given.
 */
package com.drarinex.data.net.cammyapi.requests;

import java.util.Set;

public class SetShareAccountsManifestRequest {

    public Set<String> emails;
    public String cameraId;
    public ManifestRequest manifest;

    public SetShareAccountsManifestRequest(Set<String> emails, String cameraId, ManifestRequest manifest) {
        this.emails = emails;
        this.cameraId = cameraId;
        this.manifest = manifest;
    }
}
