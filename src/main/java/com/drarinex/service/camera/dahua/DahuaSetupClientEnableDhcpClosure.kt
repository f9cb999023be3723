/*
 * Callable with no inputs or state that returns true, exposed as the shared trueCallable instance.
 */
package com.drarinex.service.camera.dahua

import java.util.concurrent.Callable

internal class DahuaSetupClientEnableDhcpClosure : Callable<Boolean> {
    companion object {
        val trueCallable = DahuaSetupClientEnableDhcpClosure()
    }

    override fun call(): Boolean {
        return true
    }
}
