/*
 * Same unwrap as the first add-alarm-accounts mapper: returns the BooleanResponse payload and
 * throws when it is null.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.BooleanResponse
import io.reactivex.functions.Function

internal object DrarinexAPIClientAddAlarmAccountsClosure2 : Function<APIResponse<BooleanResponse>, BooleanResponse> {
    override fun apply(response: APIResponse<BooleanResponse>) = response.response!!
}
