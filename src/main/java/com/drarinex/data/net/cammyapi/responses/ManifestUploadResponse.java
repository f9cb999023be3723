/*
 * Holds the file key and namespace returned for an uploaded manifest.
 */
package com.drarinex.data.net.cammyapi.responses;

public class ManifestUploadResponse
{
    public String fileKey;
    public String namespace;
}
