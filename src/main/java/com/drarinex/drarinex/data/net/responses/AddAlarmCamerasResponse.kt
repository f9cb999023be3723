/*
 * Holds a single mutable success flag from the add-cameras reply.
 */
package com.drarinex.drarinex.data.net.responses

data class AddAlarmCamerasResponse(
    var success: Boolean
)
