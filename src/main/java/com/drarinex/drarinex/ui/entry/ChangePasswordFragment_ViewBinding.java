/*
 * Connects the change password fragment's title, description, note box, submit button and root
 * layout to views in an inflated tree, and routes clicks on the submit and exit buttons to the
 * fragment. The constructor resolves each view and attaches debounced listeners. unbind clears
 * every field and detaches both listeners, and it may be called only once.
 */
package com.drarinex.drarinex.ui.entry;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.ui.widgets.CustomNoteBox;
import com.drarinex.drarinex.ui.widgets.LoadingButton;

public final class ChangePasswordFragment_ViewBinding implements Unbinder {
  private ChangePasswordFragment target;

  /**
   * Kept alongside mSendButton so unbind can still remove the click listener after the fragment's
   * field has been nulled.
   */
  private View sendButtonView;

  /**
   * The exit button has no field in the fragment, so this is the only reference unbind can use to
   * detach its listener.
   */
  private View exitView;

  @UiThread
  public ChangePasswordFragment_ViewBinding(final ChangePasswordFragment target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, com.drarinex.drarinex.R.id.description, "field 'mDescription'", TextView.class);
    target.mNoteBox = Utils.findRequiredViewAsType(source, com.drarinex.drarinex.R.id.note_box, "field 'mNoteBox'", CustomNoteBox.class);
    // An untyped lookup followed by castView is used because the same view is needed both as the
    // typed field and as the plain reference that carries the listener.
    view = Utils.findRequiredView(source, com.drarinex.drarinex.R.id.continue_button, "field 'mSendButton' and method 'submitForm$Drarinex_productionRelease'");
    target.mSendButton = Utils.castView(view, com.drarinex.drarinex.R.id.continue_button, "field 'mSendButton'", LoadingButton.class);
    sendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The $Drarinex_productionRelease suffix is part of the Kotlin internal method's JVM name, so
        // renaming the module or the variant breaks this call.
        target.submitForm$Drarinex_productionRelease();
      }
    });
    target.mRootLayout = Utils.findRequiredViewAsType(source, com.drarinex.drarinex.R.id.root_layout, "field 'mRootLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, com.drarinex.drarinex.R.id.exit_button, "method 'onExit$Drarinex_productionRelease'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExit$Drarinex_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordFragment target = this.target;
    // A second unbind throws instead of passing silently, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mDescription = null;
    target.mNoteBox = null;
    target.mSendButton = null;
    target.mRootLayout = null;

    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
    exitView.setOnClickListener(null);
    exitView = null;
  }
}
