/*
 * Lets ORMLite keep a CameraProductAllInfo field in a single string column by writing it as JSON
 * and parsing it back on read. ORMLite obtains the instance through the static getSingleton
 * method, and null passes through unchanged in both directions.
 */
package com.drarinex.drarinex.models;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.StringType;

import java.sql.SQLException;

public class CameraProductAllInfoPersister extends StringType {
    private static final CameraProductAllInfoPersister INSTANCE = new CameraProductAllInfoPersister();
    private CameraProductAllInfoPersister() {
        super(SqlType.STRING, new Class[]{CameraProductAllInfo.class});
    }

    public static CameraProductAllInfoPersister getSingleton() {
        return INSTANCE;
    }

    public Object javaToSqlArg(FieldType fieldType, Object javaObject) throws SQLException {
        CameraProductAllInfo cInfo = (CameraProductAllInfo)javaObject;
        return cInfo != null?this.getJsonFromProductAllInfo(cInfo):null;
    }

    public Object sqlArgToJava(FieldType fieldType, Object sqlArg, int columnPos) throws SQLException {
        String json = (String)sqlArg;
        // A stored string that fails to parse yields a null field value rather than an
        // SQLException, because fromJsonString swallows the error.
        return json != null?this.getProductAllInfoFromJson(json):null;
    }

    private String getJsonFromProductAllInfo(CameraProductAllInfo cInfo) {
        return CameraProductAllInfo.toJsonString(cInfo);
    }

    private CameraProductAllInfo getProductAllInfoFromJson(String json) {
        return CameraProductAllInfo.fromJsonString(json);
    }
}
