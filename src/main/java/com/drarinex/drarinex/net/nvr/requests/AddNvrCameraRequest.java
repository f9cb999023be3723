/*
 * Camera id and credentials for a request; recording stays enabled unless cleared.
 */
package com.drarinex.drarinex.net.nvr.requests;

public class AddNvrCameraRequest {
    public String cameraId;
    public String username;
    public String password;
    public boolean shouldRecord = true;
}
