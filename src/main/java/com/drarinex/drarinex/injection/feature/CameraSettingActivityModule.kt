/*
 * Binds a Dagger Android subcomponent that injects CameraSettingActivity. The activity's own
 * cameraId is exposed as a nullable String to whatever its graph requests.
 */
package com.drarinex.drarinex.injection.feature

import com.drarinex.drarinex.ui.camera.setting.CameraSettingActivity

import dagger.Module
import dagger.Provides
import dagger.Subcomponent
import dagger.android.AndroidInjector

@Module(subcomponents = [CameraSettingActivityModule.FeatureSubComponent::class])
class CameraSettingActivityModule {

    @Subcomponent(modules = [FeatureSubComponent.FeatureModule::class])
    interface FeatureSubComponent : AndroidInjector<CameraSettingActivity> {

        @Subcomponent.Builder
        abstract class Builder : AndroidInjector.Builder<CameraSettingActivity>()

        @Module
        class FeatureModule {
            @Provides
            fun getCameraId(activity: CameraSettingActivity): String? {
                // Read when injection runs, so the value is whatever cameraId holds at that
                // moment, null included.
                return activity.cameraId
            }
        }
    }
}
