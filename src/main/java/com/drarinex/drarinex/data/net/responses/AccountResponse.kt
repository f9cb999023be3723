/*
 * Models an account reply that Gson fills from JSON, nesting subscription status, per-type seat
 * counts, legacy seat totals, services and auth permission entries; @SerializedName maps the _id
 * and snake_case keys onto camelCase fields.
 */
package com.drarinex.drarinex.data.net.responses

import com.google.gson.annotations.SerializedName
import java.util.Date

data class AccountResponse(
    @SerializedName("_id") val id: String,
    val email: String,
    @SerializedName("new_password_required") val newPasswordRequired: Boolean,
    val verified: Boolean,
    @SerializedName("activation_date") val activationDate: Date,
    val subscription: SubscriptionResponse,
    val seats: List<SeatResponse>,
    val legacySeats: LegacySeatResponse,
    val services: List<ServiceResponse>,
    val permissions: PermissionsResponse
) {
    data class SubscriptionResponse(
        val status: String
    )

    data class SeatResponse(
        val type: String,
        val total: Int,
        val available: Int
    )

    /**
     * Every parameter has a default, so Kotlin emits a no-argument constructor and Gson leaves a
     * missing total or available at 0.
     */
    data class LegacySeatResponse(
        val total: Int = 0,
        val available: Int = 0
    )

    data class PermissionsResponse(
        val auth: List<AuthPermissionResponse>
    )

    data class AuthPermissionResponse(
        @SerializedName("resource_type") val resourceType: String,
        @SerializedName("resource_id") val resourceId: String,
        val action: String
    )
}
