/*
 * Links one camera to one alarm through two cascading foreign keys, and Camera.cameraAlarms
 * collects these rows. uniqueCombo on both columns lets each camera and alarm pair exist only
 * once, and the string id comes from generateId.
 */
package com.drarinex.data.db.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = CameraAlarm.TABLE_NAME)
class CameraAlarm {

    /**
     * The key is assigned by the caller and is not generated; build it with generateId so it
     * follows the alarm and camera pair.
     */
    @DatabaseField(id = true, columnName = COLUMN_ID)
    lateinit var id: String

    /**
     * This references the id column of the homeAlarm table, so deleting that alarm deletes its
     * link rows.
     */
    @DatabaseField(columnDefinition = "string references homeAlarm(id) on delete cascade",
            columnName = COLUMN_ALARM_ID,
            foreign = true,
            index = true,
            uniqueCombo = true)
    var alarm: Alarm? = null

    @DatabaseField(columnDefinition = "string references " + Camera.TABLE_NAME + "(" + Camera.COLUMN_ID + ") on delete cascade",
            columnName = COLUMN_CAMERA_ID,
            foreign = true,
            index = true,
            uniqueCombo = true)
    var camera: Camera? = null

    companion object {
        const val TABLE_NAME = "camera_alarm"

        const val COLUMN_ID = "id"
        const val COLUMN_ALARM_ID = "home_alarm_id"
        const val COLUMN_CAMERA_ID = "camera_id"

        /**
         * Joins the two ids with no separator; for example, alarm "a1" and camera "c2" give
         * "a1c2".
         */
        fun generateId(alarmId: String, cameraId: String): String {
            return alarmId + cameraId
        }
    }
}
