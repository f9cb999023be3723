/*
 * Links an incident to an event and a snapshot by id, with timestamps and optionally the camera
 * and full event inlined; the id is read from "_id".
 */
package com.drarinex.drarinex.data.net.responses;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class IncidentEventResponse {
    @SerializedName("_id")
    public String id;
    public String incidentId;
    public String eventId;
    public String snapshotId;
    public Date timestamp;
    public Date startTimestamp;
    public Date endTimestamp;
    public CameraResponse camera;
    public String homeId;
    public EventResponse event;
}
