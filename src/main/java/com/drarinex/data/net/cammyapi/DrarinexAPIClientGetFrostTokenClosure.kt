/*
 * Unwraps a frost token reply into the token response it carries.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.FrostTokenResponse
import io.reactivex.functions.Function

internal object DrarinexAPIClientGetFrostTokenClosure :
    Function<APIResponse<FrostTokenResponse>, FrostTokenResponse?> {
    override fun apply(it: APIResponse<FrostTokenResponse>): FrostTokenResponse? {
        // A reply without a response returns null instead of throwing.
        return it.response
    }
}
