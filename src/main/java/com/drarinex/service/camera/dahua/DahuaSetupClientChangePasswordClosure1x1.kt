/*
 * Passes a camera reply only if it contains "OK" in any letter case; okFilter is one shared
 * instance.
 */
package com.drarinex.service.camera.dahua

import io.reactivex.functions.Predicate

internal class DahuaSetupClientChangePasswordClosure1x1 : Predicate<String> {
    companion object {
        val okFilter = DahuaSetupClientChangePasswordClosure1x1()
    }

    override fun test(s: String): Boolean {
        return s.contains("OK", true)
    }
}
