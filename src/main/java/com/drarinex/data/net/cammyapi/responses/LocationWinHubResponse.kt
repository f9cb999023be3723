/*
 * Carries an installation id plus an optional activation with code, activated flag and expiresOn
 * as a Long.
 */
package com.drarinex.data.net.cammyapi.responses

data class LocationWinHubResponse(val installationId: String, val activation: Activation?) {
    data class Activation(val code: String, val activated: Boolean, val expiresOn: Long)
}
