/*
 * Holds only nullable account fields, and the property named in needs backticks because in is a
 * Kotlin keyword.
 */
package com.drarinex.data.net.cammyapi.responses

data class AccountEmailResponse(
    val email: String?,
    val perms: PermsResponse?,
    val `in`: Boolean?,
    val notifications: NotificationsResponse?
)
