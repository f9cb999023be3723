/*
 * Ignores its input string and turns on the ONVIF login check through the CGI service. It keeps
 * the reply only if it contains "OK" in any case, otherwise the result is empty.
 */
package com.drarinex.service.camera.dahua

import io.reactivex.Maybe
import io.reactivex.functions.Function

internal class DahuaSetupClientSetupOnvifProfileClosure1x3(private val service: DahuaSetupClient.DahuaCgiService) : Function<String, Maybe<String>> {
    override fun apply(t: String): Maybe<String> {
        return service.setOnvifLoginCheck(true).filter(SetupOnvifInnerOkFilter.okFilter)
    }
}
