/*
 * Registers a Dagger Android subcomponent for WinHubActivationSelectLocationFragment with one
 * module that binds a single String taken from the fragment. The builder seeds the graph with the
 * fragment instance, which is how the provider below receives it.
 */
package com.drarinex.drarinex.injection.feature

import com.drarinex.drarinex.ui.winhub.WinHubActivationSelectLocationFragment

import dagger.Module
import dagger.Provides
import dagger.Subcomponent
import dagger.android.AndroidInjector

@Module(subcomponents = [WinHubActivationSelectLocationFragmentModule.FragmentSubComponent::class])
class WinHubActivationSelectLocationFragmentModule {

    @Subcomponent(modules = [FragmentSubComponent.FeatureModule::class])
    interface FragmentSubComponent :
        AndroidInjector<WinHubActivationSelectLocationFragment> {

        @Subcomponent.Builder
        abstract class Builder : AndroidInjector.Builder<WinHubActivationSelectLocationFragment>()

        @Module
        class FeatureModule {

            /**
             * Yields the fragment's organisationId, read at injection time; this module supplies
             * no other String.
             */
            @Provides
            fun provideLocationName(fragment: WinHubActivationSelectLocationFragment): String {
                // Returns the organisation id under a location-name method; organisationId
                // is expected to fail rather than return null.
                return fragment.organisationId
            }
        }
    }
}
