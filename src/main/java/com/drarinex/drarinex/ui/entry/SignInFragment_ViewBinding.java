/*
 * Wires the sign-in fragment to its layout. Four layout fields are resolved from the inflated
 * tree, and six views get debounced click listeners that call the fragment's handlers for the
 * interested link, the logo, forgot password, back to sign in, sending the login and resetting the
 * password. unbind undoes both halves and may be called only once; until it runs, the listeners
 * keep a reference to the fragment.
 */
package com.drarinex.drarinex.ui.entry;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public final class SignInFragment_ViewBinding implements Unbinder {
  private SignInFragment target;

  /**
   * These view references exist so that unbind can detach listeners. Of the six, only the
   * interested button also has a field in the fragment.
   */
  private View backToSignInView;

  private View interestedView;

  private View logoView;

  private View forgotPasswordView;

  private View sendLoginView;

  private View resetPasswordView;

  @UiThread
  public SignInFragment_ViewBinding(final SignInFragment target, View source) {
    this.target = target;

    View view;
    // The sign-in and forgot-password layouts are both required in the same inflated tree. A
    // missing id throws, naming the quoted field.
    target.mSignInLayout = Utils.findRequiredViewAsType(source, R.id.sign_in_layout, "field 'mSignInLayout'", RelativeLayout.class);
    target.mForgotPasswordLayout = Utils.findRequiredViewAsType(source, R.id.forgot_password_layout, "field 'mForgotPasswordLayout'", RelativeLayout.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.interested_button_layout, "field 'mInterestedButtonLayout' and method 'interestedInDrarinex$Drarinex_productionRelease'");
    target.mInterestedButtonLayout = Utils.castView(view, R.id.interested_button_layout, "field 'mInterestedButtonLayout'", LinearLayout.class);
    interestedView = view;
    // DebouncingOnClickListener drops a click that arrives before the re-enable it posts to the
    // main thread has run, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.interestedInDrarinex$Drarinex_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_logo, "method 'onLogoClicked'");
    logoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_button, "method 'forgotPassword'");
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forgotPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_to_sign_in_button, "method 'back2SignInButton'");
    backToSignInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back2SignInButton();
      }
    });
    // Here continue_button triggers sendLogin. The change password and sign-up bindings use the
    // same id for their own handlers, which works because each binding searches only the view tree
    // it is given.
    view = Utils.findRequiredView(source, R.id.continue_button, "method 'sendLogin'");
    sendLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_button, "method 'resetPassword'");
    resetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetPassword();
      }
    });
  }

  @Override
  public void unbind() {
    SignInFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSignInLayout = null;
    target.mForgotPasswordLayout = null;
    target.mRootLayout = null;
    target.mInterestedButtonLayout = null;

    // Listeners are removed through the references held here, after the fields are nulled, so the
    // views stop pointing back at the fragment.
    interestedView.setOnClickListener(null);
    interestedView = null;
    logoView.setOnClickListener(null);
    logoView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    backToSignInView.setOnClickListener(null);
    backToSignInView = null;
    sendLoginView.setOnClickListener(null);
    sendLoginView = null;
    resetPasswordView.setOnClickListener(null);
    resetPasswordView = null;
  }
}
