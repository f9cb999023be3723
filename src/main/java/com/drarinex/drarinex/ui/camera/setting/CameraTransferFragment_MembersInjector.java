/*
 * Fills three package-private fields of CameraTransferFragment, the database adapter, the
 * preferences and the view-model factory, from Providers given at construction. injectMembers asks
 * each provider for a value on every call and passes it to a static setter that assigns the field.
 * The static setters can also be called on their own.
 */
package com.drarinex.drarinex.ui.camera.setting;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.domain.DrarinexPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraTransferFragment_MembersInjector implements MembersInjector<CameraTransferFragment> {
  private final Provider<DBAdapter> dbAdapter;
  private final Provider<DrarinexPreferences> preferences;
  private final Provider<DrarinexViewModelFactory> viewModelFactory;

  public CameraTransferFragment_MembersInjector(Provider<DBAdapter> dbAdapter,
      Provider<DrarinexPreferences> preferences,
      Provider<DrarinexViewModelFactory> viewModelFactory) {
    this.dbAdapter = dbAdapter;
    this.preferences = preferences;
    this.viewModelFactory = viewModelFactory;
  }

  @Override
  public void injectMembers(CameraTransferFragment instance) {
    // Fields are filled in a fixed order: adapter, then preferences, then factory. If a provider
    // throws, the fields after it keep their previous values.
    injectDbAdapter(instance, dbAdapter.get());
    injectPreferences(instance, preferences.get());
    injectViewModelFactory(instance, viewModelFactory.get());
  }

  public static void injectDbAdapter(CameraTransferFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectPreferences(CameraTransferFragment instance, DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectViewModelFactory(CameraTransferFragment instance, DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
