/*
 * Job record fields: ids for the job, owner and device, plus type, creation time and status.
 */
package com.drarinex.drarinex.net.nvr.responses;

public class CancelJobResponse {
    public String id;
    public String ownerId;
    public String deviceId;
    public String jobType;
    public long createdAt;
    public String status;
}
