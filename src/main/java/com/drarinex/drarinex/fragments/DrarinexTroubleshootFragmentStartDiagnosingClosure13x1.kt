/*
 * Success mapper for one diagnosis step. The emitted string's content is ignored. Any emission
 * sets the captured result to "Available" and passes the captured map on unchanged.
 */
package com.drarinex.drarinex.fragments

import io.reactivex.functions.Function
import java.util.LinkedHashMap

internal class DrarinexTroubleshootFragmentStartDiagnosingClosure13x1(
    private val result: DrarinexTroubleshootFragment.DIAGNOSIS_RESULT,
    private val map: LinkedHashMap<DrarinexTroubleshootFragment.DIAGNOSIS_RESULT.DIAGNOSIS_TYPE, DrarinexTroubleshootFragment.DIAGNOSIS_RESULT>
) : Function<String, LinkedHashMap<DrarinexTroubleshootFragment.DIAGNOSIS_RESULT.DIAGNOSIS_TYPE, DrarinexTroubleshootFragment.DIAGNOSIS_RESULT>> {

    override fun apply(s: String): LinkedHashMap<DrarinexTroubleshootFragment.DIAGNOSIS_RESULT.DIAGNOSIS_TYPE, DrarinexTroubleshootFragment.DIAGNOSIS_RESULT> {
        result.result = "Available"
        return map
    }
}
