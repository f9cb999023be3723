package com.drarinex.service.camera.dahua

import com.drarinex.service.camera.onvif.OnvifCamera

import io.reactivex.Maybe
import io.reactivex.functions.Function

/**
 * Exposes client and camera so OnvifUsersMaybeFunction can reach them.
 */
internal class DahuaSetupClientSetupOnvifProfileInlinedLetLambda1(val client: DahuaSetupClient, val camera: OnvifCamera) : Function<String, Maybe<String>> {
    /**
     * The incoming reply is ignored; the users query runs whatever it holds.
     */
    override fun apply(it: String): Maybe<String> {
        // Query existing users, and if admin exists, change password
        // otherwise register admin user
        return camera.getUsers().flatMap(OnvifUsersMaybeFunction(this))
    }
}
