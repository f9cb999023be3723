/*
 * Ignores the Boolean and returns the CameraEntity given at construction.
 */
package com.drarinex.drarinex.ui.camera.add.dahua

import com.drarinex.domain.entities.CameraEntity
import io.reactivex.functions.Function

class DahuaSetupDialogFragmentGetStartSetupClosure1x9x1(private val camera:CameraEntity):Function<Boolean,CameraEntity>
{
    override fun apply(t: Boolean): CameraEntity {
        return camera
    }
}
