/*
 * Unwraps a camera list reply into the bare list of camera responses.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.CameraResponse
import io.reactivex.functions.Function

internal object DrarinexAPIClientGetCamerasClosure : Function<APIResponse<List<CameraResponse>>, List<CameraResponse>?> {
    override fun apply(it: APIResponse<List<CameraResponse>>): List<CameraResponse>? {
        // A reply with no response gives null, not an error.
        return it.response
    }
}
