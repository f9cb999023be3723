/*
 * Sets the jobs fragment's three dependencies by taking one value from each provider and assigning
 * it, in this order: database adapter, preferences, hub client. injectMembers drives the setters,
 * which are public and static, so they can also be called on their own.
 */
package com.drarinex.drarinex.ui.nvr;

import com.drarinex.drarinex.injection.InjectedFragment_MembersInjector;
import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.domain.DrarinexPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NvrJobsFragment_MembersInjector implements MembersInjector<NvrJobsFragment> {
  @Override
  public void injectMembers(final NvrJobsFragment instance) {
    // Every call to injectMembers calls get on each provider again, so whatever a provider returns
    // at that moment replaces any earlier value.
    injectDBAdapter(instance, dbAdapterProvider.get());
    injectDrarinexPreferences(instance, drarinexPreferencesProvider.get());
    injectHubAPIClient(instance, hubAPIClientProvider.get());
  }

  /**
   * Providers are assigned once in the constructor and are only read afterwards.
   */
  private Provider<DBAdapter> dbAdapterProvider;

  private Provider<DrarinexPreferences> drarinexPreferencesProvider;

  private Provider<HubAPIClient> hubAPIClientProvider;

  public NvrJobsFragment_MembersInjector(
      final Provider<DBAdapter> dbAdapterProvider,
      final Provider<DrarinexPreferences> drarinexPreferencesProvider,
      final Provider<HubAPIClient> hubAPIClientProvider ) {
    this.dbAdapterProvider = dbAdapterProvider;
    this.drarinexPreferencesProvider = drarinexPreferencesProvider;
    this.hubAPIClientProvider = hubAPIClientProvider;
  }

  public static void injectDBAdapter(final NvrJobsFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectDrarinexPreferences(final NvrJobsFragment instance,
      DrarinexPreferences drarinexPreferences) {
    // The field is named preferences, not drarinexPreferences; renaming it means changing this setter
    // too. It is declared by InjectedFragment, whose injector sets it.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences);
  }

  public static void injectHubAPIClient(final NvrJobsFragment instance,
      HubAPIClient hubAPIClient) {
    // Writes the field directly, so mHubAPIClient must stay non-private and reachable from this
    // package.
    instance.mHubAPIClient = hubAPIClient;
  }
}
