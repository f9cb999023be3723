/*
 * Supplies the Executor returned by DrarinexModule.getExecutor; the factory has no dependencies,
 * keeps no result and asks the module again on every get().
 */
package com.drarinex.drarinex.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

public final class DrarinexModule_ProvideExecutorFactory implements Factory<Executor> {
  private final DrarinexModule module;

  public DrarinexModule_ProvideExecutorFactory(DrarinexModule module) {  
    this.module = module;
  }

  public static DrarinexModule_ProvideExecutorFactory create(DrarinexModule module) {  
    return new DrarinexModule_ProvideExecutorFactory(module);
  }

  public static Executor provideExecutor(DrarinexModule module) {
    return proxyProvideExecutor(module);
  }

  @Override public Executor get() {    return provideExecutor(module);
  }

  public static Executor proxyProvideExecutor(DrarinexModule instance) {
    // Only a null return is rejected, with NullPointerException; whether the same Executor comes
    // back each time depends on getExecutor.
    return Preconditions.checkNotNull(instance.getExecutor(), "Cannot return null from a non-@Nullable @Provides method");
  }

}
