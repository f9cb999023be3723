/*
 * Supplies a String binding for dependency injection by asking the feature module's
 * provideLocationName for it, given the select-location fragment. Calling get resolves the
 * fragment through the stored provider, passes it to the module, and checks the result. A null
 * answer is turned into an exception at injection time rather than reaching the consumer.
 */
package com.drarinex.drarinex.injection.feature;

import com.drarinex.drarinex.ui.winhub.WinHubActivationSelectLocationFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WinHubActivationSelectLocationFragmentModule_FragmentSubComponent_FeatureModule_GetOrganisationIdFactory
  implements Factory<String>
{
  private final Provider<WinHubActivationSelectLocationFragment> fragmentProvider;
  private final WinHubActivationSelectLocationFragmentModule.FragmentSubComponent.FeatureModule module;
  
  /**
   * Keeps the module and the fragment provider for later. Construction does no lookup of its own.
   */
  public WinHubActivationSelectLocationFragmentModule_FragmentSubComponent_FeatureModule_GetOrganisationIdFactory(WinHubActivationSelectLocationFragmentModule.FragmentSubComponent.FeatureModule paramFeatureModule, Provider<WinHubActivationSelectLocationFragment> paramProvider)
  {
    this.module = paramFeatureModule;
    this.fragmentProvider = paramProvider;
  }
  
  public static WinHubActivationSelectLocationFragmentModule_FragmentSubComponent_FeatureModule_GetOrganisationIdFactory create(WinHubActivationSelectLocationFragmentModule.FragmentSubComponent.FeatureModule paramFeatureModule, Provider<WinHubActivationSelectLocationFragment> paramProvider)
  {
    return new WinHubActivationSelectLocationFragmentModule_FragmentSubComponent_FeatureModule_GetOrganisationIdFactory(paramFeatureModule, paramProvider);
  }
  
  /**
   * This static variant gives the same result without a factory instance. The fragment is obtained
   * from the provider before the module is called.
   */
  public static String organisationIdFromProvider(WinHubActivationSelectLocationFragmentModule.FragmentSubComponent.FeatureModule paramFeatureModule, Provider<WinHubActivationSelectLocationFragment> paramProvider)
  {
    return provideOrganisationId(paramFeatureModule, paramProvider.get());
  }
  
  public static String provideOrganisationId(WinHubActivationSelectLocationFragmentModule.FragmentSubComponent.FeatureModule paramFeatureModule, WinHubActivationSelectLocationFragment paramWinHubActivationSelectLocationFragment)
  {
    // If provideLocationName returns null, Preconditions.checkNotNull throws a
    // NullPointerException with this message. As a result, the injected String is never null.
    return Preconditions.checkNotNull(paramFeatureModule.provideLocationName(paramWinHubActivationSelectLocationFragment), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public String get()
  {
    // Each call repeats the provider lookup and the module call, because no value is cached
    // between calls.
    return organisationIdFromProvider(this.module, this.fragmentProvider);
  }
}
