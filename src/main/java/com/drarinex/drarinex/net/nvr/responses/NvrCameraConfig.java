/*
 * Configured camera: id, name and recording flag, copied onto local camera rows.
 */
package com.drarinex.drarinex.net.nvr.responses;

public class NvrCameraConfig {
    public String id;
    public String name;
    public boolean shouldRecord;
}
