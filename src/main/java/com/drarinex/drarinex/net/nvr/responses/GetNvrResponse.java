/*
 * Describes one NVR: identifiers, owning account, name, live status and configuration;
 * GetNvrSyncFunction copies these fields into the local database.
 */
package com.drarinex.drarinex.net.nvr.responses;

import java.util.List;

public class GetNvrResponse {
    public String id;
    public String serial;
    public String macAddress;
    public String accountId;
    public String name;
    public NvrStatus status;
    public Configuration configuration;

    /**
     * Listed cameras, camera limit and a name.
     */
    public static class Configuration {
        public List<NvrCameraConfig> cameras;
        public int maxCameras;
        public String name;
    }
}
