/*
 * Backs the incident table with ORMLite's base DAO. It turns an incident response into an unsaved
 * entity and empties the table, rethrowing SQL errors unchecked.
 */
package com.drarinex.drarinex.models.dao;

import com.drarinex.drarinex.data.net.responses.IncidentEventResponse;
import com.drarinex.drarinex.data.net.responses.IncidentResponse;
import com.drarinex.drarinex.data.net.responses.SnapshotResponse;
import com.drarinex.drarinex.models.Incident;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.Map;

import timber.log.Timber;

public class IncidentDaoImpl extends BaseDaoImpl<Incident, String> implements IncidentDao {

	public IncidentDaoImpl(ConnectionSource connectionSource) throws SQLException {
		super(connectionSource, Incident.class);
	}

	@Override
	public Incident parse(IncidentResponse response) {
		Incident incident = new Incident();
		incident.setId(response.id);
		// An incident counts as acknowledged only if the last acknowledgement in the list is
		// strictly after the last incident event time. For example, an acknowledgement at 10:05
		// with a last event at 10:00 gives true, equal times give false, and a null or empty list
		// gives false.
		boolean acknowledged = (response.acknowledgements != null && response.acknowledgements.size() > 0) && response.acknowledgements.get(response.acknowledgements.size() - 1).timestamp.after(response.lastIncidentEventTimestamp);
		incident.setAcknowledged(acknowledged);
		incident.setStartTimeStamp(response.startTimestamp);
		incident.setLatestEventTimeStamp(response.lastIncidentEventTimestamp);

		if (response.incidentEvents != null && response.incidentEvents.size() > 0) {
			// The first incident event is taken as the latest; when it has an end timestamp, that
			// value replaces the latest-event time set above.
			IncidentEventResponse latestIncidentEventResponse = response.incidentEvents.get(0);

			if (latestIncidentEventResponse.event != null) {
				if (latestIncidentEventResponse.event.endTimestamp != null)
					incident.setLatestEventTimeStamp(latestIncidentEventResponse.event.endTimestamp);

				// Each snapshot overwrites the image URL, so the last entry in the map's iteration
				// order wins.
				if (latestIncidentEventResponse.event.snapshots != null && latestIncidentEventResponse.event.snapshots.size() > 0)
					for (Map.Entry<String, SnapshotResponse> snapshots : latestIncidentEventResponse.event.snapshots.entrySet()) {
						SnapshotResponse snapshot = snapshots.getValue();
						incident.setImageUrl(snapshot.prefixUrl + snapshot.images.standardRes.key);
					}
			}
		}

		return incident;
	}

	@Override
	public void deleteAll() {
		try {
			Timber.i("beforetotal incident count: " + this.countOf());

			TableUtils.clearTable(connectionSource, Incident.class);

			Timber.i("aftertotal incident count: " + this.countOf());
		} catch (SQLException e) {
			// SQL failures are printed and rethrown unchecked, so callers are told when the table
			// may not have been emptied.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
}
