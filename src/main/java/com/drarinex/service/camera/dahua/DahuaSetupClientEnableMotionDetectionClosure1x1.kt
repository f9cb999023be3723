/*
 * Passes a camera reply only if it contains "OK" in any letter case, so "ok" matches too; okFilter
 * is shared.
 */
package com.drarinex.service.camera.dahua

import io.reactivex.functions.Predicate

internal class DahuaSetupClientEnableMotionDetectionClosure1x1 : Predicate<String> {
    companion object {
        val okFilter = DahuaSetupClientEnableMotionDetectionClosure1x1()
    }

    override fun test(s: String): Boolean {
        return s.contains("OK", true)
    }
}
