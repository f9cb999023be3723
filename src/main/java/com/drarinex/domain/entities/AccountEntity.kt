/*
 * Models a user account with its subscription state, verification flags, seat counters and owned
 * devices, compared by value. Equality walks every field, including each device through the device
 * entity's own equals. The hash folds the same fields in the same order, so the two stay
 * consistent. Most fields are var and the device list is mutable, so an account's equality and
 * hash change whenever these are edited.
 */
package com.drarinex.domain.entities

import java.util.Date

class AccountEntity(
    val id: String,
    val email: String,
    var subscriptionStatus: SubscriptionStatus = SubscriptionStatus.UNKNOWN,
    var activationDate: Date? = null,
    var newPasswordRequired: Boolean = false,
    var verified: Boolean = false,
    var legacyAvailableSeat: Int = 0,
    var legacyTotalSeat: Int = 0,
    var cameraTotalSeat: Int = 0,
    var cameraAvailableSeat: Int = 0,
    val devices: MutableList<AccountDeviceEntity> = mutableListOf()
) {

    /**
     * UNKNOWN is the constructor default until a real status is assigned.
     */
    enum class SubscriptionStatus {
        ACTIVE,
        CANCELLED,
        OVERDUE,
        OVERDUE_BLOCKED,
        UNKNOWN
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccountEntity) return false

        if (id != other.id) return false
        if (email != other.email) return false
        if (subscriptionStatus != other.subscriptionStatus) return false
        if (activationDate != other.activationDate) return false
        if (newPasswordRequired != other.newPasswordRequired) return false
        if (verified != other.verified) return false
        if (legacyAvailableSeat != other.legacyAvailableSeat) return false
        if (legacyTotalSeat != other.legacyTotalSeat) return false
        if (cameraTotalSeat != other.cameraTotalSeat) return false
        if (cameraAvailableSeat != other.cameraAvailableSeat) return false
        // List equality is element by element and order-sensitive, so the same devices in a
        // different order make two accounts unequal.
        if (devices != other.devices) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + email.hashCode()
        result = 31 * result + subscriptionStatus.hashCode()
        result = 31 * result + (activationDate?.hashCode() ?: 0)
        // A Boolean adds 1 for true and 0 for false. Seat counts are added raw, so a seat count of
        // 3 adds 3 after the running result is multiplied by 31.
        result = 31 * result + (if (newPasswordRequired) 1 else 0)
        result = 31 * result + (if (verified) 1 else 0)
        result = 31 * result + legacyAvailableSeat
        result = 31 * result + legacyTotalSeat
        result = 31 * result + cameraTotalSeat
        result = 31 * result + cameraAvailableSeat
        // Mutable fields feed the hash, so editing an account while it is a key in a hash-based
        // set or map leaves it in the wrong bucket.
        result = 31 * result + devices.hashCode()
        return result
    }

    override fun toString(): String {
        return "AccountEntity(" +
                "id=$id, email=$email, " +
                "subscriptionStatus=$subscriptionStatus, " +
                "activationDate=$activationDate, " +
                "newPasswordRequired=$newPasswordRequired, " +
                "verified=$verified, " +
                "legacyAvailableSeat=$legacyAvailableSeat, " +
                "legacyTotalSeat=$legacyTotalSeat, " +
                "cameraTotalSeat=$cameraTotalSeat, " +
                "cameraAvailableSeat=$cameraAvailableSeat, " +
                "devices=$devices" +
                ")"
    }
}
