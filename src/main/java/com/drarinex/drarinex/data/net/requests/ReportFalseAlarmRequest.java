/*
 * Event ID, incident event ID and free-text comments, held as public strings.
 */
package com.drarinex.drarinex.data.net.requests;

public class ReportFalseAlarmRequest {

	public String eventId;
	public String incidentEventId;
	public String comments;
}
