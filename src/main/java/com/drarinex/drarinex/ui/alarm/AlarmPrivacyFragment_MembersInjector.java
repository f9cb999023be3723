package com.drarinex.drarinex.ui.alarm;

import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.domain.DrarinexPreferences;

import dagger.MembersInjector;

/**
 * Assigns fields directly, so the fragment's injected fields must stay non-private; values are
 * stored as given, null included.
 */
public final class AlarmPrivacyFragment_MembersInjector implements MembersInjector<AlarmPrivacyFragment> {

  public static void injectPreferences(AlarmPrivacyFragment instance,
      DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectAlarmRepository(AlarmPrivacyFragment instance,
      AlarmRepository alarmRepository) {
    instance.alarmRepository = alarmRepository;
  }
}
