/*
 * Converts legacy locations between the location response, the domain LegacyLocationEntity and the
 * stored LegacyLocation. The entity holds the organization only by its id, while the stored model
 * links a LegacyOrganization object.
 */
package com.drarinex.data.mapper

import com.drarinex.data.db.model.LegacyLocation
import com.drarinex.data.db.model.LegacyOrganization
import com.drarinex.data.net.cammyapi.responses.GetLocationResponse
import com.drarinex.domain.entities.LegacyLocationEntity

object LegacyLocationEntityMapper {
    fun toEntity(from: GetLocationResponse): LegacyLocationEntity =
        LegacyLocationEntity(from.id, from.label, from.address, from.organizationId, from.region)

    fun toLegacyLocation(from: LegacyLocationEntity): LegacyLocation =
        LegacyLocation().apply {
            id = from.id
            label = from.label
            address = from.address
            region = from.region
            // A new organization holding only the id acts as the link; its other fields stay at
            // their defaults.
            organization = LegacyOrganization().apply { id = from.organizationId }
        }

    fun toEntity(from: LegacyLocation): LegacyLocationEntity =
        with(from) { LegacyLocationEntity(id, label, address, organization.id, region) }
}
