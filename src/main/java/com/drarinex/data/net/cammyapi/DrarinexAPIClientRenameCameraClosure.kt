/*
 * Unwraps a rename camera reply into the camera response it returns.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.CameraResponse
import io.reactivex.functions.Function

internal object DrarinexAPIClientRenameCameraClosure :
    Function<APIResponse<CameraResponse>, CameraResponse?> {
    override fun apply(it: APIResponse<CameraResponse>): CameraResponse? {
        // Gives null when the reply has no response.
        return it.response
    }
}
