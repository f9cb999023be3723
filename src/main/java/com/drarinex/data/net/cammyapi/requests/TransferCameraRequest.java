/*
 * Pairs a target email with a ManifestRequest. The constructor stores both references as given,
 * without checking them.
 */
package com.drarinex.data.net.cammyapi.requests;

public class TransferCameraRequest
{
    public String email;
    public ManifestRequest manifest;

    public TransferCameraRequest(String email, ManifestRequest manifest)
    {
        this.email = email;
        this.manifest = manifest;
    }
}
