package com.drarinex.drarinex.ui.camera.setting

import com.drarinex.service.camera.CameraAPIClient

import io.reactivex.Maybe
import io.reactivex.functions.Function

/**
 * Error fallback: on any failure, queries the basic camera using its default username and
 * password.
 */
internal class CameraSettingViewModelHasWifiCapabilityInlinedRunLambda1(
  private val client: CameraAPIClient
) : Function<Throwable, Maybe<String>> {
  override fun apply(it: Throwable): Maybe<String> {
    return client.queryBasicCamera(client.basicCameraDefaultUsername, client.basicCameraDefaultPassword)
  }
}
