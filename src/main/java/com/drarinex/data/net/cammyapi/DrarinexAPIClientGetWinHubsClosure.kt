/*
 * Unwraps a win hub list reply into the bare list of hubs.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.WinHubResponse
import io.reactivex.functions.Function

internal object DrarinexAPIClientGetWinHubsClosure : Function<APIResponse<List<WinHubResponse>>, List<WinHubResponse>?> {
    override fun apply(it: APIResponse<List<WinHubResponse>>): List<WinHubResponse>? {
        // A reply without a response yields null.
        return it.response
    }
}
