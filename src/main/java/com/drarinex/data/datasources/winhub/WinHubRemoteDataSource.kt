/*
 * Wraps DrarinexAPIClient requests and maps each response into domain values inside the returned
 * Maybe. The class holds no state beyond the client. Each method makes a single request and
 * applies a single map step, so errors and empty results from the client pass through unchanged.
 */
package com.drarinex.data.datasources.winhub

import com.drarinex.data.mapper.LocationWinHubEntityMapper
import com.drarinex.data.mapper.WinHubEntityMapper
import com.drarinex.data.net.cammyapi.DrarinexAPIClient
import com.drarinex.domain.entities.LocationWinHubEntity
import com.drarinex.domain.entities.WinHubActivationDetailEntity
import com.drarinex.domain.entities.WinHubEntity
import io.reactivex.Maybe

class WinHubRemoteDataSource(private val drarinexAPIClient: DrarinexAPIClient) {

    fun getWinHubActivationCode(orgId: String,
                                locationId: String,
                                name: String): Maybe<WinHubActivationDetailEntity> {
        // Only thingId and code are kept from the response.
        return drarinexAPIClient.getWinHubActivationCode(orgId, locationId, name).map {
            WinHubActivationDetailEntity(it.thingId, it.code)
        }
    }

    fun getLocationWinHubs(orgId: String, locationId: String): Maybe<List<LocationWinHubEntity>> {
        return drarinexAPIClient.getLocationWinHubs(orgId, locationId).map {
            it.map { LocationWinHubEntityMapper.toEntity(it) }
        }
    }

    fun getWinHubs(): Maybe<List<WinHubEntity>> {
        return drarinexAPIClient.getWinHubs().map {
            // This uses toEntityFromResponse, the mapper for API responses, not toEntity, which
            // the database side uses for stored rows.
            it.map { WinHubEntityMapper.toEntityFromResponse(it) }
        }
    }

    fun deleteWinHub(installationId: String): Maybe<Boolean> {
        return drarinexAPIClient.deleteWinHub(installationId).map {
            // Emits the response's success flag, so a completed request can still yield false.
            it.success
        }
    }

    fun changeNameWinHub(installationId: String, name: String): Maybe<Boolean> {
        return drarinexAPIClient.changeNameWinHub(installationId, name).map {
            // Any emitted response becomes true without reading its body, so a failure reaches the
            // caller only as an error or as an empty Maybe.
            true
        }
    }

}
