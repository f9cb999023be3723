/*
 * Holds the nullable success flag returned after acknowledging an incident.
 */
package com.drarinex.data.net.cammyapi.responses

data class AcknowledgeIncidentResponse(

        var success: Boolean?

)
