/*
 * Fills the four dependency fields of an AlarmScheduleListFragment from Dagger providers. The
 * constructor stores one Provider per dependency. injectMembers then calls get on each provider in
 * turn and hands the result to a static setter that assigns the fragment's package-private field
 * directly. Each static setter touches only the instance it is given, so it can also be called on
 * its own to set a single field.
 */
package com.drarinex.drarinex.fragments;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.data.repository.AlarmRepository;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AlarmScheduleListFragment_MembersInjector implements MembersInjector<AlarmScheduleListFragment> {
    private final Provider<DrarinexAPIClient> drarinexAPIClientProvider;
    private final Provider<DrarinexPreferences> drarinexPreferencesProvider;
    private final Provider<DBAdapter> dbAdapterProvider;
    private final Provider<AlarmRepository> alarmRepositoryProvider;

    public AlarmScheduleListFragment_MembersInjector(Provider<DrarinexAPIClient> drarinexAPIClientProvider,
            Provider<DrarinexPreferences> drarinexPreferencesProvider, Provider<DBAdapter> dbAdapterProvider,
            Provider<AlarmRepository> alarmRepositoryProvider) {
        this.drarinexAPIClientProvider = drarinexAPIClientProvider;
        this.drarinexPreferencesProvider = drarinexPreferencesProvider;
        this.dbAdapterProvider = dbAdapterProvider;
        this.alarmRepositoryProvider = alarmRepositoryProvider;
    }

    /**
     * Every call asks each provider afresh, so whether two fragments share an object depends on
     * how that provider is scoped, not on this class. Fields are set in the fixed order API
     * client, preferences, database adapter, repository.
     */
    @Override
    public void injectMembers(AlarmScheduleListFragment instance) {
        injectDrarinexAPIClient(instance, drarinexAPIClientProvider.get());
        injectDrarinexPreferences(instance, drarinexPreferencesProvider.get());
        injectDBAdapter(instance, dbAdapterProvider.get());
        injectAlarmRepository(instance, alarmRepositoryProvider.get());
    }

    /**
     * The setters write straight into package-private fields, so this class has to live in the
     * fragment's package to compile.
     */
    public static void injectDrarinexAPIClient(AlarmScheduleListFragment instance, DrarinexAPIClient drarinexAPIClient) {
        instance.apiClient = drarinexAPIClient;
    }

    public static void injectDrarinexPreferences(AlarmScheduleListFragment instance, DrarinexPreferences drarinexPreferences) {
        instance.preferences = drarinexPreferences;
    }

    public static void injectDBAdapter(AlarmScheduleListFragment instance, DBAdapter dbAdapter) {
        instance.dbAdapter = dbAdapter;
    }

    public static void injectAlarmRepository(AlarmScheduleListFragment instance, AlarmRepository alarmRepository) {
        instance.alarmRepository = alarmRepository;
    }
}
