/*
 * Supplies a String binding for dependency injection by asking the feature module's provideHubName
 * for it, given the create-hub fragment. Each get call first pulls the fragment from the stored
 * provider and then calls the module. The fragment is therefore resolved again on every request,
 * and a null result becomes an exception instead of being passed on.
 */
package com.drarinex.drarinex.injection.feature;

import com.drarinex.drarinex.ui.winhub.WinHubActivationCreateHubFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WinHubActivationCreateHubFragmentModule_FragmentSubComponent_FeatureModule_GetLocationIdFactory
  implements Factory<String>
{
  private final Provider<WinHubActivationCreateHubFragment> fragmentProvider;
  private final WinHubActivationCreateHubFragmentModule.FragmentSubComponent.FeatureModule module;
  
  /**
   * Both collaborators are kept as given. Nothing is resolved until get is called, so building
   * this factory never touches the fragment.
   */
  public WinHubActivationCreateHubFragmentModule_FragmentSubComponent_FeatureModule_GetLocationIdFactory(WinHubActivationCreateHubFragmentModule.FragmentSubComponent.FeatureModule paramFeatureModule, Provider<WinHubActivationCreateHubFragment> paramProvider)
  {
    this.module = paramFeatureModule;
    this.fragmentProvider = paramProvider;
  }
  
  public static WinHubActivationCreateHubFragmentModule_FragmentSubComponent_FeatureModule_GetLocationIdFactory create(WinHubActivationCreateHubFragmentModule.FragmentSubComponent.FeatureModule paramFeatureModule, Provider<WinHubActivationCreateHubFragment> paramProvider)
  {
    return new WinHubActivationCreateHubFragmentModule_FragmentSubComponent_FeatureModule_GetLocationIdFactory(paramFeatureModule, paramProvider);
  }
  
  /**
   * This static form gives the same result without an instance. The provider's get runs before the
   * module is consulted.
   */
  public static String locationIdFromProvider(WinHubActivationCreateHubFragmentModule.FragmentSubComponent.FeatureModule paramFeatureModule, Provider<WinHubActivationCreateHubFragment> paramProvider)
  {
    return provideLocationId(paramFeatureModule, paramProvider.get());
  }
  
  public static String provideLocationId(WinHubActivationCreateHubFragmentModule.FragmentSubComponent.FeatureModule paramFeatureModule, WinHubActivationCreateHubFragment paramWinHubActivationCreateHubFragment)
  {
    // Preconditions.checkNotNull throws a NullPointerException with this message when
    // provideHubName returns null, so anything injected with this String never receives null.
    return Preconditions.checkNotNull(paramFeatureModule.provideHubName(paramWinHubActivationCreateHubFragment), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public String get()
  {
    // No caching happens here: each call repeats the provider lookup and the module call.
    return locationIdFromProvider(this.module, this.fragmentProvider);
  }
}
