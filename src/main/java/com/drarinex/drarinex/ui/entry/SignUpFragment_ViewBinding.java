/*
 * Connects the sign-up fragment's root layout to the inflated view tree and routes the exit and
 * continue buttons, through debounced listeners, to onExit and signUp. unbind nulls the layout
 * field, detaches both listeners, and throws if called a second time.
 */
package com.drarinex.drarinex.ui.entry;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public final class SignUpFragment_ViewBinding implements Unbinder {
  private SignUpFragment target;

  /**
   * Neither button has a field in the fragment, so these are the only references unbind can use to
   * detach their listeners.
   */
  private View exitView;

  private View signUpView;

  @UiThread
  public SignUpFragment_ViewBinding(final SignUpFragment target, View source) {
    this.target = target;

    View view;
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.exit_button, "method 'onExit'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.continue_button, "method 'signUp'");
    signUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signUp();
      }
    });
  }

  @Override
  public void unbind() {
    SignUpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;

    exitView.setOnClickListener(null);
    exitView = null;
    signUpView.setOnClickListener(null);
    signUpView = null;
  }
}
