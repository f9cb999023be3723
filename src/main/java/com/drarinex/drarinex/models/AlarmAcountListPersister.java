/*
 * ORMLite persister that stores an AlarmAccountList as a JSON string column and parses it back on
 * read, passing null through unchanged in both directions. ORMLite obtains it through the static
 * getSingleton method, and the private constructor leaves INSTANCE as the only object.
 */
package com.drarinex.drarinex.models;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.StringType;

import java.sql.SQLException;

public class AlarmAcountListPersister extends StringType {

    private static final AlarmAcountListPersister INSTANCE = new AlarmAcountListPersister();

    /**
     * Singleton getter.
     */
    public static AlarmAcountListPersister getSingleton() {
        return INSTANCE;
    }

    private AlarmAcountListPersister() {
        // Declares a STRING SQL type and ties this persister to AlarmAccountList fields.
        super(SqlType.STRING, new Class[] { AlarmAccountList.class });
    }

    @Override
    public Object javaToSqlArg(FieldType fieldType, Object javaObject) throws SQLException {
        AlarmAccountList accountList = (AlarmAccountList)javaObject;
        if(accountList == null) {
            return null;
        }
        return getJsonFromAlarmAccountList(accountList);
    }

    @Override
    public Object sqlArgToJava(FieldType fieldType, Object sqlArg, int columnPos) throws SQLException {
        String string = (String)sqlArg;
        if(string == null) {
            return null;
        }
        // Text that Gson cannot parse comes back as null, not as an exception.
        return getAlarmAcountListFromJson(string);
    }

    private String getJsonFromAlarmAccountList(AlarmAccountList accountList) {
        return AlarmAccountList.toJsonString(accountList);
    }

    private AlarmAccountList getAlarmAcountListFromJson(String jsonString) {
        return AlarmAccountList.fromJsonString(jsonString);
    }
}
