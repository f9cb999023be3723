/*
 * Supplies the Gson instance from DrarinexModule.createGson; there are no dependencies, and each
 * get() asks the module again because the factory holds no result.
 */
package com.drarinex.drarinex.injection;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DrarinexModule_ProvideGsonFactory implements Factory<Gson> {
  private final DrarinexModule module;

  public DrarinexModule_ProvideGsonFactory(DrarinexModule module) {  
    this.module = module;
  }

  public static DrarinexModule_ProvideGsonFactory create(DrarinexModule module) {  
    return new DrarinexModule_ProvideGsonFactory(module);
  }

  public static Gson provideGson(DrarinexModule module) {
    return proxyProvideGson(module);
  }

  @Override public Gson get() {    return provideGson(module);
  }

  public static Gson proxyProvideGson(DrarinexModule instance) {
    // A null from createGson is rejected with NullPointerException rather than handed to callers.
    return Preconditions.checkNotNull(instance.createGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

}
