/*
 * Sets the three injected fields of an ErrorReceiver from their providers. injectMembers fetches
 * one value per provider and passes it to a static setter; the setters can be called on their own
 * to set a single field.
 */
package com.drarinex.drarinex.receivers;

import android.app.NotificationManager;

import com.drarinex.drarinex.utils.NotificationHelper;
import com.drarinex.domain.DrarinexPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ErrorReceiver_MembersInjector implements MembersInjector<ErrorReceiver> {

    /**
     * Held as providers, so a value is fetched on each injection rather than once at construction.
     */
    private final Provider<DrarinexPreferences> getDrarinexPreferencesProvider;
    private final Provider<NotificationManager> getNotificationManagerProvider;
    private final Provider<NotificationHelper> getNotificationHelperProvider;

    /**
     * Only stores the providers; a null provider would fail later, in injectMembers.
     */
    public ErrorReceiver_MembersInjector(Provider<DrarinexPreferences> getDrarinexPreferencesProvider,
                                         Provider<NotificationManager> getNotificationManagerProvider,
                                         Provider<NotificationHelper> getNotificationHelperProvider) {
        this.getDrarinexPreferencesProvider = getDrarinexPreferencesProvider;
        this.getNotificationManagerProvider = getNotificationManagerProvider;
        this.getNotificationHelperProvider = getNotificationHelperProvider;
    }

    @Override
    public void injectMembers(ErrorReceiver instance) {
        // Preferences first, then notification manager, then helper; a provider that throws leaves
        // the later fields null.
        injectPreferences(instance, getDrarinexPreferencesProvider.get());
        injectNotificationManager(instance, getNotificationManagerProvider.get());
        injectNotificationHelper(instance, getNotificationHelperProvider.get());
    }

    public static void injectPreferences(ErrorReceiver instance, DrarinexPreferences drarinexPreferencesappended) {
        // Direct field write, which is why the receiver's @Inject fields are package-visible.
        instance.preferences = drarinexPreferencesappended;
    }

    public static void injectNotificationManager(ErrorReceiver instance, NotificationManager notificationManagerappended) {
        // Supplies the manager that showLocationSettingsNotification posts through.
        instance.notificationManager = notificationManagerappended;
    }

    public static void injectNotificationHelper(ErrorReceiver instance, NotificationHelper notificationHelperappended) {
        // Supplies the helper whose default channel id the notification builder uses.
        instance.notificationHelper = notificationHelperappended;
    }
}
