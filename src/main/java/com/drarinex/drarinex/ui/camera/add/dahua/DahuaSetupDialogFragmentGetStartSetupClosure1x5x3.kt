/*
 * Swaps any Throwable for a Single failing with NeedToResetException("unable to change password"),
 * dropping the original cause.
 */
package com.drarinex.drarinex.ui.camera.add.dahua

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

object DahuaSetupDialogFragmentGetStartSetupClosure1x5x3:Function<Throwable,SingleSource<out String>>
{
    override fun apply(t: Throwable): Single<String> {
        return Single.error(DahuaSetupDialogFragment.NeedToResetException("unable to change password"))
    }
}
