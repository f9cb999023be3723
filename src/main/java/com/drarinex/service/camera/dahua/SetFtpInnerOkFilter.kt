/*
 * Passes a reply containing "OK" in any case; SetFtpClosure1x2 uses the shared okFilter.
 */
package com.drarinex.service.camera.dahua

import io.reactivex.functions.Predicate

internal class SetFtpInnerOkFilter : Predicate<String> {
    companion object {
        val okFilter = SetFtpInnerOkFilter()
    }

    override fun test(s: String): Boolean {
        return s.contains("OK", true)
    }
}
