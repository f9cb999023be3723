/*
 * Maps a timer tick to one empty camera result list and ignores the tick value, so a delayed retry
 * emits no results instead of an error.
 */
package com.drarinex.drarinex.ui.nvr

import com.drarinex.drarinex.adapter.CameraResultListAdapter.CameraResult
import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

class EmptyScanAfterDelay internal constructor() : Function<Long, Publisher<List<CameraResult>>> {
    override fun apply(time: Long): Publisher<List<CameraResult>> {
        return Flowable.just(ArrayList<CameraResult>())
    }
}
