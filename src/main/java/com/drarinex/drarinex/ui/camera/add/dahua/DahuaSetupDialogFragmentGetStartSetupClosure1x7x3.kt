/*
 * Ignores the Boolean and returns the NetworkDevice passed at construction, for true and false
 * alike.
 */
package com.drarinex.drarinex.ui.camera.add.dahua

import com.drarinex.domain.dtos.NetworkDevice
import io.reactivex.functions.Function

class DahuaSetupDialogFragmentGetStartSetupClosure1x7x3(private val device:NetworkDevice):Function<Boolean,NetworkDevice>
{
    override fun apply(t: Boolean): NetworkDevice {
        return device
    }
}
