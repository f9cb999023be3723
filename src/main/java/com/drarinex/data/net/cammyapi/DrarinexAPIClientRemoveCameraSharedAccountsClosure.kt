/*
 * Reads the success flag from a share accounts reply.
 */
package com.drarinex.data.net.cammyapi

import io.reactivex.functions.Function

internal object DrarinexAPIClientRemoveCameraSharedAccountsClosure : Function<APIResponseSetShareAccounts, Boolean?> {
    override fun apply(it: APIResponseSetShareAccounts): Boolean? {
        // A null response throws, and the flag is returned as is.
        return it.response!!.success
    }
}
