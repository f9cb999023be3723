/*
 * Holds camera credentials; the secondary constructor copies id, cameraPass,
 * cameraPassTimestampSec and cameraUser from a Camera, and a null camera gives four nulls.
 */
package com.drarinex.data.net.cammyapi.responses

import com.drarinex.data.db.model.Camera

data class ManifestResponse(
    var cameraId: String?,
    var password: String?,
    var timestamp: String?,
    var username: String?
) {
    constructor(camera: Camera?) : this(
        camera?.id,
        camera?.cameraPass,
        camera?.cameraPassTimestampSec,
        camera?.cameraUser
    )

}
