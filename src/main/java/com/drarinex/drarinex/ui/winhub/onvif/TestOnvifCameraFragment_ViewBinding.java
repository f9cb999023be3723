package com.drarinex.drarinex.ui.winhub.onvif;

import android.view.TextureView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.drarinex.drarinex.R;
import com.drarinex.drarinex.ui.widgets.LoadingButton;

/**
 * Binds the preview, progress, titles and done button of the ONVIF camera test screen, with the done
 * button's click, as ButterKnife generates it.
 */
public class TestOnvifCameraFragment_ViewBinding implements Unbinder {
  private TestOnvifCameraFragment target;

  private View winhubOnvifDoneView;

  @UiThread
  public TestOnvifCameraFragment_ViewBinding(final TestOnvifCameraFragment target, View source) {
    this.target = target;

    View view;
    target.textureView = Utils.findRequiredViewAsType(source, R.id.textureView, "field 'textureView'", TextureView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mTitleTestCamera = Utils.findRequiredViewAsType(source, R.id.winhub_onvif_test_title, "field 'mTitleTestCamera'", TextView.class);
    target.mSubTitleTestCamera = Utils.findRequiredViewAsType(source, R.id.winhub_onvif_tet_subtitle, "field 'mSubTitleTestCamera'", TextView.class);
    view = Utils.findRequiredView(source, R.id.winhub_onvif_done, "field 'mContinueBtn' and method 'onDoneClicked$Drarinex_productionRelease'");
    target.mContinueBtn = Utils.castView(view, R.id.winhub_onvif_done, "field 'mContinueBtn'", LoadingButton.class);
    winhubOnvifDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClicked$Drarinex_productionRelease();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestOnvifCameraFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textureView = null;
    target.mProgressBar = null;
    target.mTitleTestCamera = null;
    target.mSubTitleTestCamera = null;
    target.mContinueBtn = null;

    winhubOnvifDoneView.setOnClickListener(null);
    winhubOnvifDoneView = null;
  }
}
