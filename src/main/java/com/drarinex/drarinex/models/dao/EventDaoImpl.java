/*
 * Backs event rows with ORMLite's base DAO. It turns an event response into an unsaved entity,
 * including a stub camera and space-separated image keys.
 */
package com.drarinex.drarinex.models.dao;

import com.drarinex.drarinex.data.net.responses.EventResponse;
import com.drarinex.drarinex.data.net.responses.SnapshotResponse;
import com.drarinex.drarinex.models.Camera;
import com.drarinex.drarinex.models.Event;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.Map;
import java.util.TreeMap;

public class EventDaoImpl extends BaseDaoImpl<Event, String> implements EventDao {
	public EventDaoImpl(ConnectionSource connectionSource) throws SQLException{
		super(connectionSource, Event.class);
	}

	@Override
	public Event parse(EventResponse response) {

		Event event = new Event();
		event.setId(response.id);
		event.setTitle(response.title);
		event.setStartTimestamp(response.startTimestamp);
		event.setEndTimestamp(response.endTimestamp);
		event.setIndex(response.index);
		event.setIsMotion(response.isMotion);
		event.setHasFaces(response.hasFaces);
		event.setNumSnapshots(response.numSnapshots);

		if (response.camera != null) {
			// A new Camera carrying only id and name is attached; this method does not save it.
			Camera camera = new Camera();
			camera.setId(response.camera.id);
			camera.setName(response.camera.name);

			event.setCamera(camera);
		}

		if (response.snapshots != null) {
			// A TreeMap orders the snapshots by key, so the first five in string order are used;
			// for keys "b", "a", "c" the order is a, b, c, and "10" sorts before "9".
			Map<String, SnapshotResponse> sortedMap = new TreeMap<>(response.snapshots);

			StringBuilder thumbnailKeyBuilder = new StringBuilder();
			StringBuilder standImgKeyBuilder = new StringBuilder();

			int i = 0;
			for (Map.Entry<String, SnapshotResponse> entry : sortedMap.entrySet()) {
				if (i >= 5)
					break;

				// Every entry after the first gets a leading space, so five snapshots give five
				// strings joined by four spaces, each being the prefix URL followed directly by
				// the image key.
				if(i != 0) {
					thumbnailKeyBuilder.append(" ");
					standImgKeyBuilder.append(" ");
				}
				SnapshotResponse snapshot = entry.getValue();

				thumbnailKeyBuilder.append(snapshot.prefixUrl).append(snapshot.images.thumbnail.key);
				standImgKeyBuilder.append(snapshot.prefixUrl).append(snapshot.images.standardRes.key);
				i++;
			}

			event.setThumbnailKey(thumbnailKeyBuilder.toString());
			event.setStandImgKey(standImgKeyBuilder.toString());
		}

		return event;
	}
}
