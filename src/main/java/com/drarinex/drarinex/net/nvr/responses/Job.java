/*
 * One job entry: ids for the job, owner and device, plus type, creation time and status.
 */
package com.drarinex.drarinex.net.nvr.responses;

public class Job {
    public String id;
    public String ownerId;
    public String deviceId;
    public String jobType;
    public long createdAt;
    public String status;
}
