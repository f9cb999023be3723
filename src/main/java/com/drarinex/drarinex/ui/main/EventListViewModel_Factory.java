/*
 * Builds EventListViewModel instances from providers for the camera and event repositories, the
 * resource provider and the preferences. get passes the stored providers to newInstance, which
 * resolves each in argument order and calls the view model constructor with the results; create
 * offers the constructor as a static call.
 */
package com.drarinex.drarinex.ui.main;

import com.drarinex.drarinex.injection.ResourceProvider;
import com.drarinex.data.repository.CameraRepository;
import com.drarinex.data.repository.EventRepository;
import com.drarinex.domain.DrarinexPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventListViewModel_Factory implements Factory<EventListViewModel> {
  private final Provider<CameraRepository> cameraRepositoryProvider;

  private final Provider<EventRepository> eventRepositoryProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<DrarinexPreferences> drarinexPreferencesProvider;

  public EventListViewModel_Factory(Provider<CameraRepository> cameraRepositoryProvider,
      Provider<EventRepository> eventRepositoryProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<DrarinexPreferences> drarinexPreferencesProvider) {
    this.cameraRepositoryProvider = cameraRepositoryProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.resourceProvider = resourceProvider;
    this.drarinexPreferencesProvider = drarinexPreferencesProvider;
  }

  @Override
  public EventListViewModel get() {
    // Each call returns a fresh EventListViewModel; the factory holds no view model itself.
    return newInstance(cameraRepositoryProvider, eventRepositoryProvider, resourceProvider, drarinexPreferencesProvider);
  }

  public static EventListViewModel_Factory create(
      Provider<CameraRepository> cameraRepositoryProvider,
      Provider<EventRepository> eventRepositoryProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<DrarinexPreferences> drarinexPreferencesProvider) {
    return new EventListViewModel_Factory(cameraRepositoryProvider, eventRepositoryProvider, resourceProvider, drarinexPreferencesProvider);
  }

  /**
   * Because it takes providers, this method can build a view model without any factory instance; a
   * provider that throws stops construction.
   */
  public static EventListViewModel newInstance(
      Provider<CameraRepository> cameraRepository, Provider<EventRepository> eventRepository,
      Provider<ResourceProvider> resourceProvider,
      Provider<DrarinexPreferences> drarinexPreferences) {
    // The order of these values must follow the parameters of the EventListViewModel constructor.
    return new EventListViewModel(cameraRepository.get(), eventRepository.get(), resourceProvider.get(), drarinexPreferences.get());
  }
}
