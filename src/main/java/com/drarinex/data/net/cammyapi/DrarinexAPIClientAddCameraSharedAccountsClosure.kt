package com.drarinex.data.net.cammyapi

import io.reactivex.functions.Function

/**
 * A payload of another type throws ClassCastException; success itself may be null.
 */
internal object DrarinexAPIClientAddCameraSharedAccountsClosure : Function<APIResponseSetShareAccounts, Boolean?> {
    override fun apply(response: APIResponseSetShareAccounts): Boolean? {
        return response.response!!.success
    }
}
