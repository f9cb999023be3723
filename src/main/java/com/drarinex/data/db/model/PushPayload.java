/*
 * Maps one row of the push_payload table through ORMLite: a database-generated long id, a payload
 * string and a time.
 */
package com.drarinex.data.db.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = PushPayload.TABLE_NAME)
public class PushPayload {

    public static final String TABLE_NAME = "push_payload";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_PAYLOD = "payload";
    public static final String COLUMN_TIME = "time";

    /**
     * With generatedId the database assigns the id on create and ORMLite writes it back into this
     * field; a new object holds 0 until then.
     */
    @DatabaseField(generatedId = true, columnName = COLUMN_ID)
    private long id;

    @DatabaseField(columnName = COLUMN_PAYLOD)
    private String payload;

    /**
     * DATE_LONG stores the Date as epoch milliseconds in a numeric column instead of a formatted
     * string.
     */
    @DatabaseField(dataType = DataType.DATE_LONG, columnName = COLUMN_TIME)
    private Date time;

    public long getId() {
        return id;
    }

    public String getPayload() {
        return payload;
    }

    public Date getTime() {
        return time;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setTime(Date time) {
        this.time = time;
    }

}
