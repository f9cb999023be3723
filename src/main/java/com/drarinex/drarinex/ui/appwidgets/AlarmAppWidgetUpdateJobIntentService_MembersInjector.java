package com.drarinex.drarinex.ui.appwidgets;

import android.appwidget.AppWidgetManager;

import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.domain.DrarinexPreferences;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AlarmAppWidgetUpdateJobIntentService_MembersInjector implements MembersInjector<AlarmAppWidgetUpdateJobIntentService> {
  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<AppWidgetManager> appWidgetManagerProvider;

  private final Provider<AlarmAppWidgetUpdater> alarmAppWidgetUpdaterProvider;

  private final Provider<AlarmRepository> alarmRepositoryProvider;

  public AlarmAppWidgetUpdateJobIntentService_MembersInjector(
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<AppWidgetManager> appWidgetManagerProvider,
      Provider<AlarmAppWidgetUpdater> alarmAppWidgetUpdaterProvider,
      Provider<AlarmRepository> alarmRepositoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.appWidgetManagerProvider = appWidgetManagerProvider;
    this.alarmAppWidgetUpdaterProvider = alarmAppWidgetUpdaterProvider;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
  }

  public static MembersInjector<AlarmAppWidgetUpdateJobIntentService> create(
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<AppWidgetManager> appWidgetManagerProvider,
      Provider<AlarmAppWidgetUpdater> alarmAppWidgetUpdaterProvider,
      Provider<AlarmRepository> alarmRepositoryProvider) {
    return new AlarmAppWidgetUpdateJobIntentService_MembersInjector(preferencesProvider, appWidgetManagerProvider, alarmAppWidgetUpdaterProvider, alarmRepositoryProvider);
  }

  @Override
  public void injectMembers(AlarmAppWidgetUpdateJobIntentService instance) {
    injectPreferences(instance, preferencesProvider.get());
    injectAppWidgetManager(instance, appWidgetManagerProvider.get());
    injectAlarmAppWidgetUpdater(instance, alarmAppWidgetUpdaterProvider.get());
    injectAlarmRepository(instance, alarmRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.appwidgets.AlarmAppWidgetUpdateJobIntentService.preferences")
  public static void injectPreferences(AlarmAppWidgetUpdateJobIntentService instance,
      DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.appwidgets.AlarmAppWidgetUpdateJobIntentService.appWidgetManager")
  public static void injectAppWidgetManager(AlarmAppWidgetUpdateJobIntentService instance,
      AppWidgetManager appWidgetManager) {
    instance.appWidgetManager = appWidgetManager;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.appwidgets.AlarmAppWidgetUpdateJobIntentService.alarmAppWidgetUpdater")
  public static void injectAlarmAppWidgetUpdater(AlarmAppWidgetUpdateJobIntentService instance,
      AlarmAppWidgetUpdater alarmAppWidgetUpdater) {
    instance.alarmAppWidgetUpdater = alarmAppWidgetUpdater;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.appwidgets.AlarmAppWidgetUpdateJobIntentService.alarmRepository")
  public static void injectAlarmRepository(AlarmAppWidgetUpdateJobIntentService instance,
      AlarmRepository alarmRepository) {
    instance.alarmRepository = alarmRepository;
  }
}
