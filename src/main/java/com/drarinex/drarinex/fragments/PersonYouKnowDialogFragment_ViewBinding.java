/*
 * Finds the two buttons of a PersonYouKnowDialogFragment in its inflated layout and assigns them
 * to its fields, then sets them back to null on unbind. Each instance can be unbound only once.
 */
package com.drarinex.drarinex.fragments;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class PersonYouKnowDialogFragment_ViewBinding implements Unbinder {
  private PersonYouKnowDialogFragment target;

  public PersonYouKnowDialogFragment_ViewBinding(PersonYouKnowDialogFragment target, View source) {
    this.target = target;

    target.mAlarmSettings = Utils.findRequiredViewAsType(source, R.id.alarm_settings_button, "field 'mAlarmSettings'", Button.class);
    target.mOkGotItButton = Utils.findRequiredViewAsType(source, R.id.ok_got_it_button, "field 'mOkGotItButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonYouKnowDialogFragment target = this.target;
    // The target is set to null on the first call, so any later call fails here instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAlarmSettings = null;
    target.mOkGotItButton = null;
  }
}
