/*
 * Unwraps a location win hub reply into its list of LocationWinHubResponse items.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.LocationWinHubResponse
import io.reactivex.functions.Function

internal object DrarinexAPIClientGetLocationWinHubsClosure : Function<APIResponse<List<LocationWinHubResponse>>, List<LocationWinHubResponse>?> {
    override fun apply(it: APIResponse<List<LocationWinHubResponse>>): List<LocationWinHubResponse>? {
        // A missing response becomes null rather than an empty list.
        return it.response
    }
}
