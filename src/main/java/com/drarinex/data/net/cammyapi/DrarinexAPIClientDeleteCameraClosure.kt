/*
 * Accepts any Void envelope and returns Unit, ignoring its contents entirely.
 */
package com.drarinex.data.net.cammyapi

import io.reactivex.functions.Function

internal object DrarinexAPIClientDeleteCameraClosure : Function<APIResponse<Void>, Unit> {
    override fun apply(response: APIResponse<Void>) { }
}
