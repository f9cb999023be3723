/*
 * Declares starting, stopping and refreshing presence tracking, and updating presence from
 * location ids.
 */
package com.drarinex.data.geofence;

import java.util.List;

public interface PresenceManager {
    void startTracking();
    void updatePresence(List<String> locationIds);
    void stopTracking();
    void refresh();
}
