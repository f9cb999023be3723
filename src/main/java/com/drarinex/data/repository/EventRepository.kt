/*
 * Gets events from the server and saves them locally, or reads a single event from the database.
 * Deletes call the server first and remove local rows only when the server emits true.
 */
package com.drarinex.data.repository

import com.drarinex.data.datasources.Event.EventDbDataSource
import com.drarinex.data.datasources.Event.EventRemoteDataSource
import com.drarinex.domain.entities.EventEntity
import io.reactivex.Maybe
import java.util.Date

class EventRepository(remoteDataSource: EventRemoteDataSource, dbDataSource: EventDbDataSource) {

    private val remoteDataSource: EventRemoteDataSource
    private val dbDataSource: EventDbDataSource

    init {
        this.remoteDataSource = remoteDataSource
        this.dbDataSource = dbDataSource
    }

    fun searchEvents(cameraIds: List<String>, startTime: Date?, endTime: Date?): Maybe<List<EventEntity>> {
        return remoteDataSource.searchEvents(cameraIds, startTime, endTime).doOnSuccess {
            dbDataSource.saveEvents(it)
        }
    }

    fun fetchEvent(cameraId: String, eventId: String, force: Boolean): Maybe<EventEntity> {
        // With force, this returns early with the server result, which is saved as it is emitted.
        if (force) {
            return remoteDataSource.getEvent(cameraId, eventId).doOnSuccess {
                dbDataSource.saveEvent(it)
            }
        }
        // The local lookup uses only eventId; cameraId is used only in the server call. A missing
        // event gives an empty Maybe.
        val event = dbDataSource.getEvent(eventId)
        if (event != null) {
            return Maybe.just(event)
        } else {
            return Maybe.empty()
        }
    }

    fun deleteEvent(cameraId: String, eventId: String): Maybe<Boolean> {
        return remoteDataSource.deleteEvent(cameraId, eventId).doOnSuccess {
            if (it) {
                dbDataSource.deleteEvent2(eventId)
            }
        }
    }

    fun deleteAllEvents(cameraId: String): Maybe<Boolean> {
        return remoteDataSource.deleteAllEvents(cameraId).doOnSuccess {
            if (it) {
                // Removes the camera's local events by wrapping its id in a one-element list.
                dbDataSource.deleteEvents2(listOf(cameraId))
            }
        }
    }

}
