/*
 * Hub with its creation time, installation id and an optional state. When present, the state
 * carries a name, last active time, online and upload flags, and per-camera enabled and recording
 * flags.
 */
package com.drarinex.drarinex.data.net.responses;

import android.support.annotation.Nullable;

import java.util.List;

public class WinHubResponse {
    public String createdAt;
    public String installationId;

    /**
     * Marked nullable, so callers must check it before reading the name, flags or cameras.
     */
    public @Nullable State state;

    public class State {
        public String name;
        public long lastActiveTime;
        public boolean online;
        public boolean snapshotUpload;
        public List<Camera> cameras;
    }

    public class Camera {
        public String id;
        public boolean enabled;
        public boolean recording;
    }
}
