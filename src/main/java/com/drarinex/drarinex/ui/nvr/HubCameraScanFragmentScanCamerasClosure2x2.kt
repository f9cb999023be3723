/*
 * Decides how a failed camera scan continues. With a positive retryCount it waits that many
 * seconds and emits one empty result list; otherwise it re-emits the stored throwable as an error.
 */
package com.drarinex.drarinex.ui.nvr

import com.drarinex.drarinex.adapter.CameraResultListAdapter.CameraResult
import io.reactivex.Flowable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

internal object HubCameraScanFragmentScanCamerasClosure2x2 : Function<HubCameraScanFragment.ExceptionWithRetry, Flowable<List<CameraResult>>> {
    override fun apply(exceptionWithRetry: HubCameraScanFragment.ExceptionWithRetry): Flowable<List<CameraResult>> {
        return if (exceptionWithRetry.retryCount > 0) {
            // A retryCount of 2 fires one timer tick after two seconds, which EmptyScanAfterDelay
            // turns into an empty list.
            Flowable.timer(exceptionWithRetry.retryCount.toLong(), TimeUnit.SECONDS)
                    .flatMap(EmptyScanAfterDelay())
        } else {
            Flowable.error(exceptionWithRetry.throwable)
        }
    }
}
