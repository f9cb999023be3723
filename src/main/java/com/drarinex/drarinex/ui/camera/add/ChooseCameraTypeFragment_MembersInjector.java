/*
 * Fills the two dependencies of a ChooseCameraTypeFragment, a DrarinexViewModelFactory and a
 * ManifestSyncClient. injectMembers takes one value from each provider per call, view-model
 * factory first, and passes each to a static setter that writes the matching field directly.
 * Either setter can also be called alone to supply a value by hand.
 */
package com.drarinex.drarinex.ui.camera.add;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;
import com.drarinex.data.net.ManifestSyncClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseCameraTypeFragment_MembersInjector implements MembersInjector<ChooseCameraTypeFragment> {
  private final Provider<DrarinexViewModelFactory> viewModelFactoryProvider;

  private final Provider<ManifestSyncClient> manifestSyncClientProvider;

  public ChooseCameraTypeFragment_MembersInjector(
      Provider<DrarinexViewModelFactory> viewModelFactoryProvider,
      Provider<ManifestSyncClient> manifestSyncClientProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.manifestSyncClientProvider = manifestSyncClientProvider;
  }

  @Override
  public void injectMembers(ChooseCameraTypeFragment instance) {
    // get() is called anew on every injection, so whether fragments share one instance depends on
    // how each provider is scoped.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectManifestSyncClient(instance, manifestSyncClientProvider.get());
  }

  public static void injectViewModelFactory(ChooseCameraTypeFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectManifestSyncClient(ChooseCameraTypeFragment instance,
      ManifestSyncClient manifestSyncClient) {
    instance.manifestSyncClient = manifestSyncClient;
  }
}
