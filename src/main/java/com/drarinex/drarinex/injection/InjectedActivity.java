/*
 * Base activity whose subclasses must implement inject() to set up their own dependencies.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.drarinex.common.RxLifecycleActivity;

public abstract class InjectedActivity extends RxLifecycleActivity {

  public abstract void inject();

}
