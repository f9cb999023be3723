/*
 * Fetches, searches and deletes events through DrarinexAPIClient, returning RxJava Maybe streams
 * and converting each response to EventEntity with EventEntityMapper.responseToEntity.
 */
package com.drarinex.data.datasources.Event

import com.drarinex.data.mapper.EventEntityMapper
import com.drarinex.data.net.cammyapi.DrarinexAPIClient
import com.drarinex.domain.entities.EventEntity
import io.reactivex.Maybe
import java.util.Date

class EventRemoteDataSource(
    private val drarinexAPIClient: DrarinexAPIClient
) {
    fun deleteEvent(cameraId: String, eventId: String): Maybe<Boolean> {
        return drarinexAPIClient.deleteEvent(cameraId, eventId)
    }

    fun getEvent(cameraId: String, eventId: String): Maybe<EventEntity> {
        return drarinexAPIClient.getEvent(cameraId, eventId).map { EventEntityMapper.responseToEntity(it) }
    }

    /**
     * Reduces the delete response to its success flag.
     */
    fun deleteAllEvents(cameraId: String):Maybe<Boolean> {
        return drarinexAPIClient.deleteAllEvents(cameraId).map { it.success }
    }
    /**
     * Null dates are passed to the client unchanged, and each event in the response is mapped in
     * order.
     */
    fun searchEvents(cameraIds: List<String>, startDate: Date?, endDate: Date?): Maybe<List<EventEntity>> {
        return drarinexAPIClient.searchEvents(cameraIds, startDate, endDate).map {
            it.events.map {
                EventEntityMapper.responseToEntity(it)
            }
        }
    }
}
