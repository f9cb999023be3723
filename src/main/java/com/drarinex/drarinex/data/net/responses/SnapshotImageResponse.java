/*
 * Image size in pixels, with its storage key and format.
 */
package com.drarinex.drarinex.data.net.responses;

public class SnapshotImageResponse {
    public int height;
    public int width;
    public String key;
    public String format;
}
