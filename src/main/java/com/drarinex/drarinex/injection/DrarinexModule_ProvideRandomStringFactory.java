/*
 * Supplies a RandomString from DrarinexModule.createRandomString, which takes no dependencies.
 * get() calls provideInstance and then proxyProvideRandomString, which calls the module and throws
 * if the module returns null.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.domain.common.RandomString;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DrarinexModule_ProvideRandomStringFactory implements Factory<RandomString> {
  private final DrarinexModule module;

  public DrarinexModule_ProvideRandomStringFactory(DrarinexModule module) {
    this.module = module;
  }

  @Override
  public RandomString get() {
    // Every call asks the module for a RandomString again; nothing is cached in this class.
    return provideInstance(module);
  }

  public static DrarinexModule_ProvideRandomStringFactory create(DrarinexModule module) {
    return new DrarinexModule_ProvideRandomStringFactory(module);
  }

  public static RandomString provideInstance(DrarinexModule module) {
    return proxyProvideRandomString(module);
  }

  public static RandomString proxyProvideRandomString(DrarinexModule instance) {
    RandomString randomString = instance.createRandomString();
    // A null from the module raises a NullPointerException with this message.
    Preconditions.checkNotNull(randomString, "Cannot return null from a non-@Nullable @Provides method");
    return randomString;
  }
}
