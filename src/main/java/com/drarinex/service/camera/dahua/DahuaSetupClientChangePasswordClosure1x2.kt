/*
 * Maps every reply string to true whatever its content; trueFilter is one shared instance for
 * reuse.
 */
package com.drarinex.service.camera.dahua

import io.reactivex.functions.Function

internal class DahuaSetupClientChangePasswordClosure1x2() : Function<String, Boolean> {
    companion object {
        val trueFilter = DahuaSetupClientChangePasswordClosure1x2()
    }

    override fun apply(s: String): Boolean {
        return true
    }
}
