/*
 * Same fields as the list manifest: device and camera ids, actual and requested bounds, media,
 * files, totals, source info, job id and creation time.
 */
package com.drarinex.drarinex.net.nvr.responses;

import java.util.List;

public class RequestVideoUploadResponse {
    public String id;
    public String deviceId;
    public String cameraId;
    public long startTimestamp;
    public long endTimestamp;
    public long requestedStartTimestamp;
    public long requestedEndTimestamp;
    public List<Media> media;
    public List<File> files;
    public long totalSize;
    public double totalDuration;
    public MediaSourceInfo mediaSourceInfo;
    public String jobId;
    public long createdAt;
}
