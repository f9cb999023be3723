/*
 * Turns any Throwable into a Single failing with a new
 * DahuaSetupDialogFragment.CreateCameraException built with no arguments, so the original error is
 * not passed on.
 */
package com.drarinex.drarinex.ui.camera.add.dahua

import com.drarinex.domain.entities.CameraEntity
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

object DahuaSetupDialogFragmentGetStartSetupClosure1x8x2 : Function<Throwable, SingleSource<out CameraEntity>> {

    override fun apply(t: Throwable): Single<CameraEntity> {
        return Single.error(DahuaSetupDialogFragment.CreateCameraException())
    }

}
