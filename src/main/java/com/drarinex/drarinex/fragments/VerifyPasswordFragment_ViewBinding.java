/*
 * Extends PasswordFragment's binding with the title, description and loading button fields, plus
 * an exit-button click that calls onExit. The superclass constructor runs first, so its bindings
 * are in place before these. unbind() clears this class's fields and listener and then calls
 * super.unbind().
 */
package com.drarinex.drarinex.fragments;

import android.support.annotation.UiThread;
import android.view.View;

import androidx.work.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.widgets.CustomTextView;
import com.drarinex.drarinex.ui.widgets.LoadingButton;

public class VerifyPasswordFragment_ViewBinding extends PasswordFragment_ViewBinding {
  /**
   * Separate from any reference the superclass keeps; cleared in unbind so that a second call
   * throws.
   */
  private VerifyPasswordFragment target;

  private View viewExitButton;

  @UiThread
  public VerifyPasswordFragment_ViewBinding(final VerifyPasswordFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", CustomTextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, com.drarinex.drarinex.R.id.description, "field 'mDescription'", CustomTextView.class);
    target.mLoadingButton = Utils.findRequiredViewAsType(source, com.drarinex.drarinex.R.id.cameras, "field 'mLoadingButton'", LoadingButton.class);
    // The exit button has no field on the fragment, so it is kept in viewExitButton only so that
    // unbind() can remove its listener.
    view = Utils.findRequiredView(source, com.drarinex.drarinex.R.id.exit_button, "method 'onExit'");
    viewExitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExit();
      }
    });
  }

  @Override
  public void unbind() {
    VerifyPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mDescription = null;
    target.mLoadingButton = null;

    viewExitButton.setOnClickListener(null);
    viewExitButton = null;

    super.unbind();
  }
}
