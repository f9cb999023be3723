package com.drarinex.drarinex.injection.feature

import com.drarinex.drarinex.ui.player.multi_live_player.MultiLiveViewPlayerFragment

import dagger.Module
import dagger.Provides
import dagger.Subcomponent
import dagger.android.AndroidInjector

/**
 * Subcomponent for one MultiLiveViewPlayerFragment, exposing the fragment's live view key.
 */
@Module(subcomponents = [MultiLiveViewFragmentModule.FeatureSubComponent::class])
class MultiLiveViewFragmentModule {

    @Subcomponent(modules = [FeatureSubComponent.FeatureModule::class])
    interface FeatureSubComponent :
        AndroidInjector<MultiLiveViewPlayerFragment> {

        @Subcomponent.Builder
        abstract class Builder : AndroidInjector.Builder<MultiLiveViewPlayerFragment>()

        @Module
        class FeatureModule {

            @Provides
            fun getTargetCameraId(fragment: MultiLiveViewPlayerFragment): String {
                // Throws if cameraId is still null when injection runs, so it must be set
                // before the fragment is injected.
                return fragment.cameraId!!
            }
        }
    }
}
