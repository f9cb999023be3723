package com.drarinex.drarinex.fragments;

import android.content.ContentResolver;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.data.repository.AlarmRepository;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;

import dagger.MembersInjector;

/**
 * Sets the fields of AlarmScheduleFragment that inject() fills. That is why they are
 * package-private rather than private, and why they are not ready before inject() runs.
 */
public final class AlarmScheduleFragment_MembersInjector implements MembersInjector<AlarmScheduleFragment> {
    public static void injectApiClient(AlarmScheduleFragment instance, DrarinexAPIClient apiClient) {
        instance.apiClient = apiClient;
    }

    public static void injectPreferences(AlarmScheduleFragment instance, DrarinexPreferences preferences) {
        instance.preferences = preferences;
    }

    /**
     * dbAdapter is read in onActivityCreated, so it must be set before that point.
     */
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
