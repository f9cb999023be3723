/*
 * Builds AlarmAddContactDetailViewModel instances for Dagger from one stored AlarmRepository
 * provider. Each get creates a new view model and asks the provider for a repository.
 */
package com.drarinex.drarinex.ui.alarm;

import com.drarinex.data.repository.AlarmRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlarmAddContactDetailViewModel_Factory implements Factory<AlarmAddContactDetailViewModel> {
  private final Provider<AlarmRepository> alarmRepositoryProvider;

  public AlarmAddContactDetailViewModel_Factory(
      Provider<AlarmRepository> alarmRepositoryProvider) {
    this.alarmRepositoryProvider = alarmRepositoryProvider;
  }

  @Override
  public AlarmAddContactDetailViewModel get() {
    // Passes the provider itself, not a repository, because newInstance takes the Provider.
    return newInstance(alarmRepositoryProvider);
  }

  public static AlarmAddContactDetailViewModel_Factory create(
      Provider<AlarmRepository> alarmRepositoryProvider) {
    return new AlarmAddContactDetailViewModel_Factory(alarmRepositoryProvider);
  }

  /**
   * Unlike newInstance in AlarmAddViewModel_Factory, this takes the Provider and calls get inside,
   * so a provider that throws fails here rather than in the caller.
   */
  public static AlarmAddContactDetailViewModel newInstance(
      Provider<AlarmRepository> alarmRepositoryProvider) {
    return new AlarmAddContactDetailViewModel(alarmRepositoryProvider.get());
  }
}
