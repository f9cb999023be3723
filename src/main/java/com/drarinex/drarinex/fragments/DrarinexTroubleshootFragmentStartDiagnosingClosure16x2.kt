/*
 * Turns the collected connection tests into JSON with the fragment's Gson, stores that text as the
 * captured result's value, logs it, and returns the captured map wrapped in a Maybe. An empty list
 * serialises to "[]".
 */
package com.drarinex.drarinex.fragments

import com.drarinex.drarinex.utils.LogUtils
import io.reactivex.Maybe
import io.reactivex.functions.Function
import java.util.LinkedHashMap

internal class DrarinexTroubleshootFragmentStartDiagnosingClosure16x2(
    private val outer: StartDiagnosingScope,
    private val result: DrarinexTroubleshootFragment.DIAGNOSIS_RESULT,
    private val map: LinkedHashMap<DrarinexTroubleshootFragment.DIAGNOSIS_RESULT.DIAGNOSIS_TYPE, DrarinexTroubleshootFragment.DIAGNOSIS_RESULT>
) : Function<List<DrarinexTroubleshootFragment.LiveViewConnectionTest>, Maybe<LinkedHashMap<DrarinexTroubleshootFragment.DIAGNOSIS_RESULT.DIAGNOSIS_TYPE, DrarinexTroubleshootFragment.DIAGNOSIS_RESULT>>> {

    override fun apply(tests: List<DrarinexTroubleshootFragment.LiveViewConnectionTest>): Maybe<LinkedHashMap<DrarinexTroubleshootFragment.DIAGNOSIS_RESULT.DIAGNOSIS_TYPE, DrarinexTroubleshootFragment.DIAGNOSIS_RESULT>> {
        result.result = outer.fragment.mGson.toJson(tests)
        LogUtils.logDebug(DrarinexTroubleshootFragment.logTag, result.result)
        return Maybe.just(map)
    }
}
