/*
 * Finds the message text and the continue button of a ProgressDialogWithButtonFragment in its
 * inflated layout and stores them in its fields, then sets them back to null on unbind. Each
 * instance can be unbound only once.
 */
package com.drarinex.drarinex.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public final class ProgressDialogWithButtonFragment_ViewBinding implements Unbinder {
  private ProgressDialogWithButtonFragment target;

  public ProgressDialogWithButtonFragment_ViewBinding(ProgressDialogWithButtonFragment target, View source) {
    this.target = target;

    target.mMessageText = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'mMessageText'", TextView.class);
    target.mContinueButton = Utils.findRequiredViewAsType(source, R.id.continue_button, "field 'mContinueButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgressDialogWithButtonFragment target = this.target;
    // The first unbind sets target to null, so a repeated call throws here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageText = null;
    target.mContinueButton = null;
  }
}
