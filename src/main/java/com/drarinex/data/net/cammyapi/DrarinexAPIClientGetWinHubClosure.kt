/*
 * Unwraps a single win hub reply into its win hub response.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.WinHubResponse
import io.reactivex.functions.Function

internal object DrarinexAPIClientGetWinHubClosure : Function<APIResponse<WinHubResponse>, WinHubResponse?> {
    override fun apply(it: APIResponse<WinHubResponse>): WinHubResponse? {
        // Gives null when the response is absent.
        return it.response
    }
}
