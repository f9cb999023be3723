/*
 * Binds the title, description and exit button of a ChangePasswordFragment on top of the views
 * that PasswordFragment_ViewBinding binds. The constructor calls super first. unbind clears this
 * class's own fields and listener before calling super.unbind, so the two levels are taken down in
 * the reverse order they were set up.
 */
package com.drarinex.drarinex.fragments;

import android.support.annotation.UiThread;
import android.view.View;

import androidx.work.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.widgets.CustomTextView;

public class ChangePasswordFragment_ViewBinding extends PasswordFragment_ViewBinding {
  private ChangePasswordFragment target;

  private View exitButtonView;

  @UiThread
  public ChangePasswordFragment_ViewBinding(final ChangePasswordFragment target, View source) {
    // The parent binding runs first, so the shared password views are already assigned when the
    // fields below are bound.
    super(target, source);
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", CustomTextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, com.drarinex.drarinex.R.id.description, "field 'mDescription'", CustomTextView.class);
    view = Utils.findRequiredView(source, com.drarinex.drarinex.R.id.exit_button, "method 'onExit'");
    exitButtonView = view;
    // A debounced click on the exit button calls onExit, which triggers a back press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExit();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordFragment target = this.target;
    // A second unbind throws here, before super.unbind can run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mDescription = null;

    exitButtonView.setOnClickListener(null);
    exitButtonView = null;

    super.unbind();
  }
}
