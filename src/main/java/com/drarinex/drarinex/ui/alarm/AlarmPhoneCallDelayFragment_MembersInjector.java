package com.drarinex.drarinex.ui.alarm;

import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.domain.DrarinexPreferences;

import dagger.MembersInjector;

/**
 * Writes the injected dependencies straight into the fragment's package-visible fields.
 */
public final class AlarmPhoneCallDelayFragment_MembersInjector implements MembersInjector<AlarmPhoneCallDelayFragment> {

  public static void injectPreferences(AlarmPhoneCallDelayFragment instance, DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectAlarmRepository(AlarmPhoneCallDelayFragment instance, AlarmRepository alarmRepository) {
    // The fragment reads alarmRepository in refreshTicks, so injection has to happen before
    // onActivityCreated.
    instance.alarmRepository = alarmRepository;
  }

}
