/*
 * Builds an AlarmAppWidgetUpdater from an alarm repository, preferences and an AppWidgetManager by
 * delegating to the module's createAlarmAppWidgetUpdater. A call to get() flows to
 * provideInstance, which pulls each dependency from its Provider, then to the proxy method, which
 * invokes the module and rejects a null result.
 */
package com.drarinex.drarinex.injection;

import android.appwidget.AppWidgetManager;

import com.drarinex.drarinex.ui.appwidgets.AlarmAppWidgetUpdater;
import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.domain.DrarinexPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrarinexModule_ProvideAlarmWidgetUpdaterFactory implements Factory<AlarmAppWidgetUpdater> {
    private final DrarinexModule module;
    private final Provider<AlarmRepository> alarmRepositoryProvider;
    private final Provider<DrarinexPreferences> preferencesProvider;
    private final Provider<AppWidgetManager> appWidgetManagerProvider;

    /**
     * Only stores references; no provider is queried here, so dependencies are resolved later, on
     * each get().
     */
    public DrarinexModule_ProvideAlarmWidgetUpdaterFactory(DrarinexModule module, Provider<AlarmRepository> alarmRepositoryProvider, Provider<DrarinexPreferences> preferencesProvider, Provider<AppWidgetManager> appWidgetManagerProvider) {
        this.module = module;
        this.alarmRepositoryProvider = alarmRepositoryProvider;
        this.preferencesProvider = preferencesProvider;
        this.appWidgetManagerProvider = appWidgetManagerProvider;
    }

    @Override
    public AlarmAppWidgetUpdater get() {
        // No result is cached in this class, so every get() resolves all three providers again and
        // calls the module method once more.
        return provideInstance(module, alarmRepositoryProvider, preferencesProvider, appWidgetManagerProvider);
    }

    public static DrarinexModule_ProvideAlarmWidgetUpdaterFactory create(DrarinexModule module, Provider<AlarmRepository> alarmRepositoryProvider, Provider<DrarinexPreferences> preferencesProvider, Provider<AppWidgetManager> appWidgetManagerProvider) {
        return new DrarinexModule_ProvideAlarmWidgetUpdaterFactory(module, alarmRepositoryProvider, preferencesProvider, appWidgetManagerProvider);
    }

    public static AlarmAppWidgetUpdater provideInstance(DrarinexModule module, Provider<AlarmRepository> alarmRepositoryProvider, Provider<DrarinexPreferences> preferencesProvider, Provider<AppWidgetManager> appWidgetManagerProvider) {
        // Providers are read left to right, repository first and widget manager last; if one
        // throws, the module method is never reached.
        return proxyProvideAlarmWidgetUpdater(module, alarmRepositoryProvider.get(), preferencesProvider.get(), appWidgetManagerProvider.get());
    }

    /**
     * Proxies {@link DrarinexModule#createAlarmAppWidgetUpdater(AlarmRepository, DrarinexPreferences, AppWidgetManager)}.
     */
    public static AlarmAppWidgetUpdater proxyProvideAlarmWidgetUpdater(DrarinexModule instance, AlarmRepository alarmRepository, DrarinexPreferences preferences, AppWidgetManager appWidgetManager) {
        // checkNotNull throws a NullPointerException with this message when the module returns
        // null, so get() never hands out null.
        return Preconditions.checkNotNull(
                instance.createAlarmAppWidgetUpdater(alarmRepository, preferences, appWidgetManager),
                            "Cannot return null from a non-@Nullable @Provides method");
    }
}
