package com.drarinex.drarinex.ui.appwidgets;

import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.domain.DrarinexPreferences;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AlarmAppWidget_MembersInjector implements MembersInjector<AlarmAppWidget> {
  private final Provider<AlarmRepository> alarmRepositoryProvider;

  private final Provider<DrarinexPreferences> mPreferencesProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  public AlarmAppWidget_MembersInjector(Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<DrarinexPreferences> mPreferencesProvider, Provider<DBAdapter> dbAdapterProvider) {
    this.alarmRepositoryProvider = alarmRepositoryProvider;
    this.mPreferencesProvider = mPreferencesProvider;
    this.dbAdapterProvider = dbAdapterProvider;
  }

  public static MembersInjector<AlarmAppWidget> create(
      Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<DrarinexPreferences> mPreferencesProvider, Provider<DBAdapter> dbAdapterProvider) {
    return new AlarmAppWidget_MembersInjector(alarmRepositoryProvider, mPreferencesProvider, dbAdapterProvider);
  }

  @Override
  public void injectMembers(AlarmAppWidget instance) {
    injectAlarmRepository(instance, alarmRepositoryProvider.get());
    injectMPreferences(instance, mPreferencesProvider.get());
    injectDbAdapter(instance, dbAdapterProvider.get());
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.appwidgets.AlarmAppWidget.alarmRepository")
  public static void injectAlarmRepository(AlarmAppWidget instance,
      AlarmRepository alarmRepository) {
    instance.alarmRepository = alarmRepository;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.appwidgets.AlarmAppWidget.mPreferences")
  public static void injectMPreferences(AlarmAppWidget instance,
      DrarinexPreferences mPreferences) {
    instance.mPreferences = mPreferences;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.appwidgets.AlarmAppWidget.dbAdapter")
  public static void injectDbAdapter(AlarmAppWidget instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }
}
