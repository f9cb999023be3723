/*
 * Unwraps an RxJava-mapped API envelope to its acknowledge-incident payload.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.AcknowledgeIncidentResponse
import io.reactivex.functions.Function

internal object DrarinexAPIClientAcknowledgeIncidentClosure : Function<APIResponse<AcknowledgeIncidentResponse>, AcknowledgeIncidentResponse> {
    override fun apply(response: APIResponse<AcknowledgeIncidentResponse>): AcknowledgeIncidentResponse {
        // A missing payload throws NullPointerException rather than letting null flow downstream.
        return response.response!!
    }
}
