/*
 * Fills the three injected fields of an AlertDismissReceiver from their providers. injectMembers
 * takes one value from each provider and hands it to a static setter; the setters can also be
 * called one at a time.
 */
package com.drarinex.drarinex.receivers;

import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.repository.IncidentRepository;
import com.drarinex.domain.DrarinexPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlertDismissReceiver_MembersInjector implements MembersInjector<AlertDismissReceiver> {

    /**
     * Each provider is asked again on every injectMembers call, so whether receivers share an
     * instance depends on how the provider is bound.
     */
    private final Provider<IncidentRepository> getIncidentRepositoryProvider;
    private final Provider<DrarinexPreferences> getDrarinexPreferencesProvider;
    private final Provider<DBAdapter> getDBAdapterProvider;

    /**
     * Stores the providers only; nothing is fetched until injectMembers runs.
     */
    public AlertDismissReceiver_MembersInjector(Provider<IncidentRepository> getIncidentRepositoryProvider,
                                                Provider<DrarinexPreferences> getDrarinexPreferencesProvider,
                                                Provider<DBAdapter> getDBAdapterProvider) {
        this.getIncidentRepositoryProvider = getIncidentRepositoryProvider;
        this.getDrarinexPreferencesProvider = getDrarinexPreferencesProvider;
        this.getDBAdapterProvider = getDBAdapterProvider;
    }

    @Override
    public void injectMembers(AlertDismissReceiver instance) {
        // The order is repository, then preferences, then database adapter; a provider that throws
        // leaves the later fields unset.
        injectIncidentRepository(instance, getIncidentRepositoryProvider.get());
        injectPreferences(instance, getDrarinexPreferencesProvider.get());
        injectDbAdapter(instance, getDBAdapterProvider.get());
    }

    public static void injectIncidentRepository(AlertDismissReceiver instance, IncidentRepository incidentRepositoryappended) {
        // Writes the field directly, so incidentRepository in the receiver must be visible to this
        // package and not private.
        instance.incidentRepository = incidentRepositoryappended;
    }

    public static void injectPreferences(AlertDismissReceiver instance, DrarinexPreferences drarinexPreferencesappended) {
        // The preferences value lands in the field named mPreferences.
        instance.mPreferences = drarinexPreferencesappended;
    }

    public static void injectDbAdapter(AlertDismissReceiver instance, DBAdapter DBAdapterappended) {
        // The adapter lands in the field named mDBAdapter.
        instance.mDBAdapter = DBAdapterappended;
    }
}
