/*
 * Fetches legacy orgs and locations from DrarinexAPIClient and maps each response item into a
 * domain entity. The RxJava Maybe is kept, so an empty completion passes through with no list.
 */
package com.drarinex.data.datasources.org

import com.drarinex.data.mapper.LegacyLocationEntityMapper
import com.drarinex.data.mapper.LegacyOrgEntityMapper
import com.drarinex.data.net.cammyapi.DrarinexAPIClient
import com.drarinex.domain.entities.LegacyLocationEntity
import com.drarinex.domain.entities.LegacyOrgEntity
import io.reactivex.Maybe

class OrgRemoteDataSource(
    private val drarinexAPIClient: DrarinexAPIClient
) {
    fun getOrgs(): Maybe<List<LegacyOrgEntity>> {
        // A null organizations field maps to an empty list rather than a null or an error.
        return drarinexAPIClient.getAccountOrgInfo()
                .map { it.organizations?.map { response ->  LegacyOrgEntityMapper.toEntity(response) } ?: listOf() }
    }

    fun getLocations(orgId: String): Maybe<List<LegacyLocationEntity>> {
        return drarinexAPIClient.getLocations(orgId)
                .map { response -> response.map { LegacyLocationEntityMapper.toEntity(it) } }
    }
}
