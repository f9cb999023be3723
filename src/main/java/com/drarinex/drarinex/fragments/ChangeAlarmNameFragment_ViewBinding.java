/*
 * Binds the views of a ChangeAlarmNameFragment layout to the fragment and routes their events into
 * it, and unbind undoes all of it. The constructor looks up three required views by id and stores
 * the name field and save button in the fragment's fields. It also keeps each looked-up view in
 * its own field, so unbind can later detach the listeners it attached. Taps on the save button and
 * the name row go through debouncing click listeners, while editor actions on the name field are
 * forwarded with only their action id.
 */
package com.drarinex.drarinex.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class ChangeAlarmNameFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call finds null and throws.
   */
  private ChangeAlarmNameFragment target;

  private View nameTextView;

  private View saveButtonView;

  private View nameTextItemView;

  @UiThread
  public ChangeAlarmNameFragment_ViewBinding(final ChangeAlarmNameFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id; the description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.name_text, "field 'mNameText' and method 'onNameEditorAction'");
    target.mNameText = Utils.castView(view, R.id.name_text, "field 'mNameText'", EditText.class);
    nameTextView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Only the action id is passed on; the fragment's boolean return is handed back as whether
        // the editor action was handled.
        return target.onNameEditorAction(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_button, "field 'mSaveButton' and method 'onSaveClicked'");
    target.mSaveButton = Utils.castView(view, R.id.save_button, "field 'mSaveButton'", Button.class);
    saveButtonView = view;
    // DebouncingOnClickListener drops a click that arrives too soon after a previous one, so a
    // quick double tap reaches onSaveClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.name_text_item, "method 'onClickNameText'");
    nameTextItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNameText(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeAlarmNameFragment target = this.target;
    // Clearing target first is what makes any later unbind call fail here instead of touching
    // views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameText = null;
    target.mSaveButton = null;

    ((TextView) nameTextView).setOnEditorActionListener(null);
    nameTextView = null;

    saveButtonView.setOnClickListener(null);
    saveButtonView = null;

    nameTextItemView.setOnClickListener(null);
    nameTextItemView = null;
  }
}
