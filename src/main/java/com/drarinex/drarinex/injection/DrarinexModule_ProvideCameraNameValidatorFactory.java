/*
 * Supplies a Validator of String built by the module's createCameraNameValidator from a Context
 * taken from a Provider.
 */
package com.drarinex.drarinex.injection;

import android.content.Context;

import com.drarinex.drarinex.utils.Validator.Validator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrarinexModule_ProvideCameraNameValidatorFactory implements Factory<Validator<String>> {
    private final DrarinexModule module;
    private final Provider<Context> contextProvider;

    /**
     * The Context provider is stored but not read until get() runs.
     */
    public DrarinexModule_ProvideCameraNameValidatorFactory(DrarinexModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Validator<String> get() {
        // No validator is kept between calls.
        return provideInstance(module, contextProvider);
    }

    public static DrarinexModule_ProvideCameraNameValidatorFactory create(DrarinexModule module, Provider<Context> contextProvider) {
        return new DrarinexModule_ProvideCameraNameValidatorFactory(module, contextProvider);
    }

    public static Validator<String> provideInstance(DrarinexModule module, Provider<Context> contextProvider) {
        // The Context is resolved on each call, then passed straight to the module through the
        // proxy below.
        return proxyProvideCameraNameValidator(module, contextProvider.get());
    }

    /**
     * Proxies {@link DrarinexModule#createCameraNameValidator(Context)}.
     */
    public static Validator<String> proxyProvideCameraNameValidator(DrarinexModule instance, Context context) {
        // A null validator from the module is turned into a NullPointerException with this
        // message, so get() either returns a validator or throws.
        return Preconditions.checkNotNull(
                instance.createCameraNameValidator(context),
                            "Cannot return null from a non-@Nullable @Provides method");
    }
}
