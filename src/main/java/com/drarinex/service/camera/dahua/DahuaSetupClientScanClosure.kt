/*
 * Keeps only scan responses whose mac equals the MAC given at construction. The comparison is
 * exact, case-sensitive string equality.
 */
package com.drarinex.service.camera.dahua

import com.drarinex.service.camera.dahua.responses.DahuaScanResponse

import io.reactivex.functions.Predicate

internal class DahuaSetupClientScanClosure(private val mac: String) : Predicate<DahuaScanResponse> {

    override fun test(it: DahuaScanResponse): Boolean {
        return it.mac == mac
    }

}
