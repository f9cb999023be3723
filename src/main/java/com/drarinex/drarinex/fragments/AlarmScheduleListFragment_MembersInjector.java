package com.drarinex.drarinex.fragments;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.data.repository.AlarmRepository;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;

import dagger.MembersInjector;

/**
 * Copies each dependency straight onto a package-visible field of the fragment, so those fields
 * must stay non-private and keep these names.
 */
public final class AlarmScheduleListFragment_MembersInjector implements MembersInjector<AlarmScheduleListFragment> {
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
