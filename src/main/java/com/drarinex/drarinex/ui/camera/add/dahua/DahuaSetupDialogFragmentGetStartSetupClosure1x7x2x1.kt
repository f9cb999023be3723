/*
 * Replaces any error with a Single<Boolean> failing with NeedToResetException("onvif check
 * failed"), dropping the original Throwable.
 */
package com.drarinex.drarinex.ui.camera.add.dahua

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

object DahuaSetupDialogFragmentGetStartSetupClosure1x7x2x1:Function<Throwable,SingleSource<out Boolean>>
{
    override fun apply(t: Throwable): Single<Boolean> {
        return Single.error(DahuaSetupDialogFragment.NeedToResetException("onvif check failed"))
    }
}
