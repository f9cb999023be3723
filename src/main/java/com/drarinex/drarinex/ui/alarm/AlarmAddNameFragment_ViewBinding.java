/*
 * Binds the alarm name EditText and the continue button of an AlarmAddNameFragment, and routes
 * button clicks to onContinueClicked. unbind nulls both fields and detaches the listener, and
 * throws if it is called a second time.
 */
package com.drarinex.drarinex.ui.alarm;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;
import com.drarinex.cammyui.widgets.components.DrarinexButton;

public final class AlarmAddNameFragment_ViewBinding implements Unbinder {
  private AlarmAddNameFragment target;

  private View viewContinueButton;

  @UiThread
  public AlarmAddNameFragment_ViewBinding(final AlarmAddNameFragment target, View source) {
    this.target = target;

    View view;
    // Throws if et_alarm_name is missing from the view or is not an EditText.
    target.mNameText = Utils.findRequiredViewAsType(source, R.id.et_alarm_name, "field 'mNameText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.continue_button, "field 'mContinueButton' and method 'onContinueClicked'");
    // Throws unless continue_button is a DrarinexButton.
    target.mContinueButton = Utils.castView(view, R.id.continue_button, "field 'mContinueButton'", DrarinexButton.class);
    // A separate reference is kept because mContinueButton is nulled in unbind before the listener
    // is removed.
    viewContinueButton = view;
    // Debounced so that several quick taps do not run onContinueClicked several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmAddNameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns any repeated unbind into an IllegalStateException.
    this.target = null;

    target.mNameText = null;
    target.mContinueButton = null;

    // Removing the listener drops the click handler's hold on the fragment.
    viewContinueButton.setOnClickListener(null);
    viewContinueButton = null;
  }
}
