/*
 * Event read from JSON, with snapshots keyed by string, a time span, a title, and optionally the
 * camera inlined. Every field is boxed or an object, so each absent key is left null and callers
 * must check before unboxing.
 */
package com.drarinex.drarinex.data.net.responses;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.Map;

public class EventResponse {
    @SerializedName(value = "_id")
    public String id;
    public Map<String, SnapshotResponse> snapshots;
    /**
     * Sent as its own field; nothing here ties it to the size of the snapshots map.
     */
    public Integer numSnapshots;
    public Integer index;
    public Date startTimestamp;
    public Date endTimestamp;
    public CameraResponse camera;
    public String title;
    public Boolean isMotion;
    public Boolean hasFaces;

    public EventResponse() {}
}
