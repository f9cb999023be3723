/*
 * Error fallback for one diagnosis step. It marks the captured result as failed and copies the
 * throwable's message into errorDetail; that message can be null. It then returns the captured
 * map, so the stream emits the map instead of ending with the error.
 */
package com.drarinex.drarinex.fragments

import io.reactivex.functions.Function
import java.util.LinkedHashMap

internal class DrarinexTroubleshootFragmentStartDiagnosingClosure12x2(
    private val result: DrarinexTroubleshootFragment.DIAGNOSIS_RESULT,
    private val map: LinkedHashMap<DrarinexTroubleshootFragment.DIAGNOSIS_RESULT.DIAGNOSIS_TYPE, DrarinexTroubleshootFragment.DIAGNOSIS_RESULT>
) : Function<Throwable, LinkedHashMap<DrarinexTroubleshootFragment.DIAGNOSIS_RESULT.DIAGNOSIS_TYPE, DrarinexTroubleshootFragment.DIAGNOSIS_RESULT>> {

    override fun apply(throwable: Throwable): LinkedHashMap<DrarinexTroubleshootFragment.DIAGNOSIS_RESULT.DIAGNOSIS_TYPE, DrarinexTroubleshootFragment.DIAGNOSIS_RESULT> {
        // update status
        result.hasError = true
        result.errorDetail = throwable.message
        return map
    }
}
