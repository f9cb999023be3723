/*
 * Supplies a String binding for dependency injection by asking the feature module's provideHubId
 * for it, given the create-hub fragment. Each get call first resolves the fragment from the stored
 * provider and then hands it to the module. A null value from the module is rejected with an
 * exception, so the binding is always non-null.
 */
package com.drarinex.drarinex.injection.feature;

import com.drarinex.drarinex.ui.winhub.WinHubActivationCreateHubFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WinHubActivationCreateHubFragmentModule_FragmentSubComponent_FeatureModule_GetOrganisationIdFactory
  implements Factory<String>
{
  private final Provider<WinHubActivationCreateHubFragment> fragmentProvider;
  private final WinHubActivationCreateHubFragmentModule.FragmentSubComponent.FeatureModule module;
  
  /**
   * Only stores the module and the fragment provider. The fragment is not fetched until get runs.
   */
  public WinHubActivationCreateHubFragmentModule_FragmentSubComponent_FeatureModule_GetOrganisationIdFactory(WinHubActivationCreateHubFragmentModule.FragmentSubComponent.FeatureModule paramFeatureModule, Provider<WinHubActivationCreateHubFragment> paramProvider)
  {
    this.module = paramFeatureModule;
    this.fragmentProvider = paramProvider;
  }
  
  public static WinHubActivationCreateHubFragmentModule_FragmentSubComponent_FeatureModule_GetOrganisationIdFactory create(WinHubActivationCreateHubFragmentModule.FragmentSubComponent.FeatureModule paramFeatureModule, Provider<WinHubActivationCreateHubFragment> paramProvider)
  {
    return new WinHubActivationCreateHubFragmentModule_FragmentSubComponent_FeatureModule_GetOrganisationIdFactory(paramFeatureModule, paramProvider);
  }
  
  /**
   * This static entry point reaches the same value without an instance. The provider is queried
   * first, then provideOrganisationId does the module call.
   */
  public static String organisationIdFromProvider(WinHubActivationCreateHubFragmentModule.FragmentSubComponent.FeatureModule paramFeatureModule, Provider<WinHubActivationCreateHubFragment> paramProvider)
  {
    return provideOrganisationId(paramFeatureModule, paramProvider.get());
  }
  
  public static String provideOrganisationId(WinHubActivationCreateHubFragmentModule.FragmentSubComponent.FeatureModule paramFeatureModule, WinHubActivationCreateHubFragment paramWinHubActivationCreateHubFragment)
  {
    // checkNotNull throws a NullPointerException carrying this message if provideHubId returns
    // null, instead of letting a null String be injected.
    return Preconditions.checkNotNull(paramFeatureModule.provideHubId(paramWinHubActivationCreateHubFragment), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public String get()
  {
    // Nothing is memoised, so every call fetches the fragment and asks the module again.
    return organisationIdFromProvider(this.module, this.fragmentProvider);
  }
}
