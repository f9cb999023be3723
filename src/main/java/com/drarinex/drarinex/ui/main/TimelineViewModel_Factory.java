package com.drarinex.drarinex.ui.main;

import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.repository.IncidentRepository;
import com.drarinex.domain.DrarinexPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimelineViewModel_Factory implements Factory<TimelineViewModel> {
  private final Provider<IncidentRepository> incidentRepositoryProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<DrarinexPreferences> preferencesProvider;

  public TimelineViewModel_Factory(Provider<IncidentRepository> incidentRepositoryProvider,
      Provider<DBAdapter> dbAdapterProvider, Provider<DrarinexPreferences> preferencesProvider) {
    this.incidentRepositoryProvider = incidentRepositoryProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public TimelineViewModel get() {
    return newInstance(incidentRepositoryProvider.get(), dbAdapterProvider.get(), preferencesProvider.get());
  }

  public static TimelineViewModel_Factory create(
      Provider<IncidentRepository> incidentRepositoryProvider,
      Provider<DBAdapter> dbAdapterProvider, Provider<DrarinexPreferences> preferencesProvider) {
    return new TimelineViewModel_Factory(incidentRepositoryProvider, dbAdapterProvider, preferencesProvider);
  }

  public static TimelineViewModel newInstance(IncidentRepository incidentRepository,
      DBAdapter dbAdapter, DrarinexPreferences preferences) {
    return new TimelineViewModel(incidentRepository, dbAdapter, preferences);
  }
}
