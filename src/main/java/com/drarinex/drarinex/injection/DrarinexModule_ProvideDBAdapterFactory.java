/*
 * Supplies a DBAdapter by calling the module's createDbAdapter on each get(), needing no
 * dependencies besides the module.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.data.db.DBAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DrarinexModule_ProvideDBAdapterFactory implements Factory<DBAdapter> {
    private final DrarinexModule module;

    public DrarinexModule_ProvideDBAdapterFactory(DrarinexModule module) {
        // The module is the only state; it is fixed for the factory's lifetime.
        this.module = module;
    }

    @Override
    public DBAdapter get() {
        // No adapter is stored here, so repeated calls reach the module each time.
        return provideInstance(module);
    }

    public static DrarinexModule_ProvideDBAdapterFactory create(DrarinexModule module) {
        return new DrarinexModule_ProvideDBAdapterFactory(module);
    }

    public static DBAdapter provideInstance(DrarinexModule module) {
        return proxyProvideDbAdapter(module);
    }

    /**
     * Proxies {@link DrarinexModule#createDbAdapter()}.
     */
    public static DBAdapter proxyProvideDbAdapter(DrarinexModule instance) {
        // A null adapter from the module raises a NullPointerException with this message.
        return Preconditions.checkNotNull(
                instance.createDbAdapter(),
                            "Cannot return null from a non-@Nullable @Provides method");
    }
}
