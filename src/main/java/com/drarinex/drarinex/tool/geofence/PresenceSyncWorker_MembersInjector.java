package com.drarinex.drarinex.tool.geofence;

import android.app.NotificationManager;
import android.content.Context;

import com.drarinex.drarinex.utils.NotificationHelper;
import com.drarinex.data.repository.PresenceRepository;
import com.drarinex.domain.DrarinexPreferences;

import dagger.MembersInjector;

/**
 * Sets the worker's injected fields directly, so those fields must stay visible to this package;
 * each method only assigns, and call order does not matter.
 */
public final class PresenceSyncWorker_MembersInjector implements MembersInjector<PresenceSyncWorker> {
  public static void injectContext(PresenceSyncWorker instance, Context context) {
    instance.context = context;
  }

  public static void injectNotificationManager(PresenceSyncWorker instance,
                                               NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  public static void injectNotificationHelper(PresenceSyncWorker instance,
      NotificationHelper notificationHelper) {
    instance.notificationHelper = notificationHelper;
  }

  public static void injectPreferences(PresenceSyncWorker instance,
      DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectPresenceRepository(PresenceSyncWorker instance,
      PresenceRepository presenceRepository) {
    instance.presenceRepository = presenceRepository;
  }


}
