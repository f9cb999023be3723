/*
 * Looks up the title TextView and the input EditText by ID in a given view and stores them on an
 * AlertEditTextDialogFragment; unbind clears them again. The lookup fails if either view is
 * missing or of the wrong type. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.drarinex.drarinex.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public final class AlertEditTextDialogFragment_ViewBinding implements Unbinder {
  private AlertEditTextDialogFragment target;

  public AlertEditTextDialogFragment_ViewBinding(AlertEditTextDialogFragment target,
      View source) {
    this.target = target;

    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTitleText'", TextView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.input_value, "field 'mEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    AlertEditTextDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind hit the check above.
    this.target = null;

    target.mTitleText = null;
    target.mEditText = null;
  }
}
