/*
 * ButterKnife binding for an AlarmNameFragment that finds the name text field and the continue
 * button. It routes continue clicks to onContinueClicked and undoes all of this in unbind. Build
 * it on the UI thread after the view is inflated.
 */
package com.drarinex.drarinex.ui.alarm;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;
import com.drarinex.cammyui.widgets.components.DrarinexButton;

public final class AlarmNameFragment_ViewBinding implements Unbinder {
  private AlarmNameFragment target;

  private View viewContinueButton;

  @UiThread
  public AlarmNameFragment_ViewBinding(final AlarmNameFragment target, View source) {
    this.target = target;

    View view;
    // Throws if name_text is absent or is not an EditText.
    target.mNameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'mNameText'", EditText.class);
    // One lookup serves both the field and the click handler, so the id must exist and be a
    // DrarinexButton, or castView throws.
    view = Utils.findRequiredView(source, R.id.continue_button, "field 'mContinueButton' and method 'onContinueClicked'");
    target.mContinueButton = Utils.castView(view, R.id.continue_button, "field 'mContinueButton'", DrarinexButton.class);
    // Kept apart from the fragment field so unbind can still remove the listener after the
    // fragment's reference is cleared.
    viewContinueButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AlarmNameFragment target = this.target;
    // The first unbind clears target, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameText = null;
    target.mContinueButton = null;

    // Removing the listener drops the view's hold on the fragment, which the anonymous listener
    // captured.
    viewContinueButton.setOnClickListener(null);
    viewContinueButton = null;
  }
}
