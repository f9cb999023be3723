/*
 * Base JobIntentService that calls the subclass's inject() right after super.onCreate(), so
 * dependencies are in place when the service is created.
 */
package com.drarinex.drarinex.injection;

import androidx.core.app.JobIntentService;

public abstract class InjectedJobIntentService extends JobIntentService {

  protected abstract void inject();

  @Override
  public void onCreate() {
    super.onCreate();
    inject();
  }
}
