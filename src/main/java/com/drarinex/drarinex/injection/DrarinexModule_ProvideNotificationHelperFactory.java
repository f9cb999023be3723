/*
 * Creates a NotificationHelper from the system NotificationManager, the app's DrarinexPreferences
 * and a DBAdapter. get() forwards to createInstance, which resolves the three providers in
 * declared order, then to proxyProvideNotificationHelper, which calls the module and rejects null.
 * The factory holds only the module and the three providers and keeps no helper between calls.
 */
package com.drarinex.drarinex.injection;

import android.app.NotificationManager;

import com.drarinex.drarinex.utils.NotificationHelper;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.domain.DrarinexPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds NotificationHelper from the system NotificationManager, DrarinexPreferences and a DBAdapter
 * via DrarinexModule.createNotificationHelper. Each get() produces the module's result afresh.
 */
public final class DrarinexModule_ProvideNotificationHelperFactory implements Factory<NotificationHelper> {
  private final DrarinexModule module;

  /**
   * Source of the system notification service, resolved first on every get().
   */
  private final Provider<NotificationManager> notificationManagerProvider;

  /**
   * Resolved second on each call, so the helper sees the preferences object this provider returns
   * at that moment.
   */
  private final Provider<DrarinexPreferences> preferencesProvider;

  /**
   * Resolved last, just before the module method is invoked.
   */
  private final Provider<DBAdapter> dbAdapterProvider;

  public DrarinexModule_ProvideNotificationHelperFactory(
      DrarinexModule module,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<DBAdapter> dbAdapterProvider) {
    this.module = module;
    this.notificationManagerProvider = notificationManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.dbAdapterProvider = dbAdapterProvider;
  }

  public static DrarinexModule_ProvideNotificationHelperFactory create(
      DrarinexModule module,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<DBAdapter> dbAdapterProvider) {
    return new DrarinexModule_ProvideNotificationHelperFactory(module, notificationManagerProvider, preferencesProvider, dbAdapterProvider);
  }

  public static NotificationHelper createInstance(
      DrarinexModule module,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<DBAdapter> dbAdapterProvider) {
    // If the NotificationManager provider throws, neither preferences nor the database adapter is
    // requested, and createNotificationHelper is not called.
    return proxyProvideNotificationHelper(module, notificationManagerProvider.get(), preferencesProvider.get(), dbAdapterProvider.get());
  }

  public static NotificationHelper proxyProvideNotificationHelper(DrarinexModule instance,
      NotificationManager notificationManager, DrarinexPreferences preferences, DBAdapter dbAdapter) {
    // checkNotNull turns a null helper into a NullPointerException carrying the given message.
    return Preconditions.checkNotNull(instance.createNotificationHelper(notificationManager, preferences, dbAdapter), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public NotificationHelper get() {
    return createInstance(module, notificationManagerProvider, preferencesProvider, dbAdapterProvider);
  }
}
