package com.drarinex.drarinex.ui.camera.setting

import com.drarinex.service.camera.CameraAPIClient

import io.reactivex.functions.Function

/**
 * Ignores the emitted string; the result is the basic camera's wifi flag read at emission time.
 */
internal class CameraSettingViewModelHasWifiCapabilityInlinedRunLambda2(
  private val client: CameraAPIClient
) : Function<String, Boolean> {
  override fun apply(it: String): Boolean = client.hasBasicCameraWifi()
}
