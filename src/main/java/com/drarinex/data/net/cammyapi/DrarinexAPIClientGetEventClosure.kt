/*
 * Unwraps an event reply into its event response.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.EventResponse
import io.reactivex.functions.Function

internal object DrarinexAPIClientGetEventClosure : Function<APIResponse<EventResponse>, EventResponse?> {
    override fun apply(it: APIResponse<EventResponse>): EventResponse? {
        // Gives null when the response is absent, so callers must handle a nullable result.
        return it.response
    }
}
