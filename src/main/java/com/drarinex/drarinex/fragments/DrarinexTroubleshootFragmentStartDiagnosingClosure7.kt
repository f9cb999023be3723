/*
 * Adds the device-model entry to the diagnosis results map and returns the same map in a Maybe,
 * matching the shape of the other diagnosis steps so they can be chained.
 */
package com.drarinex.drarinex.fragments

import com.drarinex.drarinex.utils.Utils
import io.reactivex.Maybe
import io.reactivex.functions.Function
import java.util.LinkedHashMap

internal object DrarinexTroubleshootFragmentStartDiagnosingClosure7 : Function<LinkedHashMap<DrarinexTroubleshootFragment.DIAGNOSIS_RESULT.DIAGNOSIS_TYPE, DrarinexTroubleshootFragment.DIAGNOSIS_RESULT>, Maybe<LinkedHashMap<DrarinexTroubleshootFragment.DIAGNOSIS_RESULT.DIAGNOSIS_TYPE, DrarinexTroubleshootFragment.DIAGNOSIS_RESULT>>> {
    override fun apply(t: LinkedHashMap<DrarinexTroubleshootFragment.DIAGNOSIS_RESULT.DIAGNOSIS_TYPE, DrarinexTroubleshootFragment.DIAGNOSIS_RESULT>): Maybe<LinkedHashMap<DrarinexTroubleshootFragment.DIAGNOSIS_RESULT.DIAGNOSIS_TYPE, DrarinexTroubleshootFragment.DIAGNOSIS_RESULT>> {
        val result = DrarinexTroubleshootFragment.DIAGNOSIS_RESULT(DrarinexTroubleshootFragment.DIAGNOSIS_RESULT.DIAGNOSIS_TYPE.DEVICE_MODEL)
        // The stored text is whatever Utils.getDeviceName returns at the moment this step runs.
        result.result = Utils.getDeviceName()
        // Keyed by its own type, so running this step again on the same map overwrites the entry
        // rather than adding one.
        t[DrarinexTroubleshootFragment.DIAGNOSIS_RESULT.DIAGNOSIS_TYPE.DEVICE_MODEL] = result
        return Maybe.just(t)
    }
}
