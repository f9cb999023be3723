/*
 * Fills the dependency fields of an AlarmSelectCountryFragment from three providers. injectMembers
 * passes a preferences instance to InjectedFragment_MembersInjector for the field that class sets.
 * It then sets the fragment's viewModelFactory and countryRepository. Each value is fetched by its
 * own get() call when injection runs. The static inject methods write the fields directly, so they
 * must not be private.
 */
package com.drarinex.drarinex.ui.alarm;

import androidx.lifecycle.ViewModelProvider;
import com.drarinex.data.repository.CountryRepository;
import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.drarinex.injection.InjectedFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AlarmSelectCountryFragment_MembersInjector implements MembersInjector<AlarmSelectCountryFragment> {
  private final Provider<DrarinexPreferences> preferencesProvider;

  /**
   * Typed as the general ViewModelProvider.Factory, so any factory the provider yields can be
   * assigned.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<CountryRepository> countryRepositoryProvider;

  public AlarmSelectCountryFragment_MembersInjector(Provider<DrarinexPreferences> preferencesProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CountryRepository> countryRepositoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.countryRepositoryProvider = countryRepositoryProvider;
  }

  /**
   * Static factory taking the providers in constructor order.
   */
  public static MembersInjector<AlarmSelectCountryFragment> create(Provider<DrarinexPreferences> preferencesProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CountryRepository> countryRepositoryProvider) {
    return new AlarmSelectCountryFragment_MembersInjector(preferencesProvider, viewModelFactoryProvider, countryRepositoryProvider);
  }

  @Override
  public void injectMembers(AlarmSelectCountryFragment instance) {
    // The InjectedFragment_MembersInjector field is set before the fragment's own two fields.
    InjectedFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectCountryRepository(instance, countryRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.alarm.AlarmSelectCountryFragment.viewModelFactory")
  public static void injectViewModelFactory(AlarmSelectCountryFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * The annotation records the field this method assigns.
   */
  @InjectedFieldSignature("com.drarinex.drarinex.ui.alarm.AlarmSelectCountryFragment.countryRepository")
  public static void injectCountryRepository(AlarmSelectCountryFragment instance, CountryRepository countryRepository) {
    instance.countryRepository = countryRepository;
  }
}
