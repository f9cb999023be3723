/*
 * Provides a map from String keys to CameraDstPreset values by passing a Gson instance to the
 * module's provideCameraDstPresets, checking that the map itself is not null.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.service.camera.CameraDstPreset;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class DrarinexModule_ProvideCameraDstPresetsFactory implements Factory<Map<String, CameraDstPreset>> {
    private final DrarinexModule module;
    private final Provider<Gson> gsonProvider;

    public DrarinexModule_ProvideCameraDstPresetsFactory(DrarinexModule module, Provider<Gson> gsonProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public Map<String, CameraDstPreset> get() {
        // Each get() fetches Gson from its provider and calls the module again; the map is not
        // stored here.
        return provideInstance(module, gsonProvider);
    }

    public static DrarinexModule_ProvideCameraDstPresetsFactory create(DrarinexModule module, Provider<Gson> gsonProvider) {
        return new DrarinexModule_ProvideCameraDstPresetsFactory(module, gsonProvider);
    }

    public static Map<String, CameraDstPreset> provideInstance(DrarinexModule module, Provider<Gson> gsonProvider) {
        return proxyProvideCameraDstPresets(module, gsonProvider.get());
    }

    /**
     * Proxies {@link DrarinexModule#provideCameraDstPresets(Gson)}.
     */
    public static Map<String, CameraDstPreset> proxyProvideCameraDstPresets(DrarinexModule instance, Gson gson) {
        // Only the map reference is checked: a null map throws a NullPointerException with this
        // message, while an empty map or null entries pass through.
        return Preconditions.checkNotNull(
                instance.provideCameraDstPresets(gson),
                            "Cannot return null from a non-@Nullable @Provides method");
    }
}
