package com.drarinex.data.mapper

import com.drarinex.data.db.model.Profile
import com.drarinex.data.net.cammyapi.responses.AccountResponse
import com.drarinex.domain.SeatsList
import com.drarinex.domain.entities.AccountEntity

/**
 * Maps the account between the server response, the domain entity and the stored profile. The
 * stored profile keeps no devices.
 */
class AccountEntityMapper private constructor() {

    fun toEntity(from: Profile): AccountEntity = AccountEntity(
        id = from.id,
        email = from.email,
        subscriptionStatus = from.subscriptionStatus ?: AccountEntity.SubscriptionStatus.UNKNOWN,
        activationDate = from.activationDate,
        newPasswordRequired = from.isNewPasswordRequired,
        verified = from.isVerified,
        legacyAvailableSeat = from.legacyAvailableSeat,
        legacyTotalSeat = from.legacyTotalSeat,
        cameraTotalSeat = from.cameraTotalSeat,
        cameraAvailableSeat = from.cameraAvailableSeat
    )

    /**
     * Legacy seat counts are taken only when the account has no seat list (0 when the legacy
     * block is missing too); with a seat list they are -1 and the camera seats come from its
     * camera entry. An unknown or missing subscription status gives UNKNOWN.
     */
    fun toEntity(from: AccountResponse): AccountEntity {
        val entity = AccountEntity(
            id = from.id,
            email = from.email,
            subscriptionStatus = when (from.subscription?.status) {
                "active" -> AccountEntity.SubscriptionStatus.ACTIVE
                "cancelled" -> AccountEntity.SubscriptionStatus.CANCELLED
                "overdue_blocked" -> AccountEntity.SubscriptionStatus.OVERDUE_BLOCKED
                "overdue" -> AccountEntity.SubscriptionStatus.OVERDUE
                else -> AccountEntity.SubscriptionStatus.UNKNOWN
            },
            activationDate = from.activationDate,
            newPasswordRequired = from.newPasswordRequired ?: false,
            verified = from.verified ?: false
        )
        if (from.seats.isNullOrEmpty()) {
            entity.legacyAvailableSeat = from.legacySeats?.available ?: 0
            entity.legacyTotalSeat = from.legacySeats?.total ?: 0
        } else {
            entity.legacyAvailableSeat = -1
            entity.legacyTotalSeat = -1
            from.seats.firstOrNull { it.type.equals(SeatsList.SEAT_TYPE.toName(SeatsList.SEAT_TYPE.CAMERA), ignoreCase = true) }?.let {
                entity.cameraTotalSeat = it.total
                entity.cameraAvailableSeat = it.available
            }
        }
        from.devices?.forEach { entity.devices.add(AccountDeviceEntityMapper.instance.toEntity(it)) }
        return entity
    }

    fun toProfile(from: AccountEntity): Profile = Profile().apply {
        id = from.id
        email = from.email
        subscriptionStatus = from.subscriptionStatus
        activationDate = from.activationDate
        isNewPasswordRequired = from.newPasswordRequired
        isVerified = from.verified
        legacyAvailableSeat = from.legacyAvailableSeat
        legacyTotalSeat = from.legacyTotalSeat
        cameraTotalSeat = from.cameraTotalSeat
        cameraAvailableSeat = from.cameraAvailableSeat
    }

    companion object {
        val instance = AccountEntityMapper()
    }
}
