/*
 * Carries one presence signal: an inside/outside flag, a position with accuracy and distance, a
 * timestamp, an age and a geofence flag. toQueryMap flattens it into string key/value pairs under
 * short keys. The constructor stores both booleans as 1 or 0 ints, and a fixed platform entry is
 * always added.
 */
package com.drarinex.data.net.cammyapi.requests;

import java.util.HashMap;
import java.util.Map;

public class SignalAlarmPresenceRequest
{
    /**
     * Set to 1 when the constructor receives in=true and 0 otherwise, and sent under the key "in".
     */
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
        Map<String, String> map = new HashMap<String, String>();

        map.put("in", String.valueOf(this.in));
        map.put("lat", String.valueOf(this.latitude));
        map.put("lon", String.valueOf(this.longitude));
        map.put("acc", String.valueOf(this.accuracy));
        map.put("dis", String.valueOf(this.distance));
        // Integer division by 1000 truncates, so a value of 1500999 becomes "1500".
        map.put("ts", String.valueOf(this.timestamp / 1000));
        // Float division keeps the fraction, so an age of 2500 becomes "2.5".
        map.put("age", String.valueOf(this.age / 1000.0f)); // milliseconds to fractional seconds
        map.put("geofence", String.valueOf(this.geofence));
        map.put("platform", "android");

        return map;
    }
}
