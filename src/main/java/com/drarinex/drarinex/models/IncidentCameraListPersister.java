/*
 * ORMLite column persister that stores an IncidentCameraList as a string column, delegating both
 * directions to the list's Gson helpers.
 */
package com.drarinex.drarinex.models;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.StringType;

import java.sql.SQLException;

public class IncidentCameraListPersister extends StringType {

    private static final IncidentCameraListPersister INSTANCE = new IncidentCameraListPersister();

    /**
     * ORMLite finds this static getSingleton method by reflection when a field names this class as
     * its persisterClass, so it must stay public and static.
     */
    public static IncidentCameraListPersister getSingleton() {
        return INSTANCE;
    }

    private IncidentCameraListPersister() {
        // Registers as a STRING SQL type that handles IncidentCameraList values.
        super(SqlType.STRING, new Class[]{IncidentCameraList.class});
    }

    @Override
    public Object javaToSqlArg(FieldType fieldType, Object javaObject) throws SQLException {
        IncidentCameraList incidentCameraList = (IncidentCameraList)javaObject;
        // A null list is written as SQL NULL instead of the JSON text "null".
        if(incidentCameraList != null) {
            return getJsonFromIncidentCameraList(incidentCameraList);
        }
        return null;
    }

    @Override
    public Object sqlArgToJava(FieldType fieldType, Object sqlArg, int columnPos) throws SQLException {
        // A NULL column reads back as a null list, mirroring javaToSqlArg.
        if (sqlArg != null) {
            return getIncidentCameraListFromJson((String)sqlArg);
        }
        return null;
    }

    private String getJsonFromIncidentCameraList(IncidentCameraList incidentCameraList) {
        return IncidentCameraList.toJsonString(incidentCameraList);
    }

    private IncidentCameraList getIncidentCameraListFromJson(String json) {
        return IncidentCameraList.fromJsonString(json);
    }
}
