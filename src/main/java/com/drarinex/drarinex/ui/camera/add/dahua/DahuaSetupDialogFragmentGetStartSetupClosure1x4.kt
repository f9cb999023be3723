/*
 * Turns any error into a failing Single of NeedToResetException with the message "enable dhcp
 * failed"; the cause is not kept.
 */
package com.drarinex.drarinex.ui.camera.add.dahua

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

object DahuaSetupDialogFragmentGetStartSetupClosure1x4:Function<Throwable,SingleSource<out String>>
{
    override fun apply(t: Throwable): Single<String> {
        return Single.error(DahuaSetupDialogFragment.NeedToResetException("enable dhcp failed"))
    }
}
