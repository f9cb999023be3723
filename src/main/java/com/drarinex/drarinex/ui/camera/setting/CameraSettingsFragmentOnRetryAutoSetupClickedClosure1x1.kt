/*
 * Pairs the captured network device with each emitted Boolean, so downstream steps receive both
 * together.
 */
package com.drarinex.drarinex.ui.camera.setting

import com.drarinex.domain.dtos.NetworkDevice

import io.reactivex.functions.Function

internal class CameraSettingsFragmentOnRetryAutoSetupClickedClosure1x1(
  private val device: NetworkDevice
) : Function<Boolean, Pair<NetworkDevice, Boolean>> {
  override fun apply(it: Boolean): Pair<NetworkDevice, Boolean> = device to it
}
