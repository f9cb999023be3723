/*
 * Serves as an onErrorReturn fallback for a diagnosis chain: it logs the failure, marks one
 * diagnosis entry as failed and returns the results map, so later steps still receive it.
 */
package com.drarinex.drarinex.fragments

import com.drarinex.drarinex.utils.LogUtils
import io.reactivex.functions.Function
import java.util.LinkedHashMap

internal class DiagnosisErrorHandler(private val result: DrarinexTroubleshootFragment.DIAGNOSIS_RESULT, private val diagnosisResults: LinkedHashMap<DrarinexTroubleshootFragment.DIAGNOSIS_RESULT.DIAGNOSIS_TYPE, DrarinexTroubleshootFragment.DIAGNOSIS_RESULT>) : Function<Throwable, LinkedHashMap<DrarinexTroubleshootFragment.DIAGNOSIS_RESULT.DIAGNOSIS_TYPE, DrarinexTroubleshootFragment.DIAGNOSIS_RESULT>> {
    override fun apply(t: Throwable): LinkedHashMap<DrarinexTroubleshootFragment.DIAGNOSIS_RESULT.DIAGNOSIS_TYPE, DrarinexTroubleshootFragment.DIAGNOSIS_RESULT> {
        LogUtils.logErrorWithCause(DrarinexTroubleshootFragment.logTag, t.message, t)
        result.hasError = true
        // A throwable without a message leaves errorDetail null, while hasError is still set to
        // true.
        result.errorDetail = t.message
        return diagnosisResults
    }
}
