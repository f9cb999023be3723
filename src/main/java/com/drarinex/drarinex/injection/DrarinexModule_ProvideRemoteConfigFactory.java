/*
 * Supplies a RemoteConfig from DrarinexModule.createRemoteConfig. That method needs no other
 * dependency, so the factory keeps only the module. get() calls provideInstance, which calls
 * proxyProvideRemoteConfig, and that step throws if the module returns null.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.drarinex.tool.RemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DrarinexModule_ProvideRemoteConfigFactory implements Factory<RemoteConfig> {
  private final DrarinexModule module;

  public DrarinexModule_ProvideRemoteConfigFactory(DrarinexModule module) {
    this.module = module;
  }

  @Override
  public RemoteConfig get() {
    return provideInstance(module);
  }

  public static DrarinexModule_ProvideRemoteConfigFactory create(DrarinexModule module) {
    return new DrarinexModule_ProvideRemoteConfigFactory(module);
  }

  public static RemoteConfig provideInstance(DrarinexModule module) {
    return proxyProvideRemoteConfig(module);
  }

  public static RemoteConfig proxyProvideRemoteConfig(DrarinexModule instance) {
    RemoteConfig config = instance.createRemoteConfig();
    // A null from the module becomes a NullPointerException with this message.
    Preconditions.checkNotNull(config, "Cannot return null from a non-@Nullable @Provides method");
    return config;
  }
}
