/*
 * Supplies a PeerConnectionClientManager from HubModule.providePeerConnectionClientManager, which
 * needs a Context, a DBAdapter, a HubAPIClient, DrarinexPreferences, a RestSignalClient and a
 * Gson. The HubAPIClient and RestSignalClient are the types produced by the HubAPIClient and
 * signal client factories in this package. If those factories back these providers, one get() here
 * can set off several module calls. Dependencies are resolved in the static provide method, and
 * the static proxy makes the final module call and rejects null.
 */
package com.drarinex.drarinex.injection;

import android.content.Context;

import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.drarinex.nvrwebrtc.PeerConnectionClientManager;
import com.drarinex.drarinex.nvrwebrtc.RestSignalClient;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.domain.DrarinexPreferences;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HubModule_ProvidePeerConnectionClientManagerFactory implements Factory<PeerConnectionClientManager> {
  /**
   * HubModule instance that builds the manager; kept for the factory's lifetime.
   */
  private final HubModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  /**
   * Provider of the hub API client that the manager receives directly.
   */
  private final Provider<HubAPIClient> hubAPIClientProvider;

  private final Provider<DrarinexPreferences> preferencesProvider;

  /**
   * Provider of the signal client; its own construction in this package also takes a HubAPIClient.
   */
  private final Provider<RestSignalClient> restSignalClientProvider;

  private final Provider<Gson> gsonProvider;

  public HubModule_ProvidePeerConnectionClientManagerFactory(HubModule module,
      Provider<Context> contextProvider, Provider<DBAdapter> dbAdapterProvider,
      Provider<HubAPIClient> hubAPIClientProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<RestSignalClient> restSignalClientProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.hubAPIClientProvider = hubAPIClientProvider;
    this.preferencesProvider = preferencesProvider;
    this.restSignalClientProvider = restSignalClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public PeerConnectionClientManager get() {
    // Each call resolves all six providers again and builds a new manager.
    return providePeerConnectionClientManager(module, contextProvider, dbAdapterProvider, hubAPIClientProvider, preferencesProvider, restSignalClientProvider, gsonProvider);
  }

  public static HubModule_ProvidePeerConnectionClientManagerFactory create(HubModule module,
      Provider<Context> contextProvider, Provider<DBAdapter> dbAdapterProvider,
      Provider<HubAPIClient> hubAPIClientProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<RestSignalClient> restSignalClientProvider, Provider<Gson> gsonProvider) {
    return new HubModule_ProvidePeerConnectionClientManagerFactory(module, contextProvider, dbAdapterProvider, hubAPIClientProvider, preferencesProvider, restSignalClientProvider, gsonProvider);
  }

  public static PeerConnectionClientManager providePeerConnectionClientManager(HubModule module,
      Provider<Context> contextProvider, Provider<DBAdapter> dbAdapterProvider,
      Provider<HubAPIClient> hubAPIClientProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<RestSignalClient> restSignalClientProvider, Provider<Gson> gsonProvider) {
    // Resolution order is context, DBAdapter, HubAPIClient, preferences, RestSignalClient, Gson.
    // If the HubAPIClient and the signal client's own HubAPIClient both come from unscoped
    // providers, the manager and its signal client receive two separate HubAPIClient instances.
    return proxyProvidePeerConnectionClientManager(module, contextProvider.get(), dbAdapterProvider.get(), hubAPIClientProvider.get(), preferencesProvider.get(), restSignalClientProvider.get(), gsonProvider.get());
  }

  public static PeerConnectionClientManager proxyProvidePeerConnectionClientManager(HubModule module,
      Context context, DBAdapter dbAdapter, HubAPIClient hubAPIClient,
      DrarinexPreferences preferences, RestSignalClient restSignalClient, Gson gson) {
    // A null manager from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(module.providePeerConnectionClientManager(context, dbAdapter, hubAPIClient, preferences, restSignalClient, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
