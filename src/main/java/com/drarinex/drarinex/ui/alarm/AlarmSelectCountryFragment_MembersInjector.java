package com.drarinex.drarinex.ui.alarm;

import androidx.lifecycle.ViewModelProvider;

import com.drarinex.data.repository.CountryRepository;

import dagger.MembersInjector;

/**
 * Sets the view-model factory and the country repository on the fragment. Both fields must be
 * visible to this class.
 */
public final class AlarmSelectCountryFragment_MembersInjector implements MembersInjector<AlarmSelectCountryFragment> {
  public static void injectViewModelFactory(AlarmSelectCountryFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectCountryRepository(AlarmSelectCountryFragment instance,
      CountryRepository countryRepository) {
    instance.countryRepository = countryRepository;
  }
}
