/*
 * Maps every reply string to true, ignoring its content; trueFilter is one shared instance kept
 * for reuse.
 */
package com.drarinex.service.camera.dahua

import io.reactivex.functions.Function

internal class DahuaSetupClientSetupOnvifProfileClosure1x4() : Function<String, Boolean> {
    companion object {
        val trueFilter = DahuaSetupClientSetupOnvifProfileClosure1x4()
    }

    override fun apply(s: String): Boolean {
        return true
    }
}
