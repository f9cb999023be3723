package com.drarinex.data.repository

import com.drarinex.data.datasources.org.OrgDbDataSource
import com.drarinex.data.datasources.org.OrgRemoteDataSource
import com.drarinex.domain.entities.LegacyLocationEntity
import com.drarinex.domain.entities.LegacyOrgEntity
import com.drarinex.domain.repositories.IOrgRepository
import io.reactivex.Observable

/**
 * Organizations and locations come from the server when refresh is set and are then stored;
 * otherwise the stored ones are given.
 */
class OrgRepository(
    private val remoteDataSource: OrgRemoteDataSource,
    private val dbDataSource: OrgDbDataSource
) : IOrgRepository {

    override fun getLegacyOrgs(refresh: Boolean): Observable<List<LegacyOrgEntity>> {
        return if (refresh) {
            remoteDataSource.getOrgs()
                .doOnSuccess { dbDataSource.saveLegacyOrgs(it) }
                .toObservable()
        } else {
            Observable.just(dbDataSource.getLegacyOrgs())
        }
    }

    override fun getLegacyLocations(orgId: String, refresh: Boolean): Observable<List<LegacyLocationEntity>> {
        return if (refresh) {
            remoteDataSource.getLocations(orgId)
                .doOnSuccess { dbDataSource.saveLegacyLocations(it) }
                .toObservable()
        } else {
            // The store holds the locations of every org.
            Observable.just(dbDataSource.getLegacyLocations().filter { it.organizationId == orgId })
        }
    }
}
