/*
 * Names a camera and a time span given by start and end timestamps.
 */
package com.drarinex.drarinex.net.nvr.requests;

public class VideoRangeRequest {
    public String cameraId;
    public long startTimestamp;
    public long endTimestamp;
}
