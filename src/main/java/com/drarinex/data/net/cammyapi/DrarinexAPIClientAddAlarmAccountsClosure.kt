/*
 * Turns the API envelope into its BooleanResponse payload, throwing NullPointerException when the
 * payload is null.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.BooleanResponse
import io.reactivex.functions.Function

internal object DrarinexAPIClientAddAlarmAccountsClosure : Function<APIResponse<BooleanResponse>, BooleanResponse> {
    override fun apply(response: APIResponse<BooleanResponse>) = response.response!!
}
