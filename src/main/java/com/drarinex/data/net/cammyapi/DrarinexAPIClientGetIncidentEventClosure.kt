/*
 * Unwraps an incident event reply into its event response, requiring a non-null response.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.IncidentEventResponse
import io.reactivex.functions.Function

internal object DrarinexAPIClientGetIncidentEventClosure : Function<APIResponse<IncidentEventResponse>, IncidentEventResponse> {
    override fun apply(it: APIResponse<IncidentEventResponse>): IncidentEventResponse {
        // A null response throws a NullPointerException here.
        return it.response!!
    }
}
