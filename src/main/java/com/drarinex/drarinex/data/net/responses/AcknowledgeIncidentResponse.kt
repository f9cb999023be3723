/*
 * Holds a single mutable success flag from an incident acknowledgement reply.
 */
package com.drarinex.drarinex.data.net.responses

data class AcknowledgeIncidentResponse(
    var success: Boolean
)
