/*
 * Connects the change-password fragment's layout to its fields and click handlers. The constructor
 * looks up each required view by id, assigns seven fields and attaches debounced click listeners
 * that call the fragment's handler methods. The clickable views are kept so that unbind can remove
 * their listeners and null every bound field. After that the binding cannot be used again.
 */
package com.drarinex.drarinex.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class CameraP2PChangedPasswordFragment_ViewBinding implements Unbinder {
  private CameraP2PChangedPasswordFragment target;

  /**
   * Kept only so unbind can detach the listener from this view.
   */
  private View currentPasswordView;

  private View currentUsernameView;

  private View newPwdView;

  private View confirmPwdView;

  private View continueButtonView;

  public CameraP2PChangedPasswordFragment_ViewBinding(final CameraP2PChangedPasswordFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field when the layout lacks this id, so a layout
    // change that drops a view fails at bind time.
    target.mCurrentUsername = Utils.findRequiredViewAsType(source, R.id.current_username, "field 'mCurrentUsername'", TextView.class);
    target.mCurrentPassword = Utils.findRequiredViewAsType(source, R.id.current_password, "field 'mCurrentPassword'", TextView.class);
    target.mChangePasswordLayout = Utils.findRequiredViewAsType(source, R.id.change_pwd_layout, "field 'mChangePasswordLayout'", RelativeLayout.class);
    target.mNewPwdText = Utils.findRequiredViewAsType(source, R.id.new_pwd_edit, "field 'mNewPwdText'", EditText.class);
    target.mConfirmPwdText = Utils.findRequiredViewAsType(source, R.id.confirm_pwd_edit, "field 'mConfirmPwdText'", EditText.class);
    // The continue button is both a bound field and a click source, so it is found once and then
    // cast to Button.
    view = Utils.findRequiredView(source, R.id.button_continue_change_pwd, "field 'mContinueButton' and method 'continueSetup'");
    target.mContinueButton = Utils.castView(view, R.id.button_continue_change_pwd, "field 'mContinueButton'", Button.class);
    continueButtonView = view;
    // The debouncing listener ignores further clicks until its reset has run on the main thread,
    // so a quick double tap calls continueSetup only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueSetup();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    // The copy rows and field containers are click-only views with no field of their own in the
    // fragment.
    view = Utils.findRequiredView(source, R.id.password_item, "method 'onClickCurrentPassword'");
    currentPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCurrentPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.username_item, "method 'onClickCurrentUserName'");
    currentUsernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCurrentUserName();
      }
    });
    view = Utils.findRequiredView(source, R.id.new_pwd_item, "method 'onClickedNewPwd'");
    newPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedNewPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_pwd_item, "method 'onClickedConfirmNewPwd'");
    confirmPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedConfirmNewPwd();
      }
    });
  }

  @Override
  public void unbind() {
    CameraP2PChangedPasswordFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCurrentUsername = null;
    target.mCurrentPassword = null;
    target.mChangePasswordLayout = null;
    target.mNewPwdText = null;
    target.mConfirmPwdText = null;
    target.mContinueButton = null;
    target.mProgressBar = null;

    // Removing each listener drops the view tree's reference to the fragment through that
    // listener.
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
    currentPasswordView.setOnClickListener(null);
    currentPasswordView = null;
    currentUsernameView.setOnClickListener(null);
    currentUsernameView = null;
    newPwdView.setOnClickListener(null);
    newPwdView = null;
    confirmPwdView.setOnClickListener(null);
    confirmPwdView = null;
  }
}
