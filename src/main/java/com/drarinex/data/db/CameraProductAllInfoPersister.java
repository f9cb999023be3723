package com.drarinex.data.db;

import com.drarinex.domain.CameraProductAllInfo;

/**
 * Persists CameraProductAllInfo as JSON text; ORMLite reaches the single instance through getSingleton.
 */
public class CameraProductAllInfoPersister extends JsonStringPersister<CameraProductAllInfo> {

    private static final CameraProductAllInfoPersister INSTANCE = new CameraProductAllInfoPersister();

    public static CameraProductAllInfoPersister getSingleton() {
        return INSTANCE;
    }

    private CameraProductAllInfoPersister() {
        super(CameraProductAllInfo.class);
    }

    @Override
    String toJson(CameraProductAllInfo value) {
        return CameraProductAllInfo.Companion.toJson(value);
    }

    @Override
    CameraProductAllInfo fromJson(String json) {
        return CameraProductAllInfo.Companion.fromJson(json);
    }
}
