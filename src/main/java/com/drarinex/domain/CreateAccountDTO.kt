/*
 * Pairs a nullable access token with a nullable flag saying whether a new password must be set.
 */
package com.drarinex.domain

data class CreateAccountDTO(
    val accessToken: String?,
    val newPasswordRequired: Boolean?
)
