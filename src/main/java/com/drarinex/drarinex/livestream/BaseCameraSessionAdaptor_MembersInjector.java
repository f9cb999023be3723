/*
 * Fills the database adapter and preferences fields of a BaseCameraSessionAdaptor from two Dagger
 * providers. injectMembers asks each provider for one value per call and passes it to the matching
 * static setter, which assigns the field directly. Callers that already hold the values can use
 * the static setters on their own.
 */
package com.drarinex.drarinex.livestream;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BaseCameraSessionAdaptor_MembersInjector
    implements MembersInjector<BaseCameraSessionAdaptor> {
  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<DrarinexPreferences> preferencesProvider;

  public BaseCameraSessionAdaptor_MembersInjector(
      Provider<DBAdapter> dbAdapterProvider, Provider<DrarinexPreferences> preferencesProvider) {
    this.dbAdapterProvider = dbAdapterProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public void injectMembers(BaseCameraSessionAdaptor instance) {
    // The database adapter is set before the preferences, and each call fetches anew from the
    // provider.
    injectDbAdapter(instance, dbAdapterProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectDbAdapter(
      BaseCameraSessionAdaptor instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectPreferences(
      BaseCameraSessionAdaptor instance, DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }
}
