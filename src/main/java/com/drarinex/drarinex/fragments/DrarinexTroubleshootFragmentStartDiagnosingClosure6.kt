/*
 * Adds the OS-version entry to the diagnosis results map and returns the same map, now changed,
 * wrapped in a Maybe for the next step.
 */
package com.drarinex.drarinex.fragments

import android.os.Build
import io.reactivex.Maybe
import io.reactivex.functions.Function
import java.util.LinkedHashMap

internal object DrarinexTroubleshootFragmentStartDiagnosingClosure6 : Function<LinkedHashMap<DrarinexTroubleshootFragment.DIAGNOSIS_RESULT.DIAGNOSIS_TYPE, DrarinexTroubleshootFragment.DIAGNOSIS_RESULT>, Maybe<LinkedHashMap<DrarinexTroubleshootFragment.DIAGNOSIS_RESULT.DIAGNOSIS_TYPE, DrarinexTroubleshootFragment.DIAGNOSIS_RESULT>>> {
    override fun apply(t: LinkedHashMap<DrarinexTroubleshootFragment.DIAGNOSIS_RESULT.DIAGNOSIS_TYPE, DrarinexTroubleshootFragment.DIAGNOSIS_RESULT>): Maybe<LinkedHashMap<DrarinexTroubleshootFragment.DIAGNOSIS_RESULT.DIAGNOSIS_TYPE, DrarinexTroubleshootFragment.DIAGNOSIS_RESULT>> {
        val result = DrarinexTroubleshootFragment.DIAGNOSIS_RESULT(DrarinexTroubleshootFragment.DIAGNOSIS_RESULT.DIAGNOSIS_TYPE.OS_VERSION)
        // For example, a RELEASE value of "13" gives "Android 13".
        result.result = "Android " + Build.VERSION.RELEASE
        t[DrarinexTroubleshootFragment.DIAGNOSIS_RESULT.DIAGNOSIS_TYPE.OS_VERSION] = result
        // Maybe.just always emits exactly this map, so this step never completes empty and never
        // errors on its own.
        return Maybe.just(t)
    }
}
