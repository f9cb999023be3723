/*
 * Backs incident-event rows with ORMLite's base DAO and maps an incident-event response into an
 * unsaved entity with a stub parent incident.
 */
package com.drarinex.drarinex.models.dao;

import com.drarinex.drarinex.data.net.responses.IncidentEventResponse;
import com.drarinex.drarinex.data.net.responses.SnapshotResponse;
import com.drarinex.drarinex.models.Incident;
import com.drarinex.drarinex.models.IncidentEvent;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.Map;

public class IncidentEventDaoImpl  extends BaseDaoImpl<IncidentEvent, String> implements IncidentEventDao{
	public IncidentEventDaoImpl(ConnectionSource connectionSource) throws SQLException {
		super(connectionSource, IncidentEvent.class);
	}

	@Override
	public IncidentEvent parse(IncidentEventResponse response) {
		IncidentEvent incidentEvent = new IncidentEvent();
		incidentEvent.setId(response.id);
		incidentEvent.setStartTimestamp(response.startTimestamp);
		incidentEvent.setEndTimestamp(response.endTimestamp);

		// The parent Incident carries only its id, which links the row to an incident without
		// loading or saving it.
		Incident incident = new Incident();
		incident.setId(response.incidentId);
		incidentEvent.setIncident(incident);

		// Camera
		if (response.camera != null) {
			// Camera id, name and timezone are copied flat onto the row rather than linked as a
			// camera entity.
			incidentEvent.setCameraId(response.camera.id);
			incidentEvent.setCameraName(response.camera.name);
			incidentEvent.setTimezone(response.camera.timezone);
		}

		incidentEvent.setId(response.id);
		// Event
		if (response.event != null) {
			incidentEvent.setSnapshotNum(response.event.numSnapshots);
		}

		if (response.event != null && response.event.snapshots != null && response.event.snapshots.size() > 0) {
			// Each snapshot overwrites the image URL, so the one last in the map's iteration order
			// is kept.
			for (Map.Entry<String, SnapshotResponse> snapshots : response.event.snapshots.entrySet()) {
				SnapshotResponse snapshot = snapshots.getValue();
				incidentEvent.setImageUrl(snapshot.prefixUrl + snapshot.images.standardRes.key);
			}
		}

		incidentEvent.setEventId(response.eventId);
		incidentEvent.setSnapshotId(response.snapshotId);
		incidentEvent.setTimestamp(response.timestamp);

		// When an embedded event is present, its start and end times replace the response's own
		// times set at the top; otherwise the response's times stay.
		if (response.event != null) {
			incidentEvent.setStartTimestamp(response.event.startTimestamp);
			incidentEvent.setEndTimestamp(response.event.endTimestamp);
		}

		return incidentEvent;
	}
}
