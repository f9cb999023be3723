/*
 * Sets the post-create camera fragment's view model factory. injectMembers takes one factory from
 * the provider per call and assigns it through the static setter, which also lets a caller set the
 * field directly without a provider.
 */
package com.drarinex.drarinex.ui.winhub.onvif;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostCreateOnvifCameraFragment_MembersInjector implements MembersInjector<PostCreateOnvifCameraFragment> {
  private final Provider<DrarinexViewModelFactory> viewModelFactoryProvider;

  public PostCreateOnvifCameraFragment_MembersInjector(
      Provider<DrarinexViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(PostCreateOnvifCameraFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(PostCreateOnvifCameraFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
