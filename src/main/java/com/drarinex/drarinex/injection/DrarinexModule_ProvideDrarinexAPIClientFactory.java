/*
 * Adapts DrarinexModule.provideDrarinexAPIClient to the Factory interface. Each get() pulls one
 * value from every stored provider: HTTP client, preferences, database adapter, request
 * interceptor, Gson, event bus and registration manager. It passes them in that order to the
 * module method and throws NullPointerException if the method returns null, so callers never
 * receive a null client.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.data.net.DrarinexRequestInterceptor;
import com.drarinex.drarinex.device.RegistrationManager;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;
import com.google.gson.Gson;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Dagger factory that builds DrarinexAPIClient from DrarinexModule with seven dependencies.
 */
public final class DrarinexModule_ProvideDrarinexAPIClientFactory implements Factory<DrarinexAPIClient> {
  /**
   * Receiver of provideDrarinexAPIClient, held for the factory's whole life.
   */
  private final DrarinexModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<DrarinexRequestInterceptor> requestInterceptorProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Bus> busProvider;

  private final Provider<RegistrationManager> registrationManagerProvider;

  /**
   * The providers are stored one to one and none is called here, so building this factory triggers
   * no database, network or bus setup.
   */
  public DrarinexModule_ProvideDrarinexAPIClientFactory(
      DrarinexModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<DBAdapter> dbAdapterProvider,
      Provider<DrarinexRequestInterceptor> requestInterceptorProvider,
      Provider<Gson> gsonProvider,
      Provider<Bus> busProvider,
      Provider<RegistrationManager> registrationManagerProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.preferencesProvider = preferencesProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.requestInterceptorProvider = requestInterceptorProvider;
    this.gsonProvider = gsonProvider;
    this.busProvider = busProvider;
    this.registrationManagerProvider = registrationManagerProvider;
  }

  /**
   * Every call reads all seven providers again and runs the module method again. A provider that
   * builds a fresh object each time therefore gives each client its own copy of that dependency.
   */
  @Override
  public DrarinexAPIClient get() {
    return Preconditions.checkNotNull(
        module.provideDrarinexAPIClient(
            okHttpClientProvider.get(),
            preferencesProvider.get(),
            dbAdapterProvider.get(),
            requestInterceptorProvider.get(),
            gsonProvider.get(),
            busProvider.get(),
            registrationManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds a new factory per call with the same seven providers; no instance is reused.
   */
  public static DrarinexModule_ProvideDrarinexAPIClientFactory create(
      DrarinexModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<DBAdapter> dbAdapterProvider,
      Provider<DrarinexRequestInterceptor> requestInterceptorProvider,
      Provider<Gson> gsonProvider,
      Provider<Bus> busProvider,
      Provider<RegistrationManager> registrationManagerProvider) {
    return new DrarinexModule_ProvideDrarinexAPIClientFactory(
        module,
        okHttpClientProvider,
        preferencesProvider,
        dbAdapterProvider,
        requestInterceptorProvider,
        gsonProvider,
        busProvider,
        registrationManagerProvider);
  }
}
