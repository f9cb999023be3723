/*
 * Turns an incoming Boolean into the fragment's basic camera authentication Maybe and ignores the
 * Boolean itself.
 */
package com.drarinex.drarinex.ui.camera.add

import io.reactivex.Maybe
import io.reactivex.functions.Function

internal class ConnectCameraFunction constructor(private val check: SetupFragmentCheckCredentialsClosure2) : Function<Boolean, Maybe<Boolean>> {

    @Throws(Exception::class)
    override fun apply(it: Boolean): Maybe<Boolean> {
        // ss must be non-empty, or indexing 0 throws.
        return check.fragment.cameraAPIClient.authenticateBasicCamera(check.device.name, check.ss[0], check.device)
    }
}
