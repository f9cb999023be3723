/*
 * Returns the CameraResponse payload or null and never throws, in the same way as the
 * create-camera mapper.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.CameraResponse
import io.reactivex.functions.Function

internal object DrarinexAPIClientGetCameraClosure : Function<APIResponse<CameraResponse>, CameraResponse?> {
    override fun apply(response: APIResponse<CameraResponse>): CameraResponse? {
        return response.response
    }
}
