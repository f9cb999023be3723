/*
 * Immutable pairing of a hub id with its required activation code.
 */
package com.drarinex.domain.entities

data class WinHubActivationDetailEntity(
    val hubId: String,
    val code: String,
)
