/*
 * Gives a selection fragment its view-model factory: injectMembers takes a value from the stored
 * provider, and the static helper writes it into the fragment's field.
 */
package com.drarinex.drarinex.ui.camera.add.hikvision;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectHikVisionFragment_MembersInjector implements MembersInjector<SelectHikVisionFragment> {
  private final Provider<DrarinexViewModelFactory> viewModelFactoryProvider;

  public SelectHikVisionFragment_MembersInjector(Provider<DrarinexViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(SelectHikVisionFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(SelectHikVisionFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    // This direct write compiles only while the fragment's field is not private.
    instance.viewModelFactory = viewModelFactory;
  }
}
