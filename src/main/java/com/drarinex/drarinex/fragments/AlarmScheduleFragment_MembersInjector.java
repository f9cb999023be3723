/*
 * Fills AlarmScheduleFragment's API client, preferences, database adapter, content resolver and
 * alarm repository from Dagger providers. injectMembers takes one instance from each provider and
 * writes it straight into the fragment's package-visible fields, so this class must stay in the
 * fragment's package. The static inject methods each set a single field and can also be called on
 * their own.
 */
package com.drarinex.drarinex.fragments;

import android.content.ContentResolver;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.data.repository.AlarmRepository;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AlarmScheduleFragment_MembersInjector implements MembersInjector<AlarmScheduleFragment> {
    private final Provider<DrarinexAPIClient> apiClientProvider;
    private final Provider<DrarinexPreferences> preferencesProvider;
    private final Provider<DBAdapter> dbAdapterProvider;
    private final Provider<ContentResolver> contentResolverProvider;
    private final Provider<AlarmRepository> alarmRepositoryProvider;

    public AlarmScheduleFragment_MembersInjector(Provider<DrarinexAPIClient> apiClientProvider,
            Provider<DrarinexPreferences> preferencesProvider, Provider<DBAdapter> dbAdapterProvider,
            Provider<ContentResolver> contentResolverProvider, Provider<AlarmRepository> alarmRepositoryProvider) {
        this.apiClientProvider = apiClientProvider;
        this.preferencesProvider = preferencesProvider;
        this.dbAdapterProvider = dbAdapterProvider;
        this.contentResolverProvider = contentResolverProvider;
        this.alarmRepositoryProvider = alarmRepositoryProvider;
    }

    @Override
    public void injectMembers(AlarmScheduleFragment instance) {
        // get() is called on each provider once per injection, in this order; whether it returns a
        // shared or a fresh instance depends on that provider's binding.
        injectApiClient(instance, apiClientProvider.get());
        injectPreferences(instance, preferencesProvider.get());
        injectDbAdapter(instance, dbAdapterProvider.get());
        injectContentResolver(instance, contentResolverProvider.get());
        injectAlarmRepository(instance, alarmRepositoryProvider.get());
    }

    /**
     * A plain field write: the value passed in, null included, is stored as given and replaces any
     * earlier one.
     */
    public static void injectApiClient(AlarmScheduleFragment instance, DrarinexAPIClient apiClient) {
        instance.apiClient = apiClient;
    }

    public static void injectPreferences(AlarmScheduleFragment instance, DrarinexPreferences preferences) {
        instance.preferences = preferences;
    }

    public static void injectDbAdapter(AlarmScheduleFragment instance, DBAdapter dbAdapter) {
        instance.dbAdapter = dbAdapter;
    }


    public static void injectContentResolver(AlarmScheduleFragment instance, ContentResolver contentResolver) {
        instance.contentResolver = contentResolver;
    }

    public static void injectAlarmRepository(AlarmScheduleFragment instance, AlarmRepository alarmRepository) {
        instance.alarmRepository = alarmRepository;
    }
}
