/*
 * Ignores its input string and issues enableFtpSnapshot on the CGI service. It keeps the reply
 * only if it contains "OK" in any case, otherwise the Maybe completes empty.
 */
package com.drarinex.service.camera.dahua

import io.reactivex.Maybe
import io.reactivex.functions.Function

internal class DahuaSetupClientSetFtpClosure1x2(private val service: DahuaSetupClient.DahuaCgiService) : Function<String, Maybe<String>> {

    override fun apply(it: String): Maybe<String> {
        return service.enableFtpSnapshot().filter(SetFtpInnerOkFilter.okFilter)
    }
}
