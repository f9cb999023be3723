package com.drarinex.drarinex.injection.feature

import com.drarinex.drarinex.ui.camera.add.hikvision.SetupHikVisionDialogFragment
import com.drarinex.domain.dtos.HikVisionDevice

import dagger.Module
import dagger.Provides
import dagger.Subcomponent
import dagger.android.AndroidInjector

/**
 * Subcomponent binding the device and credentials held by the dialog fragment into its graph.
 */
@Module(subcomponents = [SetupHikVisionFragmentModule.FeatureSubComponent::class])
class SetupHikVisionFragmentModule {

    @Subcomponent(modules = [FeatureSubComponent.FeatureModule::class])
    interface FeatureSubComponent :
        AndroidInjector<SetupHikVisionDialogFragment> {

        @Subcomponent.Builder
        abstract class Builder : AndroidInjector.Builder<SetupHikVisionDialogFragment>()

        @Module
        class FeatureModule {
            /**
             * Each provider reads a fragment property at injection time, so these values must be
             * populated before injection.
             */
            @Provides
            fun getHikVisionDevice(fragment: SetupHikVisionDialogFragment):
                    HikVisionDevice {
                return fragment.hikVisionDevice
            }

            /**
             * Username and password are both plain String bindings without qualifiers, so String
             * is bound twice here; only the component's order of the two factories, handed to
             * SetupHikVisionViewModel_Factory, tells them apart.
             */
            @Provides
            fun getUsername(fragment: SetupHikVisionDialogFragment):
                    String {
                return fragment.hikVisionUsername
            }

            @Provides
            fun getPassword(fragment: SetupHikVisionDialogFragment):
                    String {
                return fragment.hikVisionPassword
            }
        }
    }
}
