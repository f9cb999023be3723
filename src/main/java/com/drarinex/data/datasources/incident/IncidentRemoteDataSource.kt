package com.drarinex.data.datasources.incident

import com.drarinex.data.mapper.IncidentEntityMapper
import com.drarinex.data.mapper.IncidentEventEntityMapper
import com.drarinex.data.net.cammyapi.DrarinexAPIClient
import com.drarinex.domain.entities.IncidentEntity
import com.drarinex.domain.entities.IncidentEventEntity
import io.reactivex.Maybe

/**
 * Wraps DrarinexAPIClient incident calls, mapping responses into domain entities; each result is an
 * RxJava Maybe, so an empty completion yields no item.
 */
class IncidentRemoteDataSource(
    private val drarinexAPIClient: DrarinexAPIClient
){
    fun getIncidentEvent(
        alarmId: String,
        incidentId: String,
        eventId: String
    ): Maybe<IncidentEventEntity> {
        // The trailing "1" is passed to the client as a fixed argument on every call; what it
        // selects is defined by DrarinexAPIClient.
        return drarinexAPIClient.getIncidentEvent(alarmId, incidentId, eventId, "1")
                .map { response -> IncidentEventEntityMapper.toEntity(response) }
    }

    /**
     * Emits the server's success flag, so a completed request can still report false.
     */
    fun deleteIncident(alarmId: String, incidentId: String): Maybe<Boolean> {
        return drarinexAPIClient.deleteIncident(alarmId, incidentId)
            .map { response -> response.success }
    }

    fun getIncident(alarmId: String, incidentId: String, index: Int): Maybe<IncidentEntity> {
        return drarinexAPIClient.getIncident(alarmId, incidentId, index)
            .map { response -> IncidentEntityMapper.toEntity(response) }
    }

    fun acknowledgeIncident(alarmId: String, incidentId: String): Maybe<Boolean> {
        return drarinexAPIClient.acknowledgeIncident(alarmId, incidentId)
            .map { response -> response.success }
    }

    /**
     * Unlike the other calls, the client's Maybe<Boolean> is returned unmapped.
     */
    fun reportFalseAlarm(alarmId: String, incidentId: String, incidentEventId: String, eventId: String, comments: String): Maybe<Boolean> {
        return drarinexAPIClient.reportFalseAlarm(alarmId, incidentId, incidentEventId, eventId, comments)
    }

    /**
     * The query map is forwarded as is; each incident in the response is mapped in order.
     */
    fun getIncidents(alarmId: String, incidentsQueryMap: Map<String, String>): Maybe<List<IncidentEntity>> {
        return drarinexAPIClient.getIncidents(alarmId, incidentsQueryMap)
            .map { response -> response.map { IncidentEntityMapper.toEntity(it) } }
    }
}
