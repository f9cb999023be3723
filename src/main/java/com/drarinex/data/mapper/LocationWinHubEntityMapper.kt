/*
 * Flattens a location hub response into a domain LocationWinHubEntity.
 */
package com.drarinex.data.mapper

import com.drarinex.data.net.cammyapi.responses.LocationWinHubResponse
import com.drarinex.domain.entities.LocationWinHubEntity

object LocationWinHubEntityMapper {
    fun toEntity(from: LocationWinHubResponse): LocationWinHubEntity =
        from.run {
            LocationWinHubEntity(
                installationId,
                activation?.code,
                activation?.activated,
                activation?.expiresOn
            )
        }
}
