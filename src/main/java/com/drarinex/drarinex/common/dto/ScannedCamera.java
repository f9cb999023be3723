package com.drarinex.drarinex.common.dto;

/**
 * A camera that a hub found on its network during a camera scan (HubAPIClient.scanCameras).
 */
public class ScannedCamera {
    public String cameraId;
    public String name;
    public String ipAddress;
    public String macAddress;
    public String model;
    public String firmwareVersion;
}
