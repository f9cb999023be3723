/*
 * Dagger members injector that fills the five package-private dependency fields of an
 * OrderCameraAdapter from their providers. injectMembers calls get() on each provider once per
 * call, in a fixed order, and hands each value to a static setter. Those setters can also set a
 * single field on its own.
 */
package com.drarinex.drarinex.adapter;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.file.FileAccessManager;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderCameraAdapter_MembersInjector implements MembersInjector<OrderCameraAdapter> {
  private final Provider<DrarinexAPIClient> apiClientProvider;

  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<FileAccessManager> fileAccessManagerProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  /**
   * The providers are stored, not queried, so no dependency is obtained until injectMembers runs.
   */
  public OrderCameraAdapter_MembersInjector(
      Provider<DrarinexAPIClient> apiClientProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<Picasso> picassoProvider,
      Provider<FileAccessManager> fileAccessManagerProvider,
      Provider<DBAdapter> dbAdapterProvider) {
    this.apiClientProvider = apiClientProvider;
    this.preferencesProvider = preferencesProvider;
    this.picassoProvider = picassoProvider;
    this.fileAccessManagerProvider = fileAccessManagerProvider;
    this.dbAdapterProvider = dbAdapterProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<OrderCameraAdapter> create(
      Provider<DrarinexAPIClient> apiClientProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<Picasso> picassoProvider,
      Provider<FileAccessManager> fileAccessManagerProvider,
      Provider<DBAdapter> dbAdapterProvider) {
    return new OrderCameraAdapter_MembersInjector(apiClientProvider, preferencesProvider, picassoProvider, fileAccessManagerProvider, dbAdapterProvider);
  }

  /**
   * Each call fetches values from the providers again, so injecting a second time overwrites all
   * five fields.
   */
  @Override
  public void injectMembers(OrderCameraAdapter instance) {
    injectApiClient(instance, apiClientProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectFileAccessManager(instance, fileAccessManagerProvider.get());
    injectDbAdapter(instance, dbAdapterProvider.get());
  }

  /**
   * The static setters assign the field directly with no null check, so a provider that yields
   * null leaves that field null.
   */
  public static void injectApiClient(OrderCameraAdapter instance, DrarinexAPIClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectPreferences(OrderCameraAdapter instance, DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectPicasso(OrderCameraAdapter instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectFileAccessManager(OrderCameraAdapter instance,
      FileAccessManager fileAccessManager) {
    instance.fileAccessManager = fileAccessManager;
  }

  public static void injectDbAdapter(OrderCameraAdapter instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }
}
