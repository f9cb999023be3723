/*
 * Passes through the BooleanResponse payload, yielding null rather than throwing when the envelope
 * has no payload.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.BooleanResponse
import io.reactivex.functions.Function

internal object DrarinexAPIClientDeleteWinHubClosure : Function<APIResponse<BooleanResponse>, BooleanResponse?> {
    override fun apply(response: APIResponse<BooleanResponse>): BooleanResponse? {
        return response.response
    }
}
