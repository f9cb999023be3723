/*
 * Hands out a Context by calling the module's provideAppContext on every get(), with no
 * dependencies of its own and a null check on the result.
 */
package com.drarinex.drarinex.injection;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DrarinexModule_ProvideAppContextFactory implements Factory<Context> {
    private final DrarinexModule module;

    public DrarinexModule_ProvideAppContextFactory(DrarinexModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        // Each call reaches the module again; nothing is stored here.
        return provideInstance(module);
    }

    public static DrarinexModule_ProvideAppContextFactory create(DrarinexModule module) {
        return new DrarinexModule_ProvideAppContextFactory(module);
    }

    public static Context provideInstance(DrarinexModule module) {
        return proxyProvideAppContext(module);
    }

    /**
     * Proxies {@link DrarinexModule#provideAppContext()}.
     */
    public static Context proxyProvideAppContext(DrarinexModule instance) {
        // A null Context from the module becomes a NullPointerException carrying this message
        // rather than a null return.
        return Preconditions.checkNotNull(
                instance.provideAppContext(),
                            "Cannot return null from a non-@Nullable @Provides method");
    }
}
