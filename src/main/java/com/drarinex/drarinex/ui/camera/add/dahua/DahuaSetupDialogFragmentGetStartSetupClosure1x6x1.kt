/*
 * Whatever the error, yields a Single failing with NeedToResetException and the message "can't
 * found device as onvif"; the Single is typed NetworkDevice, matching the chain it resumes.
 */
package com.drarinex.drarinex.ui.camera.add.dahua

import com.drarinex.domain.dtos.NetworkDevice
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

object DahuaSetupDialogFragmentGetStartSetupClosure1x6x1:Function<Throwable,SingleSource<out NetworkDevice>>
{
    override fun apply(t: Throwable): Single<NetworkDevice> {
        return Single.error(DahuaSetupDialogFragment.NeedToResetException("can't found device as onvif"))
    }
}
