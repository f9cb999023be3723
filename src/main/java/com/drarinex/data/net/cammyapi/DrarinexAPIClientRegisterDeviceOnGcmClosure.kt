/*
 * Reduces a device registration reply to a plain Boolean.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.RegisterDeviceResponse
import io.reactivex.functions.Function

internal object DrarinexAPIClientRegisterDeviceOnGcmClosure : Function<APIResponse<RegisterDeviceResponse>, Boolean> {
    /**
     * A null response, or a success that is not true, compares unequal to true and gives false.
     */
    override fun apply(apiResponse: APIResponse<RegisterDeviceResponse>) =
        apiResponse.response?.success == true
}
