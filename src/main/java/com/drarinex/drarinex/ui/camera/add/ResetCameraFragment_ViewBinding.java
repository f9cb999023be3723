/*
 * Wires a ResetCameraFragment to its layout: the constructor fills the image, reset-position text
 * and description fields and sends continue taps to the fragment, while unbind clears all of them
 * and the listener. One unbind per binding, after construction.
 */
package com.drarinex.drarinex.ui.camera.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public final class ResetCameraFragment_ViewBinding implements Unbinder {
  private ResetCameraFragment target;

  private View continueView;

  public ResetCameraFragment_ViewBinding(final ResetCameraFragment target, View source) {
    this.target = target;

    View view;
    // Each of these three lookups throws if its id is absent or the view has the wrong type,
    // naming the field in the error.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mResetPosition = Utils.findRequiredViewAsType(source, R.id.reset_position, "field 'mResetPosition'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_footer_continue_button, "method 'onContinueClicked$Drarinex_productionRelease'");
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueClicked$Drarinex_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    ResetCameraFragment target = this.target;
    // Target is cleared before the fields, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mResetPosition = null;
    target.description = null;

    continueView.setOnClickListener(null);
    continueView = null;
  }
}
