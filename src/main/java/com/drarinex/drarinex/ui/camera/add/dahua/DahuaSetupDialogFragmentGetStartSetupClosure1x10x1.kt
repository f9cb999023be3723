/*
 * Ignores the incoming Boolean and returns the CameraEntity given at construction, whatever the
 * Boolean's value.
 */
package com.drarinex.drarinex.ui.camera.add.dahua

import com.drarinex.domain.entities.CameraEntity
import io.reactivex.functions.Function

class DahuaSetupDialogFragmentGetStartSetupClosure1x10x1(private val camera: CameraEntity) : Function<Boolean, CameraEntity>
{
    override fun apply(t: Boolean): CameraEntity {
        return camera
    }
}
