/*
 * Binds a HikVision preparation fragment to its layout. The title and image views go into the
 * fragment's fields, and clicks on the continue button call the fragment's continue handler
 * through a debouncing listener. unbind clears the fields and detaches the listener, once only.
 */
package com.drarinex.drarinex.ui.camera.add.hikvision;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public final class PrepareHikVisionCameraFragment_ViewBinding implements Unbinder {
  private PrepareHikVisionCameraFragment target;

  private View continueView;

  public PrepareHikVisionCameraFragment_ViewBinding(final PrepareHikVisionCameraFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleText'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    // Looked up as a plain View because only its click listener is needed; it must still exist in
    // the layout, or construction throws.
    view = Utils.findRequiredView(source, R.id.continue_btn, "method 'onContinueClicked$Drarinex_productionRelease'");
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
    PrepareHikVisionCameraFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mImage = null;

    continueView.setOnClickListener(null);
    continueView = null;
  }
}
