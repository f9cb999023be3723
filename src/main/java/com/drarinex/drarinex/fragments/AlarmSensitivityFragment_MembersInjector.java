package com.drarinex.drarinex.fragments;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.data.repository.AlarmRepository;
import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;

/**
 * Sets the fragment's package-visible dependency fields directly; the fields must keep these names
 * and stay non-private.
 */
public final class AlarmSensitivityFragment_MembersInjector implements MembersInjector<AlarmSensitivityFragment> {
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
