/*
 * Event id, incident event id and free-text comments, all plain Strings.
 */
package com.drarinex.data.net.cammyapi.requests;

public class ReportFalseAlarmRequest {

    public String eventId;
    public String incidentEventId;
    public String comments;
}
