/*
 * Maps a network device to its IP address, yielding an empty string when the IP is null.
 */
package com.drarinex.drarinex.ui.camera.setting

import com.drarinex.domain.dtos.NetworkDevice

import io.reactivex.functions.Function

internal object CameraSettingViewModelGetIpFromMacAddressClosure2 : Function<NetworkDevice, String> {
  override fun apply(it: NetworkDevice): String = it.ip ?: ""
}
