/*
 * Reduces a refer-a-friend reply to a plain Boolean outcome.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.BooleanResponse
import io.reactivex.functions.Function

internal object DrarinexAPIClientReferFriendClosure : Function<APIResponse<BooleanResponse>, Boolean> {
    override fun apply(booleanResponseAPIResponse: APIResponse<BooleanResponse>): Boolean {
        val response = booleanResponseAPIResponse.response
        // Returns true only when a response exists and its success flag is true, so a null
        // response or a success of false both give false.
        if (response != null) {
            val success: Boolean = response.success
            if (success) {
                return true
            }
        }
        return false
    }
}
