/*
 * Adds the app-version entry to the diagnosis results map and passes the same map on in a Maybe,
 * so it can be chained with flatMap after the other diagnosis steps.
 */
package com.drarinex.drarinex.fragments

import io.reactivex.Maybe
import io.reactivex.functions.Function
import java.util.LinkedHashMap

internal object DrarinexTroubleshootFragmentStartDiagnosingClosure5 : Function<LinkedHashMap<DrarinexTroubleshootFragment.DIAGNOSIS_RESULT.DIAGNOSIS_TYPE, DrarinexTroubleshootFragment.DIAGNOSIS_RESULT>, Maybe<LinkedHashMap<DrarinexTroubleshootFragment.DIAGNOSIS_RESULT.DIAGNOSIS_TYPE, DrarinexTroubleshootFragment.DIAGNOSIS_RESULT>>> {
    override fun apply(t: LinkedHashMap<DrarinexTroubleshootFragment.DIAGNOSIS_RESULT.DIAGNOSIS_TYPE, DrarinexTroubleshootFragment.DIAGNOSIS_RESULT>): Maybe<LinkedHashMap<DrarinexTroubleshootFragment.DIAGNOSIS_RESULT.DIAGNOSIS_TYPE, DrarinexTroubleshootFragment.DIAGNOSIS_RESULT>> {
        val result = DrarinexTroubleshootFragment.DIAGNOSIS_RESULT(DrarinexTroubleshootFragment.DIAGNOSIS_RESULT.DIAGNOSIS_TYPE.APP_VERSION)
        // The version is a fixed literal and is not read from the installed package at runtime.
        result.result = "2.25.8-838(838)"

        // Putting an existing key replaces its value but keeps its original position in the
        // LinkedHashMap.
        t[DrarinexTroubleshootFragment.DIAGNOSIS_RESULT.DIAGNOSIS_TYPE.APP_VERSION] = result
        return Maybe.just(t)
    }
}
