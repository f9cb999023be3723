/*
 * Assigns the three dependency fields of an AlarmSensitivityFragment from Dagger providers. Both
 * create and the constructor only store the providers. injectMembers then fetches one instance
 * from each provider per call and passes it to a static setter, which writes the fragment's
 * package-private field.
 */
package com.drarinex.drarinex.fragments;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.data.repository.AlarmRepository;
import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AlarmSensitivityFragment_MembersInjector implements MembersInjector<AlarmSensitivityFragment> {
    private final Provider<DBAdapter> dbAdapterProvider;
    private final Provider<DrarinexPreferences> drarinexPreferencesProvider;
    private final Provider<AlarmRepository> alarmRepositoryProvider;

    public AlarmSensitivityFragment_MembersInjector(Provider<DBAdapter> dbAdapterProvider, Provider<DrarinexPreferences> drarinexPreferencesProvider, Provider<AlarmRepository> alarmRepositoryProvider) {
        this.dbAdapterProvider = dbAdapterProvider;
        this.drarinexPreferencesProvider = drarinexPreferencesProvider;
        this.alarmRepositoryProvider = alarmRepositoryProvider;
    }

    /**
     * A static factory equivalent to the constructor, returning the instance typed as the
     * MembersInjector interface.
     */
    public static MembersInjector<AlarmSensitivityFragment> create(Provider<DBAdapter> dbAdapterProvider, Provider<DrarinexPreferences> drarinexPreferencesProvider, Provider<AlarmRepository> alarmRepositoryProvider) {
        return new AlarmSensitivityFragment_MembersInjector(dbAdapterProvider, drarinexPreferencesProvider, alarmRepositoryProvider);
    }

    /**
     * Runs in the order database adapter, preferences, repository. It has to finish before the
     * fragment's onActivityCreated, which reads dbAdapter immediately.
     */
    @Override
    public void injectMembers(AlarmSensitivityFragment instance) {
        injectDBAdapter(instance, dbAdapterProvider.get());
        injectDrarinexPreferences(instance, drarinexPreferencesProvider.get());
        injectAlarmRepository(instance, alarmRepositoryProvider.get());
    }

    /**
     * Each setter writes one field and nothing else, so it can be used alone to supply a single
     * dependency.
     */
    public static void injectDBAdapter(AlarmSensitivityFragment instance, DBAdapter dbAdapter) {
        instance.dbAdapter = dbAdapter;
    }

    public static void injectDrarinexPreferences(AlarmSensitivityFragment instance, DrarinexPreferences drarinexPreferences) {
        instance.preferences = drarinexPreferences;
    }

    public static void injectAlarmRepository(AlarmSensitivityFragment instance, AlarmRepository alarmRepository) {
        instance.alarmRepository = alarmRepository;
    }
}
