package com.drarinex.domain.repositories

import com.drarinex.domain.entities.LegacyLocationEntity
import com.drarinex.domain.entities.LegacyOrgEntity
import io.reactivex.Observable

/**
 * The legacy organizations of the account and their locations.
 */
interface IOrgRepository {

    /**
     * With refresh set, the organizations are fetched from the server and stored; else the stored
     * ones are given.
     */
    fun getLegacyOrgs(refresh: Boolean): Observable<List<LegacyOrgEntity>>

    fun getLegacyLocations(orgId: String, refresh: Boolean): Observable<List<LegacyLocationEntity>>
}
