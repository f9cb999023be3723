/*
 * Fills three fields of a SelectAlarmFragment: the view-model factory, preferences and the alarm
 * repository. injectMembers asks each provider for a value in turn and passes it to its static
 * setter, which can also be called alone with a ready value.
 */
package com.drarinex.drarinex.ui.camera.add;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;
import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.domain.DrarinexPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectAlarmFragment_MembersInjector implements MembersInjector<SelectAlarmFragment> {
  private final Provider<DrarinexViewModelFactory> viewModelFactoryProvider;

  private final Provider<DrarinexPreferences> mPreferencesProvider;

  private final Provider<AlarmRepository> mAlarmRepositoryProvider;

  /**
   * Keeps the providers only; none is asked for a value until injectMembers runs, so building the
   * injector fetches nothing.
   */
  public SelectAlarmFragment_MembersInjector(Provider<DrarinexViewModelFactory> viewModelFactoryProvider,
      Provider<DrarinexPreferences> mPreferencesProvider,
      Provider<AlarmRepository> mAlarmRepositoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.mPreferencesProvider = mPreferencesProvider;
    this.mAlarmRepositoryProvider = mAlarmRepositoryProvider;
  }

  /**
   * If a provider throws, the fields after it in this order are left as they were.
   */
  @Override
  public void injectMembers(SelectAlarmFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectMPreferences(instance, mPreferencesProvider.get());
    injectMAlarmRepository(instance, mAlarmRepositoryProvider.get());
  }

  public static void injectViewModelFactory(SelectAlarmFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectMPreferences(SelectAlarmFragment instance, DrarinexPreferences mPreferences) {
    instance.mPreferences = mPreferences;
  }

  /**
   * Writes the given repository straight into the fragment field mAlarmRepository; a null argument
   * is stored as is.
   */
  public static void injectMAlarmRepository(SelectAlarmFragment instance,
      AlarmRepository mAlarmRepository) {
    instance.mAlarmRepository = mAlarmRepository;
  }
}
