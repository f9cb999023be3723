/*
 * Holds a file key and a namespace string.
 */
package com.drarinex.drarinex.data.net.responses;

public class ManifestUploadResponse {
    public String fileKey;
    public String namespace;
}
