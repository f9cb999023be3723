/*
 * Source and job ids plus a URL for pushing assets.
 */
package com.drarinex.drarinex.net.nvr.responses;

public class MediaSourceInfo {
    public String sourceId;
    public String jobId;
    public String assetPushUrl;
}
