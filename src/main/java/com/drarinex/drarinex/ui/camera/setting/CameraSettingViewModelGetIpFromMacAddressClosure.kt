/*
 * Filter test that keeps network devices whose MAC address matches the camera entity's, ignoring
 * letter case.
 */
package com.drarinex.drarinex.ui.camera.setting

import com.drarinex.domain.dtos.NetworkDevice
import com.drarinex.domain.entities.CameraEntity

import io.reactivex.functions.Predicate

internal class CameraSettingViewModelGetIpFromMacAddressClosure(
  private val entity: CameraEntity
) : Predicate<NetworkDevice> {
  override fun test(it: NetworkDevice): Boolean {
    // A device with no MAC never matches, even when the entity's MAC is also null; "aa:bb" matches
    // "AA:BB".
    return it.macAddress != null && it.macAddress?.toUpperCase() == entity.macAddress?.toUpperCase()
  }
}
