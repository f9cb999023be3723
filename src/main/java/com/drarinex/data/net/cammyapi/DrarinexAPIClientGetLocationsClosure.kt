/*
 * Unwraps a locations reply into its list of location responses.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.GetLocationResponse
import io.reactivex.functions.Function

internal object DrarinexAPIClientGetLocationsClosure :
    Function<APIResponse<List<GetLocationResponse>>, List<GetLocationResponse>?> {
    override fun apply(it: APIResponse<List<GetLocationResponse>>): List<GetLocationResponse>? {
        // An absent response gives null, and there is no fallback to an empty list.
        return it.response
    }
}
