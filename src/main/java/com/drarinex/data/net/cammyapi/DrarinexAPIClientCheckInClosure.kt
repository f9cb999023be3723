/*
 * Reduces a check-in envelope to its success flag.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.BooleanResponse
import io.reactivex.functions.Function

internal object DrarinexAPIClientCheckInClosure : Function<APIResponse<BooleanResponse>, Boolean> {
    override fun apply(response: APIResponse<BooleanResponse>): Boolean {
        // A null payload or a null success flag both yield false, so this never throws.
        return response.response?.success ?: false
    }
}
