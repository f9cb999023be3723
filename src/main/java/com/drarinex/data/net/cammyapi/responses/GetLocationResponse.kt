package com.drarinex.data.net.cammyapi.responses

/**
 * The response for retrieving locations
 */
data class GetLocationResponse(
    /** Location id. */
    val id: String,

    /** Location name - human-readable. */
    val label: String,

    /**
     * Location address
     */
    val address: String,

    /**
     * Organization ID that location belongs to.
     */
    val organizationId: String,

    /**
     * Region where the location is located at.
     */
    val region: String
)
