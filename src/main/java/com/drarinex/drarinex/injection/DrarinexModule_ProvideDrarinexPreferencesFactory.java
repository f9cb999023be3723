/*
 * Returns the module's createPreferences result on each get(), checked for null.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.domain.DrarinexPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for DrarinexPreferences. It needs only the module, which several other factories here then
 * receive through their providers.
 */
public final class DrarinexModule_ProvideDrarinexPreferencesFactory implements Factory<DrarinexPreferences> {
    private final DrarinexModule module;

    public DrarinexModule_ProvideDrarinexPreferencesFactory(DrarinexModule module) {
        // Holds the module only; there are no providers to resolve.
        this.module = module;
    }

    @Override
    public DrarinexPreferences get() {
        // Nothing is cached in this class, so each get() invokes createPreferences again.
        return provideInstance(module);
    }

    public static DrarinexModule_ProvideDrarinexPreferencesFactory create(DrarinexModule module) {
        return new DrarinexModule_ProvideDrarinexPreferencesFactory(module);
    }

    public static DrarinexPreferences provideInstance(DrarinexModule module) {
        return proxyProvideDrarinexPreferences(module);
    }

    /**
     * Proxies {@link DrarinexModule#createPreferences()}.
     */
    public static DrarinexPreferences proxyProvideDrarinexPreferences(DrarinexModule instance) {
        // A null from createPreferences becomes a NullPointerException with this message, so
        // factories that read preferences through their providers never receive null from this
        // path.
        return Preconditions.checkNotNull(
                instance.createPreferences(),
                            "Cannot return null from a non-@Nullable @Provides method");
    }
}
