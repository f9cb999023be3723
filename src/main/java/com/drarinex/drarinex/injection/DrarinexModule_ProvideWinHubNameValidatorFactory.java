/*
 * Supplies a Validator<String> by resolving an Android Context and passing it to
 * DrarinexModule.createWinHubNameValidator. get(), the static provide method and the static proxy
 * form a chain in which each step turns providers into plain values before the module is called.
 */
package com.drarinex.drarinex.injection;

import android.content.Context;

import com.drarinex.drarinex.utils.Validator.Validator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrarinexModule_ProvideWinHubNameValidatorFactory implements Factory<Validator<String>> {
  private final DrarinexModule module;

  /**
   * Queried on each get(), so the validator receives whichever Context the provider returns at
   * that moment.
   */
  private final Provider<Context> contextProvider;

  public DrarinexModule_ProvideWinHubNameValidatorFactory(DrarinexModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Validator<String> get() {
    // Builds a new validator on every call; nothing is cached in this factory.
    return provideWinHubNameValidator(module, contextProvider);
  }

  public static DrarinexModule_ProvideWinHubNameValidatorFactory create(DrarinexModule module,
      Provider<Context> contextProvider) {
    return new DrarinexModule_ProvideWinHubNameValidatorFactory(module, contextProvider);
  }

  public static Validator<String> provideWinHubNameValidator(DrarinexModule module,
      Provider<Context> contextProvider) {
    return proxyProvideWinHubNameValidator(module, contextProvider.get());
  }

  public static Validator<String> proxyProvideWinHubNameValidator(DrarinexModule module,
      Context context) {
    // A null validator from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(module.createWinHubNameValidator(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
