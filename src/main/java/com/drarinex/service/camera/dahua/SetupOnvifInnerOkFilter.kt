/*
 * Passes a reply containing "OK" in any case; SetupOnvifProfileClosure1x3 uses the shared
 * okFilter.
 */
package com.drarinex.service.camera.dahua

import io.reactivex.functions.Predicate

internal class SetupOnvifInnerOkFilter : Predicate<String> {
    companion object {
        val okFilter = SetupOnvifInnerOkFilter()
    }

    override fun test(s: String): Boolean {
        return s.contains("OK", true)
    }
}
