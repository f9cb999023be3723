package com.drarinex.data.net

import com.drarinex.data.net.cammyapi.responses.ManifestResponse
import com.drarinex.domain.entities.CameraEntity
import io.reactivex.Maybe
import io.reactivex.functions.Function

/**
 * Check that all cameras are present in the manifest with up to date password and username
 * if not, update the manifest if necessary
 */
internal class ManifestSyncClientUploadCameraCredsClosure(
        private val client: ManifestSyncClient,
        private val accessibleCameras: List<CameraEntity>
) : Function<List<ManifestResponse>, Maybe<Boolean>> {

    override fun apply(manifestResponseList: @JvmSuppressWildcards List<ManifestResponse>): Maybe<Boolean> {
        // Works on copies so edits below leave the input entries untouched and the final
        // comparison can detect changes.
        val manifestResponseListCopy = ArrayList(manifestResponseList.map { it.copy() })

        //First remove cameras accessible to the user
        manifestResponseListCopy.removeAll { entity ->
            accessibleCameras.map { it.id }.contains(entity.cameraId)
        }

        //re-add cameras with most up to date username/password
        accessibleCameras.forEach { cam ->
            val manifestResponse = manifestResponseList.find { it.cameraId == cam.id }?.copy()
            // Looks up the input entry so an existing camera keeps whichever creds are newer
            // when it is re-added.
            if (manifestResponse != null) {
                // Manifest timestamp is seconds, possibly fractional; "1.5" becomes 1500 ms.
                // Missing means 0, so any camera timestamp wins.
                val timestamp = manifestResponse.timestamp?.let { (it.toDouble() * 1000).toLong() } ?: 0L
                //Check the actual creds
                if (cam.cameraPassTimestamp > timestamp) {
                    manifestResponse.username = cam.cameraUser
                    manifestResponse.password = cam.cameraPass
                    manifestResponse.timestamp = cam.getFormattedCameraPassTimestamp()
                }
                manifestResponseListCopy.add(manifestResponse)
            } else {
                manifestResponseListCopy.add(
                        ManifestResponse(
                                cam.id,
                                cam.cameraPass,
                                cam.getFormattedCameraPassTimestamp(),
                                cam.cameraUser)
                )
            }
        }
        // Uploads only when the list differs from the input by data class equality; otherwise
        // reports success without a call.
        return if (manifestResponseListCopy != manifestResponseList) client.uploadManifest(manifestResponseListCopy) else Maybe.just(true)
    }
}
