/*
 * Incident read from JSON, keyed by "_id" and tied to an event and a home. It has a start time,
 * the time of its latest incident event, and the camera. It holds the list of incident events and
 * a list of acknowledgements, each recording the account, the channel in via, and the time.
 */
package com.drarinex.drarinex.data.net.responses;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class IncidentResponse {
    @SerializedName("_id")
    public String id;
    public String incidentId;
    public String eventId;
    public String homeId;
    public List<AcknowledgementResponse> acknowledgements;
    public Date startTimestamp;
    public Date lastIncidentEventTimestamp;
    public CameraResponse camera;
    public List<IncidentEventResponse> incidentEvents;

    public class AcknowledgementResponse {
        public String accountId;
        public String via;
        public Date timestamp;
    }
}
