/*
 * ButterKnife view binding for TestOnvifCameraFragment2: the constructor assigns four views found
 * by id to the fragment's fields and sends clicks on the done button to
 * onDoneClicked$Drarinex_productionRelease. unbind nulls those fields and detaches the listener,
 * and throws if called twice.
 */
package com.drarinex.drarinex.ui.camera.add;

import android.view.TextureView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public final class TestOnvifCameraFragment2_ViewBinding implements Unbinder {
  private TestOnvifCameraFragment2 target;

  /**
   * Kept only so unbind can detach the listener; the button itself is not stored on the fragment.
   */
  private View doneView;

  public TestOnvifCameraFragment2_ViewBinding(final TestOnvifCameraFragment2 target,
      View source) {
    this.target = target;

    View view;
    target.textureView = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'textureView'", TextureView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_bottom, "field 'mProgressBar'", ProgressBar.class);
    target.mTitleTestCamera = Utils.findRequiredViewAsType(source, R.id.title_test_camera, "field 'mTitleTestCamera'", TextView.class);
    target.mSubTitleTestCamera = Utils.findRequiredViewAsType(source, R.id.sub_title_test_camera, "field 'mSubTitleTestCamera'", TextView.class);
    // Fails with an exception naming the method when the done button id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'onDoneClicked$Drarinex_productionRelease'");
    doneView = view;
    // Debounced so rapid repeat clicks are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoneClicked$Drarinex_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    TestOnvifCameraFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textureView = null;
    target.mProgressBar = null;
    target.mTitleTestCamera = null;
    target.mSubTitleTestCamera = null;

    // Detaching the listener releases the anonymous class's reference to the fragment.
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
