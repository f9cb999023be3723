/*
 * Replaces any Throwable with a Single failing with
 * DahuaSetupDialogFragment.NeedToResetException("activate camera failed"); the original error is
 * discarded, and the shape fits Single.onErrorResumeNext.
 */
package com.drarinex.drarinex.ui.camera.add.dahua

import com.drarinex.service.camera.dahua.responses.DahuaScanResponse
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

object DahuaSetupDialogFragmentGetStartSetupClosure1x2:Function<Throwable,SingleSource<out DahuaScanResponse>>
{
    override fun apply(t: Throwable): Single<DahuaScanResponse> {
        return Single.error(DahuaSetupDialogFragment.NeedToResetException("activate camera failed"))
    }
}
