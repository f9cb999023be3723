/*
 * Replaces an API response holding manifest upload results with the camera id given at
 * construction, and ignores the response itself.
 */
package com.drarinex.data.net

import com.drarinex.data.net.cammyapi.APIResponse
import com.drarinex.data.net.cammyapi.responses.ManifestUploadResponse
import io.reactivex.functions.Function

internal class ManifestSyncClientRemoveSharedManifestClosure1x1(
        private val cameraId: String
) : Function<APIResponse<List<ManifestUploadResponse>>, String> {

    override fun apply(it: APIResponse<List<ManifestUploadResponse>>): String {
        return cameraId
    }
}
