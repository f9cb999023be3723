/*
 * Sets the preferences and database fields of the messaging service. injectMembers pulls a value
 * from each of the two providers. The static methods set one field from a value the caller
 * supplies.
 */
package com.drarinex.drarinex.fcm;

import com.drarinex.data.db.DBAdapter;
import com.drarinex.domain.DrarinexPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DrarinexFirebaseMessagingService_MembersInjector
    implements MembersInjector<DrarinexFirebaseMessagingService> {
  private final Provider<DrarinexPreferences> mPreferencesProvider;

  private final Provider<DBAdapter> mDBAdapterProvider;

  public DrarinexFirebaseMessagingService_MembersInjector(
      Provider<DrarinexPreferences> mPreferencesProvider,
      Provider<DBAdapter> mDBAdapterProvider) {
    this.mPreferencesProvider = mPreferencesProvider;
    this.mDBAdapterProvider = mDBAdapterProvider;
  }

  public static MembersInjector<DrarinexFirebaseMessagingService> create(
      Provider<DrarinexPreferences> mPreferencesProvider,
      Provider<DBAdapter> mDBAdapterProvider) {
    return new DrarinexFirebaseMessagingService_MembersInjector(
        mPreferencesProvider, mDBAdapterProvider);
  }

  @Override
  public void injectMembers(DrarinexFirebaseMessagingService instance) {
    // Preferences are read for the access-token check and the database adapter stores each
    // payload, so both must be set before onMessageReceived runs.
    instance.mPreferences = mPreferencesProvider.get();
    instance.mDBAdapter = mDBAdapterProvider.get();
  }

  public static void injectMPreferences(
      DrarinexFirebaseMessagingService instance, DrarinexPreferences mPreferences) {
    instance.mPreferences = mPreferences;
  }

  /**
   * Sets only the database adapter field, leaving the preferences field as it was.
   */
  public static void injectMDBAdapter(
      DrarinexFirebaseMessagingService instance, DBAdapter mDBAdapter) {
    instance.mDBAdapter = mDBAdapter;
  }
}
