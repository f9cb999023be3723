/*
 * Finds three views in an inflated layout and stores them in a NoPersonDialogFragment's fields,
 * then clears them again on unbind. The constructor does every lookup at once, and each instance
 * can be unbound only once, because it drops its target after the first call.
 */
package com.drarinex.drarinex.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class NoPersonDialogFragment_ViewBinding implements Unbinder {
  private NoPersonDialogFragment target;

  public NoPersonDialogFragment_ViewBinding(NoPersonDialogFragment target, View source) {
    this.target = target;

    target.mLabel = Utils.findRequiredViewAsType(source, R.id.report_false_alarm_label, "field 'mLabel'", TextView.class);
    target.mAlarmSettings = Utils.findRequiredViewAsType(source, R.id.alarm_settings_button, "field 'mAlarmSettings'", Button.class);
    target.mOkGotItButton = Utils.findRequiredViewAsType(source, R.id.ok_got_it_button, "field 'mOkGotItButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoPersonDialogFragment target = this.target;
    // A second unbind call throws, since the first one set the target to null. The local copy
    // keeps the fields reachable after that happens.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabel = null;
    target.mAlarmSettings = null;
    target.mOkGotItButton = null;
  }
}
