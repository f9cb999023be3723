/*
 * Gson-mapped incident: home, incident and event ids, the start and last-event times, the camera,
 * its incident events, and a list of acknowledgements. AcknowledgementResponse is an inner class
 * that records when an acknowledgement was made, through which channel, and by which account.
 */
package com.drarinex.data.net.cammyapi.responses;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class IncidentResponse
{
    public String                            homeId;
    public String                            incidentId;
    public String                            eventId;
    public Date                              startTimestamp;
    public CameraResponse                    camera;
    public List<IncidentEventResponse>       incidentEvents;
    public List<AcknowledgementResponse>     acknowledgements;
    public Date                              lastIncidentEventTimestamp;
    /**
     * Filled from the JSON key "_id", and separate from incidentId.
     */
    @SerializedName("_id") public String     id;

    public class AcknowledgementResponse
    {
        public Date timestamp;
        public String via;
        public String accountId;
    }
}
