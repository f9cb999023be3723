/*
 * Device snapshot of version, network, time zone, clock, uptime, disk space and per-camera states;
 * NvrStatusSyncFunction writes it onto the stored NVR.
 */
package com.drarinex.drarinex.net.nvr.responses;

import java.util.List;

public class NvrStatus {
    public String version;
    public boolean online;
    public String ip;
    public String port;
    public String networkType;
    public String timeZone;
    /**
     * Passed straight to Date, so it is read as epoch milliseconds.
     */
    public long time;
    public long updatedAt;
    public long upTime;
    public long diskFree;
    public long diskTotal;
    public List<NvrCameraStatus> cameras;
}
