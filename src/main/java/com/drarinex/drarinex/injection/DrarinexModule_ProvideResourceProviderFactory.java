/*
 * Supplies a ResourceProvider by resolving a Context, a WifiManager and a ConnectivityManager and
 * passing them to DrarinexModule.createResourceProvider. get() delegates to provideInstance, which
 * resolves the three providers. proxyProvideResourceProvider then calls the module and rejects a
 * null result.
 */
package com.drarinex.drarinex.injection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrarinexModule_ProvideResourceProviderFactory implements Factory<ResourceProvider> {
  private final DrarinexModule module;

  private final Provider<Context> contextProvider;

  private final Provider<WifiManager> wifiManagerProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  /**
   * The Wi-Fi provider comes before the connectivity provider here, but the module method takes
   * the resolved objects in the same order. Because the two provider types differ, swapping them
   * at a call site fails to compile.
   */
  public DrarinexModule_ProvideResourceProviderFactory(DrarinexModule module,
      Provider<Context> contextProvider, Provider<WifiManager> wifiManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.wifiManagerProvider = wifiManagerProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  @Override
  public ResourceProvider get() {
    // No ResourceProvider is kept here; each get() calls the module again.
    return provideInstance(module, contextProvider, wifiManagerProvider, connectivityManagerProvider);
  }

  public static DrarinexModule_ProvideResourceProviderFactory create(DrarinexModule module,
      Provider<Context> contextProvider, Provider<WifiManager> wifiManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    return new DrarinexModule_ProvideResourceProviderFactory(module, contextProvider, wifiManagerProvider, connectivityManagerProvider);
  }

  public static ResourceProvider provideInstance(DrarinexModule module,
      Provider<Context> contextProvider, Provider<WifiManager> wifiManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    // Providers are queried in argument order: the context, then the Wi-Fi manager, then the
    // connectivity manager.
    return proxyProvideResourceProvider(module, contextProvider.get(), wifiManagerProvider.get(), connectivityManagerProvider.get());
  }

  public static ResourceProvider proxyProvideResourceProvider(DrarinexModule instance,
      Context context, WifiManager wifiManager, ConnectivityManager connectivityManager) {
    ResourceProvider provider = instance.createResourceProvider(context, wifiManager, connectivityManager);
    // A null from the module raises a NullPointerException with this message.
    Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable @Provides method");
    return provider;
  }
}
