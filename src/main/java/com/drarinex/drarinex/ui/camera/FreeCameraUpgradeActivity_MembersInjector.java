package com.drarinex.drarinex.ui.camera;

import android.telephony.TelephonyManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class FreeCameraUpgradeActivity_MembersInjector implements MembersInjector<FreeCameraUpgradeActivity> {
  private final Provider<TelephonyManager> telephonyManagerProvider;

  public FreeCameraUpgradeActivity_MembersInjector(Provider<TelephonyManager> telephonyManagerProvider) {
    this.telephonyManagerProvider = telephonyManagerProvider;
  }

  @Override
  public void injectMembers(FreeCameraUpgradeActivity instance) {
    injectTelephonyManager(instance, telephonyManagerProvider.get());
  }

  public static void injectTelephonyManager(FreeCameraUpgradeActivity instance, TelephonyManager telephonyManager) {
    instance.telephonyManager = telephonyManager;
  }
}
