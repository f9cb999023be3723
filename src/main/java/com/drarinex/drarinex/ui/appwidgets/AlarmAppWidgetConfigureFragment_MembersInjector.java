package com.drarinex.drarinex.ui.appwidgets;

import android.appwidget.AppWidgetManager;

import com.drarinex.drarinex.injection.InjectedFragment_MembersInjector;
import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.domain.DrarinexPreferences;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AlarmAppWidgetConfigureFragment_MembersInjector implements MembersInjector<AlarmAppWidgetConfigureFragment> {
  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<AlarmRepository> alarmRepositoryProvider;

  private final Provider<AppWidgetManager> mAppWidgetManagerProvider;

  public AlarmAppWidgetConfigureFragment_MembersInjector(
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<AppWidgetManager> mAppWidgetManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
    this.mAppWidgetManagerProvider = mAppWidgetManagerProvider;
  }

  public static MembersInjector<AlarmAppWidgetConfigureFragment> create(
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<AppWidgetManager> mAppWidgetManagerProvider) {
    return new AlarmAppWidgetConfigureFragment_MembersInjector(preferencesProvider, alarmRepositoryProvider, mAppWidgetManagerProvider);
  }

  @Override
  public void injectMembers(AlarmAppWidgetConfigureFragment instance) {
    InjectedFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    injectAlarmRepository(instance, alarmRepositoryProvider.get());
    injectMAppWidgetManager(instance, mAppWidgetManagerProvider.get());
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.appwidgets.AlarmAppWidgetConfigureFragment.alarmRepository")
  public static void injectAlarmRepository(AlarmAppWidgetConfigureFragment instance,
      AlarmRepository alarmRepository) {
    instance.alarmRepository = alarmRepository;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.appwidgets.AlarmAppWidgetConfigureFragment.mAppWidgetManager")
  public static void injectMAppWidgetManager(AlarmAppWidgetConfigureFragment instance,
      AppWidgetManager mAppWidgetManager) {
    instance.mAppWidgetManager = mAppWidgetManager;
  }
}
