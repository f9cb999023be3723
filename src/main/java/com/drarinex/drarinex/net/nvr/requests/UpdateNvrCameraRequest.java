/*
 * Camera credentials update whose boxed shouldRecord may stay null, unlike the add request.
 */
package com.drarinex.drarinex.net.nvr.requests;

public class UpdateNvrCameraRequest {
    public String cameraId;
    public String username;
    public String password;
    public Boolean shouldRecord;
}
