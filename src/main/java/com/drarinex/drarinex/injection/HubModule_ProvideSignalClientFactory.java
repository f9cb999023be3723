/*
 * Supplies a RestSignalClient by resolving a HubAPIClient and passing it to
 * HubModule.provideRestSignalClient. get() goes through the static provide method and then the
 * static proxy, which checks the result for null.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.drarinex.nvrwebrtc.RestSignalClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HubModule_ProvideSignalClientFactory implements Factory<RestSignalClient> {
  private final HubModule module;

  /**
   * Resolved on every get(), so each signal client is built from whatever HubAPIClient the
   * provider returns at that time.
   */
  private final Provider<HubAPIClient> hubAPIClientProvider;

  public HubModule_ProvideSignalClientFactory(HubModule module,
      Provider<HubAPIClient> hubAPIClientProvider) {
    this.module = module;
    this.hubAPIClientProvider = hubAPIClientProvider;
  }

  @Override
  public RestSignalClient get() {
    // No instance is cached; repeated calls build new signal clients.
    return provideSignalClient(module, hubAPIClientProvider);
  }

  public static HubModule_ProvideSignalClientFactory create(HubModule module,
      Provider<HubAPIClient> hubAPIClientProvider) {
    return new HubModule_ProvideSignalClientFactory(module, hubAPIClientProvider);
  }

  public static RestSignalClient provideSignalClient(HubModule module,
      Provider<HubAPIClient> hubAPIClientProvider) {
    return proxyProvideSignalClient(module, hubAPIClientProvider.get());
  }

  public static RestSignalClient proxyProvideSignalClient(HubModule module,
      HubAPIClient hubAPIClient) {
    // Throws a NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(module.provideRestSignalClient(hubAPIClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
