/*
 * Presence report that becomes query parameters. Booleans are turned into 1 or 0 at construction,
 * then toQueryMap turns every field into a string and adds platform=android.
 */
package com.drarinex.drarinex.data.net.requests;

import java.util.HashMap;
import java.util.Map;

public class SignalAlarmPresenceRequest {

	public int in;
	public double latitude;
	public double longitude;
	public float accuracy;
	public float distance;
	public long timestamp;
	public long age;
	public int geofence;

	public SignalAlarmPresenceRequest(boolean in, double latitude, double longitude, float accuracy, float distance, long timestamp, long age, boolean geofence)
	{
		// Kept as an int flag so the query map gets 1 or 0 rather than true or false.
		this.in = in ? 1 : 0;
		this.latitude = latitude;
		this.longitude = longitude;
		this.accuracy = accuracy;
		this.distance = distance;
		this.timestamp = timestamp;
		this.age = age;
		this.geofence = geofence ? 1 : 0;
	}

	public Map<String, String> toQueryMap()
	{
		Map<String, String> qm = new HashMap<String, String>();
		qm.put("in", String.valueOf(this.in));
		qm.put("lat", String.valueOf(this.latitude));
        qm.put("lon", String.valueOf(this.longitude));
        qm.put("acc", String.valueOf(this.accuracy));
        qm.put("dis", String.valueOf(this.distance));
        // Timestamp milliseconds become whole seconds through integer division, so 1500 gives 1.
        qm.put("ts", String.valueOf(this.timestamp / 1000));
        // Age milliseconds become fractional seconds through float division, so 1500 gives 1.5.
        qm.put("age", String.valueOf(this.age / 1000.0f));
        qm.put("geofence", String.valueOf(this.geofence));
        qm.put("platform", "android");

        return qm;
	}

}
