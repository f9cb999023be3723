/*
 * A hub record whose name, owner, installation id and created/updated times are all strings. It
 * also holds a State with online and snapshot-upload flags and a list of Camera entries.
 */
package com.drarinex.data.net.cammyapi.responses;

import java.util.List;

public class WinHubResponse
{
    public State state;
    public String name;
    public String ownerId;
    public String installationId;
    public String createdAt;
    public String updatedAt;


    public class State
    {
        public boolean online;
        public boolean snapshotUpload;
        public List<Camera> cameras;
    }

    public class Camera
    {
        public String id;
        public String name;
        /**
         * online is a nullable Boolean while recording and enabled are primitives, so only online
         * can be null.
         */
        public Boolean online;
        public boolean recording;
        public boolean enabled;
    }
}
