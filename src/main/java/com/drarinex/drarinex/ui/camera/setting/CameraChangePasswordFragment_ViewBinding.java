/*
 * Connects CameraChangePasswordFragment's views and click handlers to an inflated layout and later
 * releases them. The constructor looks up each required view by id and assigns it to the fragment
 * field. For five tappable views, it installs a debouncing click listener that calls the matching
 * fragment method. It keeps those five views so unbind can clear their listeners. unbind works
 * once: it nulls the target first, so a second call throws IllegalStateException.
 */
package com.drarinex.drarinex.ui.camera.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class CameraChangePasswordFragment_ViewBinding implements Unbinder {
  private CameraChangePasswordFragment target;

  /**
   * These five views are kept only so unbind can remove their listeners; the two
   * current-credential rows among them have no fragment field.
   */
  private View currentPasswordView;

  private View currentUserNameView;

  private View newPwdItemView;

  private View confirmPwdItemView;

  private View continueButtonView;

  @UiThread
  public CameraChangePasswordFragment_ViewBinding(final CameraChangePasswordFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is missing or the view has the wrong type; the quoted
    // string names the field for that error message.
    target.mCurrentUsername = Utils.findRequiredViewAsType(source, R.id.tv_current_username, "field 'mCurrentUsername'", TextView.class);
    target.mCurrentPassword = Utils.findRequiredViewAsType(source, R.id.tv_current_password, "field 'mCurrentPassword'", TextView.class);
    target.mChangePasswordLayout = Utils.findRequiredViewAsType(source, R.id.rl_current_credential, "field 'mChangePasswordLayout'", RelativeLayout.class);
    target.mNewPwdText = Utils.findRequiredViewAsType(source, R.id.et_current_new_pwd, "field 'mNewPwdText'", EditText.class);
    target.mConfirmPwdText = Utils.findRequiredViewAsType(source, R.id.et_current_confirm_pwd, "field 'mConfirmPwdText'", EditText.class);
    // The new-password row is both stored in a field and wired to onClickedNewPwd, so one lookup
    // serves both.
    view = Utils.findRequiredView(source, R.id.rl_current_new_pwd, "field 'mNewPwdItem' and method 'onClickedNewPwd'");
    target.mNewPwdItem = view;
    newPwdItemView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap reaches the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedNewPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_current_confirm_pwd, "field 'mConfirmPwdItem' and method 'onClickedConfirmNewPwd'");
    target.mConfirmPwdItem = view;
    confirmPwdItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedConfirmNewPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.bn_fragment_changepwd_continue, "field 'mContinueButton' and method 'continueSetup'");
    // The field gets the view cast to Button, while the listener is set on the same untyped view.
    target.mContinueButton = Utils.castView(view, R.id.bn_fragment_changepwd_continue, "field 'mContinueButton'", Button.class);
    continueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueSetup();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_fragment_changepwd, "field 'mProgressBar'", ProgressBar.class);
    // The copy rows only get listeners; their views are kept here for unbind and never stored in
    // the fragment.
    view = Utils.findRequiredView(source, R.id.item_current_password, "method 'onClickCurrentPassword'");
    currentPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCurrentPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_current_username, "method 'onClickCurrentUserName'");
    currentUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCurrentUserName();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraChangePasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail at the check above instead of
    // running again.
    this.target = null;

    target.mCurrentUsername = null;
    target.mCurrentPassword = null;
    target.mChangePasswordLayout = null;
    target.mNewPwdText = null;
    target.mConfirmPwdText = null;
    target.mNewPwdItem = null;
    target.mConfirmPwdItem = null;
    target.mContinueButton = null;
    target.mProgressBar = null;

    // Removing the listeners stops a late click from calling into a fragment whose view fields are
    // already null.
    newPwdItemView.setOnClickListener(null);
    newPwdItemView = null;
    confirmPwdItemView.setOnClickListener(null);
    confirmPwdItemView = null;
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
    currentPasswordView.setOnClickListener(null);
    currentPasswordView = null;
    currentUserNameView.setOnClickListener(null);
    currentUserNameView = null;
  }
}
