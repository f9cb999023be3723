/*
 * Loads legacy organizations from the org repository. fetchOrganizations stores the refresh flag
 * under the same "refresh" key that createObservable reads back and passes to getLegacyOrgs.
 */
package com.drarinex.domain.usecases

import com.drarinex.domain.entities.LegacyOrgEntity
import com.drarinex.domain.repositories.IOrgRepository

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

class GetLegacyOrganizationsUseCase(
    private val orgRepository: IOrgRepository,
    transformer: ObservableTransformer<List<LegacyOrgEntity>, List<LegacyOrgEntity>>)
    : UseCase<List<LegacyOrgEntity>>(transformer) {
    /**
     * The cast throws if "refresh" is missing or is not a Boolean, so callers should go through
     * fetchOrganizations.
     */
    override fun createObservable(data: Map<String, Any?>): Observable<List<LegacyOrgEntity>> =
        orgRepository.getLegacyOrgs(data["refresh"] as Boolean)

    fun fetchOrganizations(refresh: Boolean) = this.execute(mapOf("refresh" to refresh))

    companion object
}
