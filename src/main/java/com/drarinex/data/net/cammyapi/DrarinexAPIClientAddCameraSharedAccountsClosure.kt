package com.drarinex.data.net.cammyapi

import io.reactivex.functions.Function

/**
 * The cast throws ClassCastException if the payload is another type; success itself may be null.
 */
internal object DrarinexAPIClientAddCameraSharedAccountsClosure : Function<APIResponseSetShareAccounts, Boolean?> {
    override fun apply(response: APIResponseSetShareAccounts): Boolean? {
        return (response.response!! as APIResponseSetShareAccounts.InnerSetShareAccountsResponse).success
    }
}
