/*
 * Fills EventSearchCameraAdapter's package-private cameraRepository field from a Dagger provider.
 * create or the constructor captures the provider, and injectMembers fetches one instance and
 * assigns it through the static helper.
 */
package com.drarinex.drarinex.adapter;

import com.drarinex.data.repository.CameraRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventSearchCameraAdapter_MembersInjector implements MembersInjector<EventSearchCameraAdapter> {
  private final Provider<CameraRepository> cameraRepositoryProvider;

  public EventSearchCameraAdapter_MembersInjector(
      Provider<CameraRepository> cameraRepositoryProvider) {
    this.cameraRepositoryProvider = cameraRepositoryProvider;
  }

  public static MembersInjector<EventSearchCameraAdapter> create(
      Provider<CameraRepository> cameraRepositoryProvider) {
    return new EventSearchCameraAdapter_MembersInjector(cameraRepositoryProvider);
  }

  @Override
  public void injectMembers(EventSearchCameraAdapter instance) {
    // get() is called on every injection, so whether adapters share one repository depends on the
    // provider's scoping.
    injectCameraRepository(instance, cameraRepositoryProvider.get());
  }

  public static void injectCameraRepository(EventSearchCameraAdapter instance,
      CameraRepository cameraRepository) {
    // A direct write from the same package, which is why the adapter's field is not private.
    instance.cameraRepository = cameraRepository;
  }
}
