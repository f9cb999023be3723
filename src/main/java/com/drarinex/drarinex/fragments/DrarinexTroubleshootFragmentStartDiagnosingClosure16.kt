/*
 * Runs the camera live-view check. It adds its own entry to the shared results map, tests each
 * accessible camera in turn, and passes the outcomes on to the next step. Any error along the way
 * becomes a flagged entry instead.
 */
package com.drarinex.drarinex.fragments

import com.drarinex.data.db.model.Camera
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.LinkedHashMap

internal class DrarinexTroubleshootFragmentStartDiagnosingClosure16(override val fragment: DrarinexTroubleshootFragment, internal val progressDialog: ProgressDialogFragment?) : Function<LinkedHashMap<DrarinexTroubleshootFragment.DIAGNOSIS_RESULT.DIAGNOSIS_TYPE, DrarinexTroubleshootFragment.DIAGNOSIS_RESULT>, Maybe<LinkedHashMap<DrarinexTroubleshootFragment.DIAGNOSIS_RESULT.DIAGNOSIS_TYPE, DrarinexTroubleshootFragment.DIAGNOSIS_RESULT>>>, StartDiagnosingScope {
    /**
     * Set again on every apply call and shared through StartDiagnosingScope with the helpers built
     * below; reading it before the first apply throws.
     */
    override lateinit var result: DrarinexTroubleshootFragment.DIAGNOSIS_RESULT

    override fun apply(t: LinkedHashMap<DrarinexTroubleshootFragment.DIAGNOSIS_RESULT.DIAGNOSIS_TYPE, DrarinexTroubleshootFragment.DIAGNOSIS_RESULT>): Maybe<LinkedHashMap<DrarinexTroubleshootFragment.DIAGNOSIS_RESULT.DIAGNOSIS_TYPE, DrarinexTroubleshootFragment.DIAGNOSIS_RESULT>> {
        result = DrarinexTroubleshootFragment.DIAGNOSIS_RESULT(DrarinexTroubleshootFragment.DIAGNOSIS_RESULT.DIAGNOSIS_TYPE.CAMERA_LIVEVIEW_TEST)
        // The entry goes into the map before any test runs, so it is still present when the chain
        // ends in an error.
        t[DrarinexTroubleshootFragment.DIAGNOSIS_RESULT.DIAGNOSIS_TYPE.CAMERA_LIVEVIEW_TEST] = result

        val cameras: List<Camera> = fragment.mDBAdapter.getAccessibleCameras()

        val observables = arrayListOf<Observable<DrarinexTroubleshootFragment.LiveViewConnectionTest>>()
        cameras.forEach {
            // defer holds back each camera's test until concat subscribes to it, so the tests run
            // one at a time in camera-list order.
            val observable: Observable<DrarinexTroubleshootFragment.LiveViewConnectionTest> = Observable.defer(DrarinexTroubleshootFragmentStartDiagnosingClosure16x1(this, it))
            observables.add(observable)
        }

        // With no cameras, concat completes at once and toList emits an empty list, so the flatMap
        // step still runs; errors from the tests or from flatMap are routed to
        // DiagnosisErrorHandler.
        return Observable.concat(observables).toList().toMaybe().flatMap(DrarinexTroubleshootFragmentStartDiagnosingClosure16x2(this, result, t)).onErrorReturn(DiagnosisErrorHandler(result, t))
    }

}
