/*
 * Unwraps a win hub activation reply into its activation response.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.WinHubActivationResponse
import io.reactivex.functions.Function

internal object DrarinexAPIClientGetWinHubActivationCodeClosure : Function<APIResponse<WinHubActivationResponse>, WinHubActivationResponse?> {
    override fun apply(it: APIResponse<WinHubActivationResponse>): WinHubActivationResponse? {
        // Null comes back when the reply has no response.
        return it.response
    }
}
