/*
 * Converts legacy organizations between the account info response, the domain LegacyOrgEntity and
 * the stored LegacyOrganization. In the response the member type sits on the outer membership item
 * and the other fields on its nested organization, and the mapper flattens both into one entity.
 */
package com.drarinex.data.mapper

import com.drarinex.data.db.model.LegacyOrganization
import com.drarinex.data.net.cammyapi.responses.GetAccountOrgInfoResponse
import com.drarinex.domain.entities.LegacyOrgEntity

object LegacyOrgEntityMapper {
    /**
     * Reads id, max cameras, name, address and phone from the nested organization and memberType
     * from the outer item.
     */
    fun toEntity(from: GetAccountOrgInfoResponse.Organization): LegacyOrgEntity =
        from.run {
            LegacyOrgEntity(
                organization.id,
                memberType,
                organization.maxCameras,
                organization.name,
                organization.address,
                organization.phone
            )
        }

    fun toLegacyOrganization(from: LegacyOrgEntity): LegacyOrganization =
        LegacyOrganization().apply {
            id = from.id
            memberType = from.memberType
            maxCameras = from.maxCameras
            name = from.name
            address = from.address
            phone = from.phone
        }

    fun toEntity(from: LegacyOrganization): LegacyOrgEntity =
        LegacyOrgEntity(
            from.id
        ).apply {
            memberType = from.memberType
            maxCameras = from.maxCameras
            name = from.name
            address = from.address
            phone = from.phone
        }
}
