/*
 * Dagger member injector for AlarmAppWidget. injectMembers resolves the database adapter and
 * preferences providers when called and stores the results in the widget's mDBAdapter and
 * mPreferences fields through the static inject methods. Callers can also use those methods to set
 * a single field without providers.
 */
package com.drarinex.drarinex.appwidgets;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AlarmAppWidget_MembersInjector implements MembersInjector<AlarmAppWidget> {

    private final Provider<DBAdapter> dbAdapterProvider;

    private final Provider<DrarinexPreferences> preferencesProvider;

    public AlarmAppWidget_MembersInjector(Provider<DBAdapter> dbAdapterProvider,
            Provider<DrarinexPreferences> preferencesProvider) {
        this.dbAdapterProvider = dbAdapterProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public void injectMembers(AlarmAppWidget instance) {
        // If this get() throws, neither field is set.
        injectDbAdapter(instance, dbAdapterProvider.get());
        injectPreferences(instance, preferencesProvider.get());
    }

    public static void injectDbAdapter(AlarmAppWidget instance, DBAdapter dbAdapter) {
        instance.mDBAdapter = dbAdapter;
    }

    public static void injectPreferences(AlarmAppWidget instance, DrarinexPreferences preferences) {
        instance.mPreferences = preferences;
    }
}
