/*
 * Supplies a Validator of String made by the module's createCameraUserNameValidator from a Context
 * read out of a Provider; it has the same shape as the camera-name factory but calls a different
 * module method.
 */
package com.drarinex.drarinex.injection;

import android.content.Context;

import com.drarinex.drarinex.utils.Validator.Validator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrarinexModule_ProvideCameraUserNameValidatorFactory implements Factory<Validator<String>> {
    private final DrarinexModule module;
    private final Provider<Context> contextProvider;

    /**
     * Stores the provider; the Context is not requested here.
     */
    public DrarinexModule_ProvideCameraUserNameValidatorFactory(DrarinexModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Validator<String> get() {
        // Every call goes through provideInstance again, so the Context is re-read and the module
        // method re-invoked.
        return provideInstance(module, contextProvider);
    }

    public static DrarinexModule_ProvideCameraUserNameValidatorFactory create(DrarinexModule module, Provider<Context> contextProvider) {
        return new DrarinexModule_ProvideCameraUserNameValidatorFactory(module, contextProvider);
    }

    public static Validator<String> provideInstance(DrarinexModule module, Provider<Context> contextProvider) {
        return proxyProvideCameraUserNameValidator(module, contextProvider.get());
    }

    /**
     * Proxies {@link DrarinexModule#createCameraUserNameValidator(Context)}.
     */
    public static Validator<String> proxyProvideCameraUserNameValidator(DrarinexModule instance, Context context) {
        // A null result from the module causes a NullPointerException with this message rather
        // than a null validator.
        return Preconditions.checkNotNull(
                instance.createCameraUserNameValidator(context),
                            "Cannot return null from a non-@Nullable @Provides method");
    }
}
