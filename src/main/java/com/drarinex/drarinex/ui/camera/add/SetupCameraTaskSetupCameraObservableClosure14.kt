/*
 * Maps a Boolean result to the fixed camera's id, ignoring the Boolean's value.
 */
package com.drarinex.drarinex.ui.camera.add

import com.drarinex.domain.entities.CameraEntity
import io.reactivex.functions.Function

internal class SetupCameraTaskSetupCameraObservableClosure14(private val camera: CameraEntity) : Function<Boolean, String> {

    override fun apply(it: Boolean) = camera.id
}
