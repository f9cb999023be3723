/*
 * Connects ReferFriendActivity's views and handlers to a view tree and later disconnects them. The
 * email field gets an editor-action listener that returns the handler's result; the clickable
 * views get debouncing click listeners. Views that have handlers are also kept in this object's
 * fields so unbind can detach their listeners. Views that only fill activity fields are looked up
 * and cast in one step. unbind clears everything and may run only once.
 */
package com.drarinex.drarinex.activities;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.ui.widgets.CustomNoteBox;
import com.drarinex.drarinex.ui.widgets.LoadingButton;

public class ReferFriendActivity_ViewBinding implements Unbinder {
  private ReferFriendActivity target;

  private View exitNoteView;

  private View exitView;

  private View emailEditTextView;

  private View tAndCView;

  private View sendInviteView;

  public ReferFriendActivity_ViewBinding(final ReferFriendActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.email_edit_text, "field 'mEmailEditText' and method 'onEmailTextAction'");
    target.mEmailEditText = Utils.castView(view, R.id.email_edit_text, "field 'mEmailEditText'", EditText.class);
    emailEditTextView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The handler's return value decides whether the editor action counts as handled.
        return target.onEmailTextAction(actionId);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_invitation, "field 'mLoadingButton' and method 'onClickSendInvite'");
    target.mLoadingButton = Utils.castView(view, R.id.send_invitation, "field 'mLoadingButton'", LoadingButton.class);
    sendInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSendInvite();
      }
    });
    // These views have no handlers, so no references are kept for them in this binding.
    target.mNoteBox = Utils.findRequiredViewAsType(source, R.id.notes, "field 'mNoteBox'", CustomNoteBox.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleText'", TextView.class);
    target.mCameraImage = Utils.findRequiredViewAsType(source, R.id.camera_image, "field 'mCameraImage'", ImageView.class);
    target.mDrarinexLogo = Utils.findRequiredViewAsType(source, R.id.drarinex_logo, "field 'mDrarinexLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tAndCLabel, "field 'mTAndCText' and method 'onClickTAndC'");
    target.mTAndCText = Utils.castView(view, R.id.tAndCLabel, "field 'mTAndCText'", TextView.class);
    tAndCView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTAndC();
      }
    });
    // exit and notification_box_exit have handlers but no fields, so only this binding holds them.
    view = Utils.findRequiredView(source, R.id.exit, "method 'onClickExit'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.notification_box_exit, "method 'onExitNote'");
    exitNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExitNote();
      }
    });
  }

  @Override
  public void unbind() {
    ReferFriendActivity target = this.target;
    // target is cleared first, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailEditText = null;
    target.mLoadingButton = null;
    target.mNoteBox = null;
    target.mTitleText = null;
    target.mCameraImage = null;
    target.mDrarinexLogo = null;
    target.mTAndCText = null;

    ((TextView) emailEditTextView).setOnEditorActionListener(null);
    emailEditTextView = null;
    sendInviteView.setOnClickListener(null);
    sendInviteView = null;
    tAndCView.setOnClickListener(null);
    tAndCView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    exitNoteView.setOnClickListener(null);
    exitNoteView = null;
  }
}
