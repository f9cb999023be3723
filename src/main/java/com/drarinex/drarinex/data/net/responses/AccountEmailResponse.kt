/*
 * Models an email reply carrying perms, an `in` flag and notifications that may be null.
 */
package com.drarinex.drarinex.data.net.responses

data class AccountEmailResponse(
    val email: String,
    val perms: PermsResponse,
    val `in`: Boolean,
    val notifications: NotificationsResponse?
)
