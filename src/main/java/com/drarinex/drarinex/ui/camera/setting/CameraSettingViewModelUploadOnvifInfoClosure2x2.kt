/*
 * Converts an API response into a Boolean verdict for the upload.
 */
package com.drarinex.drarinex.ui.camera.setting

import com.drarinex.data.net.cammyapi.APIResponse
import com.drarinex.data.net.cammyapi.responses.CameraResponse

import io.reactivex.Maybe
import io.reactivex.functions.Function

internal object CameraSettingViewModelUploadOnvifInfoClosure2x2 : Function<APIResponse<CameraResponse>, Maybe<Boolean>> {
    override fun apply(it: APIResponse<CameraResponse>): Maybe<Boolean> {
        // Meta code 200 gives true; any other code, or a null meta, gives false, so this never
        // yields an empty Maybe or an error.
        return if (it.meta?.code == 200) Maybe.just(true) else Maybe.just(false)
    }
}
