/*
 * Immutable pairing of a hub id with a nullable activation code, outcome and expiry.
 */
package com.drarinex.domain.entities

data class LocationWinHubEntity(
    val hubId: String,
    val activationCode: String?,
    val activationSuccess: Boolean?,
    val activationCodeExpirationTime: Long?
)
