/*
 * Caps the credential query at 750 ms. A slower Maybe fails with a TimeoutException through
 * onError.
 */
package com.drarinex.drarinex.ui.winhub.onvif

import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.MaybeTransformer

import java.util.concurrent.TimeUnit

internal object CheckCredentialTransformer : MaybeTransformer<String, String> {
    override fun apply(upstream: Maybe<String>): MaybeSource<String> {
        return upstream.timeout(750, TimeUnit.MILLISECONDS)
    }
}
