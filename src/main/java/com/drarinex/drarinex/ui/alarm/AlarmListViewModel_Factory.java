/*
 * Dagger factory that builds a new AlarmListViewModel each time get is called. It draws on seven
 * providers: alarm repository, API service, widget updater, timeline updater, database adapter,
 * resource provider and notification helper. Nothing is constructed until get runs. A provider's
 * scope decides whether the view model shares an instance with other objects. create and the
 * constructor take the same arguments in the same order, and get passes them on in that order.
 */
package com.drarinex.drarinex.ui.alarm;

import com.drarinex.drarinex.appwidgets.AlarmAppWidgetUpdater;
import com.drarinex.drarinex.data.net.DrarinexAPIService;
import com.drarinex.drarinex.data.repository.AlarmRepository;
import com.drarinex.drarinex.injection.ResourceProvider;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.ui.main.TimeLineUpdater;
import com.drarinex.drarinex.utils.NotificationHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlarmListViewModel_Factory implements Factory<AlarmListViewModel> {
  /**
   * All fields are final and set once in the constructor, so a factory instance is tied to one
   * fixed set of providers.
   */
  private final Provider<AlarmRepository> alarmRepositoryProvider;

  private final Provider<DrarinexAPIService> drarinexApiServiceProvider;

  private final Provider<AlarmAppWidgetUpdater> alarmAppWidgetUpdaterProvider;

  private final Provider<TimeLineUpdater> timeLineListUpdaterProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<ResourceProvider> resourceProviderProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  public AlarmListViewModel_Factory(Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<DrarinexAPIService> drarinexApiServiceProvider,
      Provider<AlarmAppWidgetUpdater> alarmAppWidgetUpdaterProvider,
      Provider<TimeLineUpdater> timeLineListUpdaterProvider,
      Provider<DBAdapter> dbAdapterProvider, Provider<ResourceProvider> resourceProviderProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    this.alarmRepositoryProvider = alarmRepositoryProvider;
    this.drarinexApiServiceProvider = drarinexApiServiceProvider;
    this.alarmAppWidgetUpdaterProvider = alarmAppWidgetUpdaterProvider;
    this.timeLineListUpdaterProvider = timeLineListUpdaterProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.resourceProviderProvider = resourceProviderProvider;
    this.notificationHelperProvider = notificationHelperProvider;
  }

  @Override
  public AlarmListViewModel get() {
    // Each call builds a new view model and calls every provider once, in constructor order. An
    // exception from any provider aborts construction and nothing is returned.
    return new AlarmListViewModel(alarmRepositoryProvider.get(), drarinexApiServiceProvider.get(), alarmAppWidgetUpdaterProvider.get(), timeLineListUpdaterProvider.get(), dbAdapterProvider.get(), resourceProviderProvider.get(), notificationHelperProvider.get());
  }

  /**
   * Static route to a factory; equivalent to calling the constructor with the same seven
   * providers.
   */
  public static AlarmListViewModel_Factory create(
      Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<DrarinexAPIService> drarinexApiServiceProvider,
      Provider<AlarmAppWidgetUpdater> alarmAppWidgetUpdaterProvider,
      Provider<TimeLineUpdater> timeLineListUpdaterProvider,
      Provider<DBAdapter> dbAdapterProvider, Provider<ResourceProvider> resourceProviderProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    return new AlarmListViewModel_Factory(alarmRepositoryProvider, drarinexApiServiceProvider, alarmAppWidgetUpdaterProvider, timeLineListUpdaterProvider, dbAdapterProvider, resourceProviderProvider, notificationHelperProvider);
  }
}
