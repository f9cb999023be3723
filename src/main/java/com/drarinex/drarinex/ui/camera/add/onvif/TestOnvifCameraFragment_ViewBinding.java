/*
 * Binds TestOnvifCameraFragment to its layout. The constructor finds the live texture view,
 * progress bar, title and subtitle texts and the continue button under the root view and stores
 * them on the fragment. Debounced clicks on the button go to the fragment's done handler. unbind()
 * clears the same fields and the listener, and it may run only once.
 */
package com.drarinex.drarinex.ui.camera.add.onvif;

import android.support.annotation.UiThread;
import android.view.TextureView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.ui.widgets.LoadingButton;

public final class TestOnvifCameraFragment_ViewBinding implements Unbinder {
  private TestOnvifCameraFragment target;

  private View continueView;

  @UiThread
  public TestOnvifCameraFragment_ViewBinding(final TestOnvifCameraFragment target, View source) {
    this.target = target;

    View view;
    target.textureView = Utils.findRequiredViewAsType(source, R.id.live_surface, "field 'textureView'", TextureView.class);
    // The progress bar id comes from the Intercom SDK's R class rather than the app's, so the
    // layout must use that same id or binding throws.
    target.mProgressBar = Utils.findRequiredViewAsType(source, io.intercom.android.sdk.fcm.R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mTitleTestCamera = Utils.findRequiredViewAsType(source, R.id.title_test_camera, "field 'mTitleTestCamera'", TextView.class);
    target.mSubTitleTestCamera = Utils.findRequiredViewAsType(source, R.id.subtitle_test_camera, "field 'mSubTitleTestCamera'", TextView.class);
    // A single lookup serves both the field and the click listener. castView then checks that the
    // view is a LoadingButton and throws if it is not.
    view = Utils.findRequiredView(source, R.id.button_continue, "field 'mContinueBtn' and method 'onDoneClicked$Drarinex_productionRelease'");
    target.mContinueBtn = Utils.castView(view, R.id.button_continue, "field 'mContinueBtn'", LoadingButton.class);
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDoneClicked$Drarinex_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    TestOnvifCameraFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textureView = null;
    target.mProgressBar = null;
    target.mTitleTestCamera = null;
    target.mSubTitleTestCamera = null;
    target.mContinueBtn = null;

    continueView.setOnClickListener(null);
    continueView = null;
  }
}
