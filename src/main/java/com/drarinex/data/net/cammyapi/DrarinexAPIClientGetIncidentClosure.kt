/*
 * Unwraps an incident reply into its incident response, insisting one is present.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.IncidentResponse
import io.reactivex.functions.Function

internal object DrarinexAPIClientGetIncidentClosure : Function<APIResponse<IncidentResponse>, IncidentResponse> {
    override fun apply(it: APIResponse<IncidentResponse>): IncidentResponse {
        // Throws a NullPointerException when the response is null.
        return it.response!!
    }
}
