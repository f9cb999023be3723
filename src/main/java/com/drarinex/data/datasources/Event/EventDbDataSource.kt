/*
 * Stores events with their camera and snapshots in the local database and reads single events
 * back, mapping domain EventEntity objects to rows; every write runs inside
 * dbAdapter.callInTransaction.
 */
package com.drarinex.data.datasources.Event

import com.drarinex.data.db.DBAdapter
import com.drarinex.data.db.model.Camera
import com.drarinex.data.mapper.EventEntityMapper
import com.drarinex.data.mapper.SnapshotEntityMapper
import com.drarinex.domain.DrarinexPreferences
import com.drarinex.domain.entities.EventEntity

class EventDbDataSource(
    private val dbAdapter: DBAdapter,
    private val preferences: DrarinexPreferences
) {

    /**
     * Writes the whole list in one transaction, whereas saveEvent opens one per event.
     */
    fun saveEvents(it: List<EventEntity>) {

        dbAdapter.callInTransaction {
            it.forEach {
                writeEvent(it)
            }
        }
    }

    fun saveEvent(it: EventEntity) {
        dbAdapter.callInTransaction {
            writeEvent(it)
        }
    }

    /**
     * Order matters: the camera row comes first, then the event row built against cameraTemp, then
     * the snapshots mapped against that event row.
     */
    private fun writeEvent(event: EventEntity) {
        // With fakeOneFrameEvents set, the event is stored as having one snapshot, and its stand
        // image key is taken from the snapshot after the dropped first one (a null thumbnail gives
        // "").
        if (preferences.fakeOneFrameEvents) {
            event.numSnapshots = 1
            if (!event.snapshots.isEmpty()) {
                // drop the first snapshot and take the image of the next one
                val snapshotsToRemove = event.snapshots.subList(0, 1)
                event.snapshots.removeAll(snapshotsToRemove)

                val firstSnapshot = event.snapshots[0]
                event.standImgKey = firstSnapshot.thumbnailUrl ?: ""
            }
        }

        val cameraTemp = Camera()
        // A null camera id becomes an empty string.
        cameraTemp.id = event.cameraId ?: ""
        cameraTemp.name = event.cameraName
        cameraTemp.timezone = event.cameraTimezone
        dbAdapter.dbHelper.cameraDao.createIfNotExists(cameraTemp)

        val entity = EventEntityMapper.toEvent(event, cameraTemp)
        dbAdapter.upsertEvent(entity)

        event.snapshots.forEach {
            val snapEntity = SnapshotEntityMapper.toSnapshot(it, entity)
            dbAdapter.upsertSnapshot(snapEntity)


        }
    }



    fun deleteEvent2(eventId: String) {
        dbAdapter.callInTransaction { dbAdapter.deleteEvent(eventId) }

    }

    fun deleteEvents2(cameraIds: List<String>) {
        dbAdapter.callInTransaction { dbAdapter.deleteEvents(cameraIds) }
    }

    /**
     * Null when no row matches.
     */
    fun getEvent(eventId: String): EventEntity? {
        val event = dbAdapter.getEvent(eventId)
        return event?.let { EventEntityMapper.toEntity(it) }
    }
}
