package com.drarinex.drarinex.data.geofence;

import java.util.List;

/**
 * A manager responsible for tracking and signaling user presence for alarms
 */
public interface PresenceManager {

    /**
     * Begins presence tracking
     */
    void startPresenceTracking();

    /**
     * Updates the presence to the provided list of alarms
     *
     * @param alarmIds the list of alarm IDs
     */
    void updatePresence(List<String> alarmIds);

    /**
     * Stops presence tracking
     */
    void stopPresenceTracking();

    /**
     * Updates presence state
     */
    void refreshPresence();
}
