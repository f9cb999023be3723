/*
 * Gives an AddCameraActivity its DrarinexViewModelFactory. injectMembers takes a value from the
 * provider on each call and stores it through the static injectViewModelFactory, which can also be
 * called on its own with a factory already in hand.
 */
package com.drarinex.drarinex.ui.camera.add;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddCameraActivity_MembersInjector implements MembersInjector<AddCameraActivity> {
  private final Provider<DrarinexViewModelFactory> viewModelFactoryProvider;

  public AddCameraActivity_MembersInjector(Provider<DrarinexViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(AddCameraActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(AddCameraActivity instance,
      DrarinexViewModelFactory viewModelFactory) {
    // Writes the field directly, so viewModelFactory must stay visible to this class and not
    // become private.
    instance.viewModelFactory = viewModelFactory;
  }
}
