/*
 * Models an account reply that Gson builds from JSON: a required id and email, plus optional
 * flags, activation date, subscription, devices, seat counts, services and permissions, each held
 * in a nested data class. Keys marked with SerializedName are read in snake_case, and the other
 * properties bind by their own names.
 */
package com.drarinex.data.net.cammyapi.responses

import com.google.gson.annotations.SerializedName
import java.util.Date

data class AccountResponse(

        @SerializedName("_id")
        val id: String,

        val email: String,

        @SerializedName("new_password_required")
        val newPasswordRequired: Boolean?,

        val verified: Boolean?,

        @SerializedName("activation_date")
        val activationDate: Date?,

        val subscription: SubscriptionResponse?,
        val devices: List<Device>?,
        val seats: List<SeatResponse>?,
        val legacySeats: LegacySeatResponse?,
        val services: List<ServiceResponse>?,
        val permissions: PermissionsResponse?

) {

    data class SubscriptionResponse(

            val status: String?

    )

    data class Device(

            val installationId: String?,
            val model: String?,
            val build: String?,
            val token: String?,
            val platform: String?,
            val endpoint: String?

    )

    /**
     * Defaults give an empty type and zero counts when the object is built in Kotlin without
     * arguments.
     */
    data class SeatResponse(

            val type: String = "",
            val total: Int = 0,
            val available: Int = 0

    )

    data class LegacySeatResponse(

            val total: Int = 0,
            val available: Int = 0

    )

    data class PermissionsResponse(

            val auth: List<AuthPermissionResponse>?

    )

    /**
     * Pairs a resource type and id with an action, and all three may be null, so check them before
     * matching.
     */
    data class AuthPermissionResponse(

            @SerializedName("resource_type")
            val resourceType: String?,

            @SerializedName("resource_id")
            val resourceId: String?,

            val action: String?

    )

}
