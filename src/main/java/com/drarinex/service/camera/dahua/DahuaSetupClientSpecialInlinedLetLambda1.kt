/*
 * Ignores its input string and chooses the DST request to send from the preset's dstFrom and
 * dstUntil values.
 */
package com.drarinex.service.camera.dahua

import com.drarinex.service.camera.CameraDstPreset

import io.reactivex.Maybe
import io.reactivex.functions.Function

internal class DahuaSetupClientSpecialInlinedLetLambda1(
    private val preset: CameraDstPreset,
    private val service: DahuaSetupClient.DahuaCgiService
) : Function<String, Maybe<String>> {
    override fun apply(s: String): Maybe<String> {
        val from = preset.dstFrom
        val until = preset.dstUntil
        if (from != null && until != null) {
            from.format()
            throw NullPointerException()
        }
        // Reached when dstFrom or dstUntil is null, so DST is switched off on the camera through
        // the CGI service.
        return service.disableDst()
    }
}
