package com.drarinex.drarinex.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.ui.widgets.CustomNoteBox;
import com.drarinex.drarinex.ui.widgets.LoadingButton;
import com.drarinex.drarinex.widgets.CustomEditText;

public class PasswordFragment_ViewBinding implements Unbinder {
  private PasswordFragment target;

  private View view2131427623;

  @UiThread
  public PasswordFragment_ViewBinding(final PasswordFragment target, View source) {
    this.target = target;

    View view;
    target.mPasswordText = Utils.findRequiredViewAsType(source, R.id.password_text, "field 'mPasswordText'", CustomEditText.class);
    target.mNoteBox = Utils.findRequiredViewAsType(source, R.id.note_box, "field 'mNoteBox'", CustomNoteBox.class);
    view = Utils.findRequiredView(source, R.id.cameras, "field 'mSendButton' and method 'onSend'");
    target.mSendButton = Utils.castView(view, R.id.cameras, "field 'mSendButton'", LoadingButton.class);
    view2131427623 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSend();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPasswordText = null;
    target.mNoteBox = null;
    target.mSendButton = null;

    view2131427623.setOnClickListener(null);
    view2131427623 = null;
  }
}
