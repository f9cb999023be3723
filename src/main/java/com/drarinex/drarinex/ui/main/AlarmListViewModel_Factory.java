/*
 * Builds AlarmListViewModel instances from providers for the alarm repository, widget updater,
 * resource provider and notification helper. get forwards the stored providers to newInstance,
 * which resolves each one and passes the results to the view model constructor; create wraps the
 * constructor for callers that build the factory statically.
 */
package com.drarinex.drarinex.ui.main;

import com.drarinex.drarinex.injection.ResourceProvider;
import com.drarinex.drarinex.ui.appwidgets.AlarmAppWidgetUpdater;
import com.drarinex.drarinex.utils.NotificationHelper;
import com.drarinex.data.repository.AlarmRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlarmListViewModel_Factory implements Factory<AlarmListViewModel> {
  private final Provider<AlarmRepository> alarmRepositoryProvider;

  private final Provider<AlarmAppWidgetUpdater> alarmAppWidgetUpdaterProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  public AlarmListViewModel_Factory(
      Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<AlarmAppWidgetUpdater> alarmAppWidgetUpdaterProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    this.alarmRepositoryProvider = alarmRepositoryProvider;
    this.alarmAppWidgetUpdaterProvider = alarmAppWidgetUpdaterProvider;
    this.resourceProvider = resourceProvider;
    this.notificationHelperProvider = notificationHelperProvider;
  }

  @Override
  public AlarmListViewModel get() {
    // Nothing is cached: every call yields a new AlarmListViewModel built from whatever the
    // providers return at that moment.
    return newInstance(alarmRepositoryProvider, alarmAppWidgetUpdaterProvider, resourceProvider, notificationHelperProvider);
  }

  public static AlarmListViewModel_Factory create(
      Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<AlarmAppWidgetUpdater> alarmAppWidgetUpdaterProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    return new AlarmListViewModel_Factory(alarmRepositoryProvider, alarmAppWidgetUpdaterProvider, resourceProvider, notificationHelperProvider);
  }

  /**
   * Resolves the four providers in argument order; an exception from any of them propagates, and
   * no view model is built.
   */
  public static AlarmListViewModel newInstance(
      Provider<AlarmRepository> alarmRepository,
      Provider<AlarmAppWidgetUpdater> alarmAppWidgetUpdater,
      Provider<ResourceProvider> resourceProvider,
      Provider<NotificationHelper> notificationHelper) {
    // The order here must line up with the parameter list of the AlarmListViewModel constructor.
    return new AlarmListViewModel(alarmRepository.get(), alarmAppWidgetUpdater.get(), resourceProvider.get(), notificationHelper.get());
  }
}
