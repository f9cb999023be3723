package com.drarinex.drarinex.injection;

import com.google.android.gms.wearable.WearableListenerService;

/**
 * Base wearable listener service that injects its dependencies as soon as it is created.
 */
public abstract class InjectedWearListenerService extends WearableListenerService {

  /**
   * Subclasses with injected fields hand themselves to the component here.
   */
  protected void inject() {
  }

  @Override
  public void onCreate() {
    super.onCreate();
    inject();
  }
}
