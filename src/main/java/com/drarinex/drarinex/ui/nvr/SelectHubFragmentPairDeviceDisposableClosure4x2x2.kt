/*
 * Decides, for each failure wrapped with its remaining retry count, whether to wait and emit again
 * or give up.
 */
package com.drarinex.drarinex.ui.nvr

import com.drarinex.drarinex.adapter.CameraResultListAdapter.CameraResult
import com.drarinex.drarinex.ui.nvr.SelectHubFragment.ExceptionWithRetry
import io.reactivex.Flowable
import io.reactivex.functions.Function
import java.util.ArrayList
import java.util.concurrent.TimeUnit

internal object SelectHubFragmentPairDeviceDisposableClosure4x2x2 : Function<ExceptionWithRetry, Flowable<java.util.ArrayList<CameraResult>>> {
    override fun apply(exceptionWithRetry: ExceptionWithRetry): Flowable<java.util.ArrayList<CameraResult>> {
        // With retryCount 2, say, an empty list arrives after five seconds; at 0 or below the
        // wrapped original throwable, not the wrapper, ends the stream as an error.
        return if (exceptionWithRetry.retryCount > 0) {
            // Retries remain: emit an empty result after five seconds
            Flowable.timer(5L, TimeUnit.SECONDS).flatMap(Function<Long, Flowable<java.util.ArrayList<CameraResult>>> {
                Flowable.just(ArrayList())
            })
        } else Flowable.error(exceptionWithRetry.throwable)
    }
}
