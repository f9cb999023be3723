/*
 * Supplies a string validator by passing the Context from its provider to
 * DrarinexModule.createEmailValidator; get() resolves the Context on every call, and
 * Preconditions.checkNotNull rejects a null validator with NullPointerException.
 */
package com.drarinex.drarinex.injection;

import android.content.Context;

import com.drarinex.drarinex.utils.Validator.Validator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrarinexModule_ProvideEmailValidatorFactory implements Factory<Validator<String>> {
  private final DrarinexModule module;

  private final Provider<Context> contextProvider;

  public DrarinexModule_ProvideEmailValidatorFactory(DrarinexModule module, Provider<Context> contextProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static DrarinexModule_ProvideEmailValidatorFactory create(DrarinexModule module, Provider<Context> contextProvider) {  
    return new DrarinexModule_ProvideEmailValidatorFactory(module, contextProvider);
  }

  public static Validator<String> provideEmailValidator(DrarinexModule module, Provider<Context> contextProvider) {
    return proxyProvideEmailValidator(module, contextProvider.get());
  }

  @Override public Validator<String> get() {    return provideEmailValidator(module, contextProvider);
  }

  /**
   * Can be called directly with a Context already at hand; a null module here fails with
   * NullPointerException at the method call, before the null check runs.
   */
  public static Validator<String> proxyProvideEmailValidator(DrarinexModule instance, Context context) {
    return Preconditions.checkNotNull(instance.createEmailValidator(context), "Cannot return null from a non-@Nullable @Provides method");
  }

}
