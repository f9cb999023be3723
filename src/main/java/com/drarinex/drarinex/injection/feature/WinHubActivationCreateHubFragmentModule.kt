/*
 * Registers a Dagger Android subcomponent for WinHubActivationCreateHubFragment whose module reads
 * two String fields, locationId and organisationId, off the fragment being injected. The fragment
 * instance reaches the providers through the AndroidInjector builder, so both fields must hold
 * their values before injection runs.
 */
package com.drarinex.drarinex.injection.feature

import com.drarinex.drarinex.ui.winhub.WinHubActivationCreateHubFragment

import dagger.Module
import dagger.Provides
import dagger.Subcomponent
import dagger.android.AndroidInjector

@Module(subcomponents = [WinHubActivationCreateHubFragmentModule.FragmentSubComponent::class])
class WinHubActivationCreateHubFragmentModule {

    @Subcomponent(modules = [FragmentSubComponent.FeatureModule::class])
    interface FragmentSubComponent :
        AndroidInjector<WinHubActivationCreateHubFragment> {

        @Subcomponent.Builder
        abstract class Builder : AndroidInjector.Builder<WinHubActivationCreateHubFragment>()

        @Module
        class FeatureModule {

            @Provides
            fun provideHubName(fragment: WinHubActivationCreateHubFragment): String {
                // The method name says hub name, but the value returned is the fragment's
                // locationId.
                return fragment.locationId
            }

            /**
             * Returns organisationId. With two unqualified String providers in one module, the binding is
             * ambiguous to Dagger.
             */
            @Provides
            fun provideHubId(fragment: WinHubActivationCreateHubFragment): String {
                return fragment.organisationId
            }
        }
    }
}
