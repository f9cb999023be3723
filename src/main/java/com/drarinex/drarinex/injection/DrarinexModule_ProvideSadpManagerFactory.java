/*
 * Gives out the SadpManager built by DrarinexModule.provideSadpManager. That method takes no
 * arguments, so this factory stores only the module.
 */
package com.drarinex.drarinex.injection;

import com.hikvision.sadp.SadpManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DrarinexModule_ProvideSadpManagerFactory implements Factory<SadpManager> {
  private final DrarinexModule module;

  public DrarinexModule_ProvideSadpManagerFactory(DrarinexModule module) {
    this.module = module;
  }

  /**
   * Calls provideSadpManager anew each time and throws NullPointerException with the message below
   * on a null result.
   */
  @Override
  public SadpManager get() {
    return Preconditions.checkNotNull(
        module.provideSadpManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DrarinexModule_ProvideSadpManagerFactory create(DrarinexModule module) {
    return new DrarinexModule_ProvideSadpManagerFactory(module);
  }
}
