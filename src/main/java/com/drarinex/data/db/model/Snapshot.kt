/*
 * Maps one snapshot row for OrmLite: a string id, an optional link to an Event, motion readings,
 * image and thumbnail URLs, and capture and upload times stored as epoch milliseconds. Ids are
 * built by generateId, and equality and hashing both rely on that id alone.
 */
package com.drarinex.data.db.model

import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.util.Date

@DatabaseTable(tableName = Snapshot.TABLE_NAME)
class Snapshot {

    /**
     * generateId joins its two parts with no separator, so "cam1" and 1500 give "cam11500"; a null
     * file name throws NullPointerException through the !! operator.
     */
    companion object {

        const val TABLE_NAME = "snapshot"
        const val COLUMN_ID = "id"
        const val COLUMN_EVENT_ID = "event_id"
        const val COLUMN_MOTION_VALUE = "motion_value"
        const val COLUMN_MOTION_FACE = "motion_face"
        const val COLUMN_MOTION_DETECTED = "motion_detected"
        const val COLUMN_IMAGE_URL = "image_url"
        const val COLUMN_THUMB_URL = "thumbnail_url"
        const val COLUMN_TIMESTAMP = "timestamp"

        /**
         * Builds a snapshot id from a video file name followed by a timestamp.
         */
        fun generateId(videoFileName: String?, timestamp: Long) = "${videoFileName!!}$timestamp"
    }

    /**
     * The id is lateinit, so reading it before it is assigned throws
     * UninitializedPropertyAccessException, and equals and hashCode read it too.
     */
    @DatabaseField(columnName = COLUMN_ID, id = true)
    lateinit var id: String

    /**
     * Both event and timestamp carry uniqueCombo, so each (event_id, timestamp) pair can occur
     * only once, and deleting the referenced event row cascades to its snapshots.
     */
    @DatabaseField(columnName = COLUMN_EVENT_ID, foreign = true, columnDefinition = "string references event(id) on delete cascade", index = true, uniqueCombo = true)
    var event: Event? = null

    @DatabaseField(columnName = COLUMN_MOTION_VALUE)
    var motionValue: Double? = null

    @DatabaseField(columnName = COLUMN_MOTION_FACE)
    var motionFace: Int? = null

    @DatabaseField(columnName = COLUMN_MOTION_DETECTED)
    var isMotionDetected: Boolean? = null

    @DatabaseField(columnName = COLUMN_THUMB_URL)
    var thumbnailUrl: String? = null

    @DatabaseField(columnName = COLUMN_IMAGE_URL)
    var imageUrl: String? = null

    @DatabaseField(columnName = COLUMN_TIMESTAMP, dataType = DataType.DATE_LONG, index = true, uniqueCombo = true)
    var timestamp: Date? = null

    /**
     * With no columnName, OrmLite uses the field name as the column name.
     */
    @DatabaseField(dataType = DataType.DATE_LONG)
    var uploadedTimestamp: Date? = null


    /**
     * Equality and hashCode both use only id, so equal snapshots hash alike in sets and maps.
     */
    override fun equals(other: Any?) = when (other) {
        is Snapshot -> id == other.id
        else -> false
    }

    override fun hashCode() = id.hashCode()
}
