/*
 * Moves legacy orgs and locations between DBAdapter and domain entities. Reads map each stored row
 * through the entity mappers. Saves convert each entity back to its stored form and write the
 * whole list inside one callInTransaction call.
 */
package com.drarinex.data.datasources.org

import com.drarinex.data.db.DBAdapter
import com.drarinex.data.mapper.LegacyLocationEntityMapper
import com.drarinex.data.mapper.LegacyOrgEntityMapper
import com.drarinex.domain.entities.LegacyLocationEntity
import com.drarinex.domain.entities.LegacyOrgEntity
import java.sql.SQLException

class OrgDbDataSource(private val dbAdapter: DBAdapter) {

    fun getLegacyOrgs(): List<LegacyOrgEntity> {
        return dbAdapter.readLegacyOrgs().map { LegacyOrgEntityMapper.toEntity(it) }
    }

    @Throws(SQLException::class)
    fun saveLegacyOrgs(legacyOrgs: List<LegacyOrgEntity>) {
        dbAdapter.callInTransaction {
            // createOrMutate is called once per item, so an empty list runs the transaction block
            // but writes nothing.
            legacyOrgs.forEach { dbAdapter.createOrMutate(LegacyOrgEntityMapper.toLegacyOrganization(it)) }
        }
    }

    fun getLegacyLocations(): List<LegacyLocationEntity> {
        return dbAdapter.readLegacyLocations().map { LegacyLocationEntityMapper.toEntity(it) }
    }

    @Throws(SQLException::class)
    fun saveLegacyLocations(legacyLocations: List<LegacyLocationEntity>) {
        dbAdapter.callInTransaction {
            legacyLocations.forEach { dbAdapter.createOrMutate(LegacyLocationEntityMapper.toLegacyLocation(it)) }
        }
    }
}
