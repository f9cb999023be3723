package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.IncidentResponse
import io.reactivex.functions.Function

internal object DrarinexAPIClientGetIncidentsClosure : Function<APIResponse<List<IncidentResponse>>, List<IncidentResponse>> {
    override fun apply(it: APIResponse<List<IncidentResponse>>): List<IncidentResponse> {
        // A reply without a list reads as no incidents; an empty list is returned as is.
        return it.response ?: emptyList()
    }
}
