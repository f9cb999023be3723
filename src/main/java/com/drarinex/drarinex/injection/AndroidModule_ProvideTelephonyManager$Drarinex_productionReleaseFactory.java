/*
 * Turns AndroidModule.provideTelephonyManager() into a Factory for TelephonyManager. The instance
 * get() and the static provideInstance() both call the proxy, which performs the single module
 * call and the null check.
 */
package com.drarinex.drarinex.injection;

import android.telephony.TelephonyManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvideTelephonyManager$Drarinex_productionReleaseFactory implements Factory<android.telephony.TelephonyManager> {
  private final AndroidModule module;

  public AndroidModule_ProvideTelephonyManager$Drarinex_productionReleaseFactory(
      AndroidModule module) {
    this.module = module;
  }

  @Override
  public android.telephony.TelephonyManager get() {
    // Each get() invokes the module again, because this class stores only the module and never the
    // manager it returns.
    return proxyProvideTelephonyManager(module);
  }

  public static AndroidModule_ProvideTelephonyManager$Drarinex_productionReleaseFactory create(
      AndroidModule module) {
    return new AndroidModule_ProvideTelephonyManager$Drarinex_productionReleaseFactory(module);
  }

  public static TelephonyManager provideInstance(AndroidModule module) {
    return proxyProvideTelephonyManager(module);
  }

  public static android.telephony.TelephonyManager proxyProvideTelephonyManager(
      AndroidModule instance) {
    return Preconditions.checkNotNull(
        instance.provideTelephonyManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
