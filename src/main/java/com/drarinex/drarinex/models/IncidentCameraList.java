/*
 * An ArrayList of camera id and name pairs that converts itself to and from a JSON array with
 * Gson. IncidentCameraListPersister relies on this to keep the whole list in one text column.
 */
package com.drarinex.drarinex.models;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class IncidentCameraList extends ArrayList<IncidentCameraList.IncidentCamera> implements Serializable {
    private static final long serialVersionUID = 7650178007182311601L;

    public IncidentCameraList(Collection<? extends IncidentCamera> collection) {
        super(collection);
    }

    public IncidentCameraList() {
    }

    public static String toJsonString(IncidentCameraList incidentCameraList) {
        Gson gson = new Gson();
        return gson.toJson(incidentCameraList);
    }

    /**
     * Any exception from Gson is swallowed and null is returned, so a damaged column value reads
     * the same as an absent list.
     */
    public static IncidentCameraList fromJsonString(String incidentCameraListString) {
        Gson gson = new Gson();
        try {
            IncidentCameraList incidentCameraList = gson.fromJson(incidentCameraListString, IncidentCameraList.class);
            return incidentCameraList;
        } catch (Exception e) {
            return null;
        }
    }

    public static class IncidentCamera {
        public String cameraId;
        public String cameraName;

        public IncidentCamera(String cameraId, String cameraName) {
            this.cameraId = cameraId;
            this.cameraName = cameraName;
        }

        /**
         * Two cameras are equal only when both id and name match. TextUtils.equals treats two
         * nulls as equal, so ("c1", null) equals ("c1", null).
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof IncidentCamera) {
                return TextUtils.equals(this.cameraId, ((IncidentCamera) o).cameraId)
                        && TextUtils.equals(this.cameraName, ((IncidentCamera) o).cameraName);
            } else {
                return false;
            }
        }
    }
}
