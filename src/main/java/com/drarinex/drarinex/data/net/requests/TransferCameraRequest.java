/*
 * Pairs an email address with a manifest, both stored as passed.
 */
package com.drarinex.drarinex.data.net.requests;

public class TransferCameraRequest {

    public String email;
    public ManifestRequest manifest;

    public TransferCameraRequest(String email, ManifestRequest manifest) {
        this.email = email;
        this.manifest = manifest;
    }
}
