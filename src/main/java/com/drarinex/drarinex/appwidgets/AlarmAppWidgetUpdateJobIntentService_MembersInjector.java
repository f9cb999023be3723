package com.drarinex.drarinex.appwidgets;

import android.appwidget.AppWidgetManager;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.data.repository.AlarmRepository;
import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;

/**
 * Sets each injected dependency on the service; each field must be reachable from this package and
 * stays null until its method has run.
 */
public final class AlarmAppWidgetUpdateJobIntentService_MembersInjector implements MembersInjector<AlarmAppWidgetUpdateJobIntentService> {

    public static void injectDbAdapter(AlarmAppWidgetUpdateJobIntentService instance, DBAdapter dbAdapter) {
        instance.dbAdapter = dbAdapter;
    }

    public static void injectPreferences(AlarmAppWidgetUpdateJobIntentService instance, DrarinexPreferences preferences) {
        instance.preferences = preferences;
    }

    public static void injectAppWidgetManager(
            AlarmAppWidgetUpdateJobIntentService instance, AppWidgetManager appWidgetManager) {
        instance.appWidgetManager = appWidgetManager;
    }

    public static void injectUpdater(
            AlarmAppWidgetUpdateJobIntentService instance, AlarmAppWidgetUpdater updater) {
        instance.alarmAppWidgetUpdater = updater;
    }

    public static void injectAlarmRepository(AlarmAppWidgetUpdateJobIntentService instance, AlarmRepository alarmRepository) {
        instance.alarmRepository = alarmRepository;
    }
}
