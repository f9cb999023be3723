/*
 * Finds a fragment's root layout, note box and send button in an inflated view and stores them on
 * the LoadingFragment. Clicks on the button go to submitForm through a debounced listener. unbind
 * clears the three fields and removes the click listener. It uses the separately kept button
 * reference because the fragment's field is nulled first.
 */
package com.drarinex.drarinex.ui.entry;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.ui.widget.CustomNoteBox;
import com.drarinex.drarinex.ui.widgets.LoadingButton;

public class LoadingFragment_ViewBinding implements Unbinder {
  private LoadingFragment target;

  private View sendButtonView;

  @UiThread
  public LoadingFragment_ViewBinding(final LoadingFragment target, View source) {
    this.target = target;

    View view;
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", RelativeLayout.class);
    target.mNoteBox = Utils.findRequiredViewAsType(source, R.id.note_box, "field 'mNoteBox'", CustomNoteBox.class);
    // The button is first found as a plain view so it can take the listener, then cast to
    // LoadingButton for the field.
    target.mSendButton = Utils.castView(view = Utils.findRequiredView(source, R.id.send_button, "field 'mSendButton' and method 'submitForm'"), R.id.send_button, "field 'mSendButton'", LoadingButton.class);
    sendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitForm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingFragment target = this.target;
    // Throws on a repeated call, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;
    target.mNoteBox = null;
    target.mSendButton = null;

    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
  }
}
