/*
 * Persists an event that belongs to a camera and owns an ordered collection of `Snapshot` rows.
 * The primary key `appendedId` is derived from the indexed `id`, and `setBothIds` keeps the two in
 * step. The camera column declares a cascading delete, and the camera is refreshed automatically
 * when an event is read. `isFullyLoaded` compares the expected snapshot count with the snapshots
 * stored locally.
 */
package com.drarinex.data.db.model

import com.drarinex.data.db.dao.EventDaoImpl
import com.j256.ormlite.dao.ForeignCollection
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.field.ForeignCollectionField
import com.j256.ormlite.table.DatabaseTable
import java.util.ArrayList
import java.util.Date

@DatabaseTable(tableName = Event.TABLE_NAME, daoClass = EventDaoImpl::class)
class Event {

    companion object {
        const val TABLE_NAME = "event"

        const val COLUMN_ID = "id"
        const val COLUMN_TITLE = "title"
        const val COLUMN_NUM_SNAPSHOTS = "num_snapshots"
        const val COLUMN_STAND_IMG_KEY = "standimg_key"
        const val COLUMN_THUMBNAIL_KEY = "thumbnail_key"
        const val COLUMN_CAMERA_ID = "camera_id"
        const val COLUMN_IS_MOTION = "is_motion"
        const val COLUMN_START_TIME = "start_time"
        const val COLUMN_END_TIME = "end_time"
        const val COLUMN_HAS_FACES = "has_faces"
        const val COLUMN_INDEX = "index"
        const val COLUMN_EVENT_ID = "event_id"
    }

    @DatabaseField(columnName = COLUMN_ID, id = true)
    lateinit var appendedId: String

    @DatabaseField(columnName = COLUMN_EVENT_ID, index = true)
    lateinit var id: String

    /**
     * Example: "42" gives id "42" and appendedId "42_id". Both fields are lateinit, so this must
     * run before the object is saved.
     */
    fun setBothIds(id: String) {
        this.id = id
        this.appendedId = id + "_id"
    }

    @DatabaseField(columnName = COLUMN_TITLE)
    var title: String? = null

    @DatabaseField(columnName = COLUMN_NUM_SNAPSHOTS)
    var numSnapshots: Int? = null

    // There can be a number of snapshots containing the information related to the Event
    @ForeignCollectionField(orderColumnName = "timestamp", orderAscending = true)
    lateinit var snapshots: ForeignCollection<Snapshot>

    @DatabaseField(columnName = COLUMN_STAND_IMG_KEY)
    var standImgKey: String? = null

    @DatabaseField(columnName = COLUMN_THUMBNAIL_KEY)
    var thumbnailKey: String? = null

    // Events are deleted together with the camera they reference
    @DatabaseField(index = true, foreign = true, columnName = COLUMN_CAMERA_ID, foreignAutoRefresh = true, columnDefinition = "string references camera(id) on delete cascade")
    var camera: Camera? = null

    @DatabaseField(columnName = COLUMN_IS_MOTION)
    var isMotion: Boolean? = null

    /**
     * DATE_LONG stores both timestamps as epoch milliseconds in a numeric column.
     */
    @DatabaseField(columnName = COLUMN_START_TIME, dataType = DataType.DATE_LONG)
    var startTimestamp: Date? = null

    @DatabaseField(columnName = COLUMN_END_TIME, dataType = DataType.DATE_LONG)
    var endTimestamp: Date? = null

    @DatabaseField(columnName = COLUMN_HAS_FACES)
    var hasFaces: Boolean? = null

    @DatabaseField(columnName = COLUMN_INDEX, index = true)
    var index: Int? = null

    /**
     * Counts the entries ORMLite finds in the snapshots foreign collection.
     */
    private val localSnapshotCount: Int
        get() = snapshots.size

    val allSnapshots: List<Snapshot>
        get() {
            val allSnapshots = ArrayList<Snapshot>()
            // The closeable iterator holds a database cursor, which is why `closeQuietly` runs
            // after the copy loop. The returned list keeps the timestamp-ascending order of the
            // collection.
            val snapshotIterator = snapshots.closeableIterator()

            while (snapshotIterator.hasNext())
                allSnapshots.add(snapshotIterator.next())

            snapshotIterator.closeQuietly()
            return allSnapshots
        }

    /**
     * With numSnapshots 5, three stored snapshots give false and five give true; a null
     * `numSnapshots` always gives false.
     */
    val isFullyLoaded: Boolean
        get() = numSnapshots?.let { it <= localSnapshotCount } ?: false

}
