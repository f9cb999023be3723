/*
 * Links one camera to one alarm as a row in a join table, whose name ORMLite derives from the
 * class name because none is given. The two link columns form a unique combination, so a given
 * camera and alarm pair can be stored only once. Each side's column definition asks the database
 * to remove the link when either referenced row is deleted.
 */
package com.drarinex.drarinex.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class CameraAlarm {
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_CAMERA_ID = "camera_id";
    public static final String COLUMN_ALARM_ID = "home_alarm_id";


    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    private int id;




    @DatabaseField(columnDefinition = "string references camera(id) on delete cascade",columnName = COLUMN_CAMERA_ID, foreign = true, index = true, uniqueCombo = true)
    private Camera camera;

    @DatabaseField(columnDefinition = "string references homeAlarm(id) on delete cascade",columnName = COLUMN_ALARM_ID, foreign = true, index = true, uniqueCombo = true)
    private Alarm alarm;



    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public Camera getCamera() {
        return camera;
    }

    public void setCamera(final Camera camera) {
        this.camera = camera;
    }

    public Alarm getAlarm() {
        return alarm;
    }

    public void setAlarm(Alarm alarm) {
        this.alarm = alarm;
    }
}
