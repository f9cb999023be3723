/*
 * Supplies a RegistrationManager that DrarinexModule.createRegistrationManager builds from a
 * Context taken from the injected provider. get() goes through provideInstance, which resolves the
 * Context, and then proxyProvideRegistrationManager, which calls the module and rejects null.
 */
package com.drarinex.drarinex.injection;

import android.content.Context;

import com.drarinex.drarinex.tool.RegistrationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrarinexModule_ProvideRegistrationManagerFactory implements Factory<RegistrationManager> {
  private final DrarinexModule module;

  private final Provider<Context> contextProvider;

  public DrarinexModule_ProvideRegistrationManagerFactory(DrarinexModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RegistrationManager get() {
    return provideInstance(module, contextProvider);
  }

  public static DrarinexModule_ProvideRegistrationManagerFactory create(DrarinexModule module,
      Provider<Context> contextProvider) {
    return new DrarinexModule_ProvideRegistrationManagerFactory(module, contextProvider);
  }

  public static RegistrationManager provideInstance(DrarinexModule module,
      Provider<Context> contextProvider) {
    // The Context is fetched from its provider on each call, just before the module method runs.
    return proxyProvideRegistrationManager(module, contextProvider.get());
  }

  public static RegistrationManager proxyProvideRegistrationManager(DrarinexModule instance,
      Context context) {
    RegistrationManager manager = instance.createRegistrationManager(context);
    // A null manager raises a NullPointerException with this message.
    Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
    return manager;
  }
}
