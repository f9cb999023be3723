/*
 * Assigns the Gson instance, the notification manager and the notification helper into a
 * WinHubStatusChangeHandler's fields. The three providers are stored at construction.
 * injectMembers pulls one value from each, in the order Gson, manager, helper, and writes it into
 * the matching field, which must therefore be visible from this package. The static per-field
 * methods let a caller set a single dependency it already has.
 */
package com.drarinex.drarinex.fcm;

import android.app.NotificationManager;

import com.drarinex.drarinex.utils.NotificationHelper;
import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WinHubStatusChangeHandler_MembersInjector implements MembersInjector<WinHubStatusChangeHandler> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<NotificationManager> mNotificationManagerProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  public WinHubStatusChangeHandler_MembersInjector(
      Provider<Gson> mGsonProvider,
      Provider<NotificationManager> mNotificationManagerProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mNotificationManagerProvider = mNotificationManagerProvider;
    this.notificationHelperProvider = notificationHelperProvider;
  }

  /**
   * Factory equivalent of the constructor, taking the providers in the same order.
   */
  public static MembersInjector<WinHubStatusChangeHandler> create(
      Provider<Gson> mGsonProvider,
      Provider<NotificationManager> mNotificationManagerProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    return new WinHubStatusChangeHandler_MembersInjector(
        mGsonProvider, mNotificationManagerProvider, notificationHelperProvider);
  }

  @Override
  public void injectMembers(WinHubStatusChangeHandler instance) {
    // Calls get afresh on each injection; repeated calls return the same object only if the
    // provider is scoped that way.
    injectMGson(instance, mGsonProvider.get());
    injectMNotificationManager(instance, mNotificationManagerProvider.get());
    injectNotificationHelper(instance, notificationHelperProvider.get());
  }

  public static void injectMGson(
      WinHubStatusChangeHandler instance, Gson mGson) {
    // Overwrites any value already in the field, so injecting twice replaces the earlier
    // dependencies.
    instance.mGson = mGson;
  }

  public static void injectMNotificationManager(
      WinHubStatusChangeHandler instance, NotificationManager mNotificationManager) {
    instance.mNotificationManager = mNotificationManager;
  }

  public static void injectNotificationHelper(
      WinHubStatusChangeHandler instance, NotificationHelper notificationHelper) {
    instance.notificationHelper = notificationHelper;
  }
}
