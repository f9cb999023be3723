package com.drarinex.data.db;

import com.drarinex.domain.IncidentCameraList;

/**
 * Persists IncidentCameraList as JSON text; ORMLite reaches the single instance through getSingleton.
 */
public class IncidentCameraListPersister extends JsonStringPersister<IncidentCameraList> {

    private static final IncidentCameraListPersister INSTANCE = new IncidentCameraListPersister();

    public static IncidentCameraListPersister getSingleton() {
        return INSTANCE;
    }

    private IncidentCameraListPersister() {
        super(IncidentCameraList.class);
    }

    @Override
    String toJson(IncidentCameraList value) {
        return IncidentCameraList.Companion.toJson(value);
    }

    @Override
    IncidentCameraList fromJson(String json) {
        return IncidentCameraList.Companion.fromJson(json);
    }
}
