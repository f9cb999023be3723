/*
 * Combines a set of emails, a camera ID and a manifest, storing all three as passed.
 */
package com.drarinex.drarinex.data.net.requests;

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
