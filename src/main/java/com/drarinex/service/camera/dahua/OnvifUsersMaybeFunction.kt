/*
 * Takes the camera's ONVIF user list and updates the existing "admin" user with the client's
 * password, keeping that user's current level. If the list is null or has no "admin", it registers
 * "admin" instead.
 */
package com.drarinex.service.camera.dahua

import com.drarinex.service.camera.onvif.responses.EnvelopeGetUsersResponse

import io.reactivex.Maybe
import io.reactivex.functions.Function

internal class OnvifUsersMaybeFunction(private val outer: DahuaSetupClientSetupOnvifProfileInlinedLetLambda1) : Function<EnvelopeGetUsersResponse, Maybe<String>> {

    override fun apply(users: EnvelopeGetUsersResponse): Maybe<String> {
        // The match is by exact username, and the first hit wins; a null users list also yields
        // null here.
        val existingAdmin = users.users?.firstOrNull {
            it.username == "admin"
        }

        return if (existingAdmin != null) {
            // If setUser yields null, registering the user is tried instead.
            outer.camera.setUser("admin", outer.client.password, existingAdmin.userLevel) ?: outer.camera.registerUser("admin", outer.client.password)
        } else {
            outer.camera.registerUser("admin", outer.client.password)
        }
    }
}
