/*
 * Carries a nullable token and a nullable flag marking it single-use.
 */
package com.drarinex.data.net.cammyapi.responses

data class FrostTokenResponse(
    val token: String?,
    val singleUsageToken: Boolean?
)
