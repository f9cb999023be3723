/*
 * Discards the emitted camera entity and returns the API response captured at construction, so the
 * chain carries that response forward after the entity step.
 */
package com.drarinex.drarinex.ui.camera.setting

import com.drarinex.data.net.cammyapi.APIResponse
import com.drarinex.data.net.cammyapi.responses.CameraResponse
import com.drarinex.domain.entities.CameraEntity

import io.reactivex.functions.Function

internal class CameraSettingViewModelUploadOnvifInfoClosure2x1x1(
    private val response: APIResponse<CameraResponse>
) : Function<CameraEntity, APIResponse<CameraResponse>> {
    override fun apply(it: CameraEntity): APIResponse<CameraResponse> = response
}
