/*
 * Supplies an Otto Bus by calling the module's createBus each time get() is invoked; there are no
 * other dependencies.
 */
package com.drarinex.drarinex.injection;

import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DrarinexModule_ProvideBusFactory implements Factory<Bus> {
    private final DrarinexModule module;

    public DrarinexModule_ProvideBusFactory(DrarinexModule module) {
        this.module = module;
    }

    @Override
    public Bus get() {
        // No instance is kept here, so each call reaches createBus again.
        return provideInstance(module);
    }

    public static DrarinexModule_ProvideBusFactory create(DrarinexModule module) {
        return new DrarinexModule_ProvideBusFactory(module);
    }

    public static Bus provideInstance(DrarinexModule module) {
        return proxyProvideBus(module);
    }

    /**
     * Proxies {@link DrarinexModule#createBus()}.
     */
    public static Bus proxyProvideBus(DrarinexModule instance) {
        // A null Bus from the module raises a NullPointerException with this message instead of
        // being returned to the caller of get().
        return Preconditions.checkNotNull(
                instance.createBus(),
                            "Cannot return null from a non-@Nullable @Provides method");
    }
}
