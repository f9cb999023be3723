/*
 * Replaces any Boolean result with the camera id captured at construction, ignoring its value.
 */
package com.drarinex.drarinex.ui.camera.setting

import io.reactivex.functions.Function

internal class CameraSettingViewModelDeleteCameraClosure2x1(
  private val cameraId: String
) : Function<Boolean, String> {
  override fun apply(it: Boolean): String = cameraId
}
