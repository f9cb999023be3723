/*
 * Unwraps a snapshot sprite reply into its list of camera snapshot sprite responses.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.GetCameraSnapshotSpriteResponse
import io.reactivex.functions.Function

internal object DrarinexAPIClientGetLatestSnapshotSpriteClosure :
    Function<APIResponse<List<GetCameraSnapshotSpriteResponse>>, List<GetCameraSnapshotSpriteResponse>?> {
    override fun apply(it: APIResponse<List<GetCameraSnapshotSpriteResponse>>): List<GetCameraSnapshotSpriteResponse>? {
        // Returns null, not an empty list, when the response is missing.
        return it.response
    }
}
