package com.drarinex.drarinex.ui.alarm;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;
import com.drarinex.drarinex.injection.InjectedFragment_MembersInjector;
import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.domain.DrarinexPreferences;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AlarmPhoneContactDetailFragment_MembersInjector implements MembersInjector<AlarmPhoneContactDetailFragment> {
  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<DrarinexPreferences> drarinexPreferencesProvider;

  private final Provider<AlarmRepository> alarmRepositoryProvider;

  private final Provider<DrarinexViewModelFactory> viewModelFactoryProvider;

  public AlarmPhoneContactDetailFragment_MembersInjector(
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<DrarinexPreferences> drarinexPreferencesProvider,
      Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<DrarinexViewModelFactory> viewModelFactoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.drarinexPreferencesProvider = drarinexPreferencesProvider;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AlarmPhoneContactDetailFragment> create(
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<DrarinexPreferences> drarinexPreferencesProvider,
      Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<DrarinexViewModelFactory> viewModelFactoryProvider) {
    return new AlarmPhoneContactDetailFragment_MembersInjector(preferencesProvider, drarinexPreferencesProvider, alarmRepositoryProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AlarmPhoneContactDetailFragment instance) {
    InjectedFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    injectDrarinexPreferences(instance, drarinexPreferencesProvider.get());
    injectAlarmRepository(instance, alarmRepositoryProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.alarm.AlarmPhoneContactDetailFragment.drarinexPreferences")
  public static void injectDrarinexPreferences(AlarmPhoneContactDetailFragment instance,
      DrarinexPreferences drarinexPreferences) {
    instance.drarinexPreferences = drarinexPreferences;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.alarm.AlarmPhoneContactDetailFragment.alarmRepository")
  public static void injectAlarmRepository(AlarmPhoneContactDetailFragment instance,
      AlarmRepository alarmRepository) {
    instance.alarmRepository = alarmRepository;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.alarm.AlarmPhoneContactDetailFragment.viewModelFactory")
  public static void injectViewModelFactory(AlarmPhoneContactDetailFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
