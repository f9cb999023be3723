package com.drarinex.drarinex.ui.alarm;

import android.app.NotificationManager;

import com.drarinex.drarinex.utils.NotificationHelper;
import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.domain.DrarinexPreferences;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

/**
 * Static setters that write each dependency straight into the fragment's fields, so those fields
 * must stay non-private and in this package.
 */
public final class AlarmMobileNotificationSoundFragment_MembersInjector implements MembersInjector<AlarmMobileNotificationSoundFragment> {
  public static void injectPreferences(AlarmMobileNotificationSoundFragment instance,
      DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * Fills the field notificationBuilder, not notificationHelper. Both fields hold a
   * NotificationHelper, and each is set by its own method.
   */
  public static void injectNotificationHelper(AlarmMobileNotificationSoundFragment instance,
      NotificationHelper notificationBuilder) {
    instance.notificationBuilder = notificationBuilder;
  }

  public static void injectAlarmRepository(AlarmMobileNotificationSoundFragment instance,
      AlarmRepository alarmRepository) {
    instance.alarmRepository = alarmRepository;
  }

  public static void injectSoundNotificationHelper(AlarmMobileNotificationSoundFragment instance,
      NotificationHelper notificationHelper) {
    instance.notificationHelper = notificationHelper;
  }

  public static void injectPicasso(AlarmMobileNotificationSoundFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectNotificationManager(AlarmMobileNotificationSoundFragment instance,
      NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }
}
