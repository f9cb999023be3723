/*
 * Connects NameCameraFragment to its layout. The setup button becomes mSetupButton and calls
 * onContinueButtonClicked when clicked. The name field becomes mCameraName, with an editor-action
 * listener and a text watcher that feed onCameraNameAction and onCameraNameChanged. Each view is
 * looked up once and then cast, so a missing id or a wrong type fails during construction. The
 * view and watcher references are kept so unbind can detach these listeners. unbind also nulls the
 * fragment fields and throws on a second call.
 */
package com.drarinex.drarinex.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.ui.widgets.LoadingButton;

public class NameCameraFragment_ViewBinding implements Unbinder {
  private NameCameraFragment target;

  private View viewSetupButton;

  private View viewCameraName;

  private TextWatcher viewCameraNameTextWatcher;

  @UiThread
  public NameCameraFragment_ViewBinding(final NameCameraFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.setup_button, "field 'mSetupButton' and method 'onContinueButtonClicked'");
    target.mSetupButton = Utils.castView(view, R.id.setup_button, "field 'mSetupButton'", LoadingButton.class);
    viewSetupButton = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap fires
    // onContinueButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onContinueButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_name, "field 'mCameraName', method 'onCameraNameAction', and method 'onCameraNameChanged'");
    target.mCameraName = Utils.castView(view, R.id.camera_name, "field 'mCameraName'", EditText.class);
    viewCameraName = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // The KeyEvent is ignored; only the action id is passed on.
        return target.onCameraNameAction(actionId);
      }
    });
    // Only onTextChanged forwards to the fragment; the before and after callbacks do nothing. The
    // watcher is kept in a field so unbind can remove this same instance.
    viewCameraNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onCameraNameChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewCameraNameTextWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    NameCameraFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSetupButton = null;
    target.mCameraName = null;

    viewSetupButton.setOnClickListener(null);
    viewSetupButton = null;
    ((TextView) viewCameraName).setOnEditorActionListener(null);
    ((TextView) viewCameraName).removeTextChangedListener(viewCameraNameTextWatcher);
    viewCameraNameTextWatcher = null;
    viewCameraName = null;
  }
}
