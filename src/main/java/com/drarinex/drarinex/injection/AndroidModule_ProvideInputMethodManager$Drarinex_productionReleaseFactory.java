/*
 * Supplies an InputMethodManager by asking AndroidModule for one on every get() call, and refuses
 * a null result.
 */
package com.drarinex.drarinex.injection;

import android.view.inputmethod.InputMethodManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvideInputMethodManager$Drarinex_productionReleaseFactory implements Factory<InputMethodManager> {
  private final AndroidModule module;

  public AndroidModule_ProvideInputMethodManager$Drarinex_productionReleaseFactory(AndroidModule module) {
    this.module = module;
  }

  /**
   * If provideInputMethodManager returns null, checkNotNull throws a NullPointerException with the
   * message below instead of passing null on.
   */
  @Override
  public InputMethodManager get() {
    return Preconditions.checkNotNull(
        module.provideInputMethodManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call returns a new factory wrapping the same module.
   */
  public static AndroidModule_ProvideInputMethodManager$Drarinex_productionReleaseFactory create(AndroidModule module) {
    return new AndroidModule_ProvideInputMethodManager$Drarinex_productionReleaseFactory(module);
  }
}
