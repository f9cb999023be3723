/*
 * Maps any manifest upload response to true and ignores its contents; it holds no state, so it is
 * a single shared object.
 */
package com.drarinex.data.net

import com.drarinex.data.net.cammyapi.APIResponse
import com.drarinex.data.net.cammyapi.responses.ManifestUploadResponse
import io.reactivex.functions.Function

internal object ManifestSyncClientUploadManifestClosure1x1 : Function<APIResponse<List<ManifestUploadResponse>>, Boolean> {

    override fun apply(it: APIResponse<List<ManifestUploadResponse>>): Boolean {
        return true
    }
}
