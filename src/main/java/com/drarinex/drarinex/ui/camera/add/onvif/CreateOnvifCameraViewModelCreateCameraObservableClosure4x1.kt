package com.drarinex.drarinex.ui.camera.add.onvif

import com.drarinex.drarinex.models.Camera
import com.drarinex.drarinex.net.drarinex.ManifestSyncClient

import io.reactivex.functions.Function

// Maps a manifest sync result back to the camera.
internal class CreateOnvifCameraViewModelCreateCameraObservableClosure4x1(private val camera: Camera) : Function<ManifestSyncClient.ManifestSyncResult, Camera> {
    override fun apply(it: ManifestSyncClient.ManifestSyncResult) = camera
}
