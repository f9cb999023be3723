package com.drarinex.data.repository

import com.drarinex.data.datasources.incident.IncidentDbDataSource
import com.drarinex.data.datasources.incident.IncidentRemoteDataSource
import com.drarinex.data.db.DBAdapter
import io.reactivex.Maybe

class IncidentRepository(
    internal val dbAdapter: DBAdapter,
    private val remoteDataSource: IncidentRemoteDataSource,
    private val dbDataSource: IncidentDbDataSource
) {

    /**
     * The stored incident is marked acknowledged only when the server reports success.
     */
    fun acknowledgeIncident(alarmId: String, incidentId: String): Maybe<Boolean> {
        return remoteDataSource.acknowledgeIncident(alarmId, incidentId)
            .doOnSuccess { if (it) dbDataSource.setAcknowledged(incidentId) }
    }
}
