package com.drarinex.data.datasources.incident

import com.drarinex.data.db.DBAdapter

class IncidentDbDataSource(private val dbAdapter: DBAdapter) {

    /**
     * Does nothing when the incident is not stored.
     */
    fun setAcknowledged(incidentId: String) {
        dbAdapter.getIncident(incidentId)?.let {
            it.acknowledged = true
            dbAdapter.upsertIncident(it)
        }
    }
}
