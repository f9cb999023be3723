/*
 * Error fallback that turns any Throwable into a Maybe emitting the captured camera id.
 */
package com.drarinex.drarinex.ui.camera.setting

import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.functions.Function

internal class CameraSettingViewModelDeleteCameraClosure2x2(
  private val cameraId: String
) : Function<Throwable, MaybeSource<String>> {
  /**
   * The failure is swallowed here, so downstream steps still receive the id as if the call had
   * succeeded.
   */
  override fun apply(it: Throwable): Maybe<String> {
    return Maybe.just(cameraId)
  }
}
