package com.drarinex.drarinex.appwidgets;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;

/**
 * Sets the widget's database adapter and preferences directly on its fields.
 */
public final class AlarmAppWidget_MembersInjector implements MembersInjector<AlarmAppWidget> {

    public static void injectDbAdapter(AlarmAppWidget instance, DBAdapter dbAdapter) {
        instance.dbAdapter = dbAdapter;
    }

    public static void injectPreferences(AlarmAppWidget instance, DrarinexPreferences preferences) {
        instance.preferences = preferences;
    }
}
