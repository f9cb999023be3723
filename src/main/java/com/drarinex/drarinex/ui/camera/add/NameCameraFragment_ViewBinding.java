/*
 * Connects NameCameraFragment to its layout, where mSetupButton must be a LoadingButton and
 * mCameraName an EditText. Clicks on the setup button reach
 * onContinueButtonClicked$Drarinex_productionRelease through a debouncing listener, editor actions
 * on the name field reach onCameraNameAction$Drarinex_productionRelease, and every text change
 * calls onCameraNameChanged$Drarinex_productionRelease. unbind clears the fields and listeners
 * once; a second call throws IllegalStateException.
 */
package com.drarinex.drarinex.ui.camera.add;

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

public final class NameCameraFragment_ViewBinding implements Unbinder {
  private NameCameraFragment target;

  /**
   * The views and the watcher are kept here so that unbind can remove exactly the listeners that
   * were added.
   */
  private View setupButtonView;

  private View cameraNameView;

  private TextWatcher cameraNameTextWatcher;

  public NameCameraFragment_ViewBinding(final NameCameraFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.setupButton, "field 'mSetupButton' and method 'onContinueButtonClicked$Drarinex_productionRelease'");
    target.mSetupButton = Utils.castView(view, R.id.setupButton, "field 'mSetupButton'", LoadingButton.class);
    setupButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onContinueButtonClicked$Drarinex_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.cameraName, "field 'mCameraName', method 'onCameraNameAction$Drarinex_productionRelease', and method 'onCameraNameChanged$Drarinex_productionRelease'");
    target.mCameraName = Utils.castView(view, R.id.cameraName, "field 'mCameraName'", EditText.class);
    cameraNameView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // The fragment's boolean is passed back unchanged: true tells the editor the action was
        // handled, and false lets default handling run.
        return target.onCameraNameAction$Drarinex_productionRelease(actionId);
      }
    });
    cameraNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Runs on every edit but passes no text, so the fragment must read the field itself.
        target.onCameraNameChanged$Drarinex_productionRelease();
      }
      
      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }
      
      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(cameraNameTextWatcher);
  }

  @Override
  public void unbind() {
    NameCameraFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSetupButton = null;
    target.mCameraName = null;

    setupButtonView.setOnClickListener(null);
    setupButtonView = null;
    ((TextView) cameraNameView).setOnEditorActionListener(null);
    ((TextView) cameraNameView).removeTextChangedListener(cameraNameTextWatcher);
    cameraNameTextWatcher = null;
    cameraNameView = null;
  }
}
