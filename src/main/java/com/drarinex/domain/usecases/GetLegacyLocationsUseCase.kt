/*
 * Reads an organisation id and a refresh flag from the parameter map and returns the organisation
 * repository's legacy location stream for them.
 */
package com.drarinex.domain.usecases

import com.drarinex.domain.entities.LegacyLocationEntity
import com.drarinex.domain.repositories.IOrgRepository
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

/**
 * Gets the legacy locations of an organisation
 */
class GetLegacyLocationsUseCase(private val repository: IOrgRepository,
                                transformer: ObservableTransformer<List<LegacyLocationEntity>, List<LegacyLocationEntity>>)
 : UseCase<List<LegacyLocationEntity>>(transformer) {

  override fun createObservable(data: Map<String, Any?>): Observable<List<LegacyLocationEntity>> {

    val orgId = data["orgId"] as String
    // No method here builds the map, so callers must supply both keys with these types, or the
    // casts throw.
    val refresh = data["refresh"] as Boolean

    return repository.getLegacyLocations(orgId, refresh)
  }

  companion object
}
