package com.drarinex.drarinex.fragments

/**
 * What the per-camera steps of the live view test see of the diagnosis run: the fragment, and the
 * test's result entry they write into.
 */
internal interface StartDiagnosingScope {
    val fragment: DrarinexTroubleshootFragment
    val result: DrarinexTroubleshootFragment.DIAGNOSIS_RESULT
}
