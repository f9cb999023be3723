/*
 * Picks the setup path when subscribed through the Callable. With a camera id, it uploads the
 * Wi-Fi credentials and then loads the stored camera. With a null id, it hands off to the task's
 * creation chain.
 */
package com.drarinex.drarinex.ui.camera.add

import com.drarinex.domain.dtos.NetworkDevice
import com.drarinex.domain.entities.CameraEntity
import com.drarinex.service.camera.CameraAPIClient
import io.reactivex.Maybe
import io.reactivex.functions.Function
import java.util.concurrent.Callable

internal class SetupCameraTaskGetSetupCameraMaybeClosure(private val task: SetupCameraTask, private val cameraId: String?, private val wifiSsid: String, private val wifiPassword: String, private val device: NetworkDevice, private val client: CameraAPIClient) : Callable<Maybe<CameraEntity>> {

    override fun call(): Maybe<CameraEntity> {
        // An existing camera only needs its credentials uploaded; otherwise a new one is created
        var setupCamera = cameraId?.let { id ->
            return@let task.cameraCredRepository.uploadCameraCred(id, wifiSsid, wifiPassword)
                    .map(Function<Boolean, CameraEntity> { task.cameraRepository.getCamera(id) })
        }

        // The fallback runs only when cameraId is null, because the upload branch always produces
        // a non-null Maybe.
        setupCamera = setupCamera ?: task.createCameraObservable(wifiSsid, wifiPassword, device, client)

        return setupCamera
    }
}
