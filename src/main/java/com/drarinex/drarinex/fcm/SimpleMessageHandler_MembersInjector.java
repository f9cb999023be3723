/*
 * Fills the two injected fields of SimpleMessageHandler from providers held since construction.
 * injectMembers asks each provider for a value on every call and assigns it straight to the
 * handler's package-visible fields, notification manager first and helper second. The static
 * inject methods set one field at a time, for callers that already hold the value.
 */
package com.drarinex.drarinex.fcm;

import android.app.NotificationManager;

import com.drarinex.drarinex.utils.NotificationHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SimpleMessageHandler_MembersInjector implements MembersInjector<SimpleMessageHandler> {
  private final Provider<NotificationManager> mNotificationManagerProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  public SimpleMessageHandler_MembersInjector(
      Provider<NotificationManager> mNotificationManagerProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    this.mNotificationManagerProvider = mNotificationManagerProvider;
    this.notificationHelperProvider = notificationHelperProvider;
  }

  /**
   * Same as the constructor, offered as a factory so callers need not use new.
   */
  public static MembersInjector<SimpleMessageHandler> create(
      Provider<NotificationManager> mNotificationManagerProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    return new SimpleMessageHandler_MembersInjector(
        mNotificationManagerProvider, notificationHelperProvider);
  }

  @Override
  public void injectMembers(SimpleMessageHandler instance) {
    // Provider.get runs on each injection, so whether handlers share one instance depends on how
    // the provider is scoped.
    injectMNotificationManager(instance, mNotificationManagerProvider.get());
    injectNotificationHelper(instance, notificationHelperProvider.get());
  }

  public static void injectMNotificationManager(
      SimpleMessageHandler instance, NotificationManager mNotificationManager) {
    instance.mNotificationManager = mNotificationManager;
  }

  public static void injectNotificationHelper(
      SimpleMessageHandler instance, NotificationHelper notificationHelper) {
    instance.notificationHelper = notificationHelper;
  }
}
