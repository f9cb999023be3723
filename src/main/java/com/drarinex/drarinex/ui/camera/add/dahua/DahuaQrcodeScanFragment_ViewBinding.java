/*
 * Binds a QR-code scan fragment to its layout. The constructor finds the camera preview, graphic
 * overlay and scan-area views under the given root, assigns them to the fragment's fields, and
 * routes clicks on the skip button to the fragment's handler. unbind reverses this once.
 */
package com.drarinex.drarinex.ui.camera.add.dahua;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.tool.barcode.ui.camera.CameraSourcePreview;
import com.drarinex.drarinex.tool.barcode.ui.camera.GraphicOverlay;

public final class DahuaQrcodeScanFragment_ViewBinding implements Unbinder {
  private DahuaQrcodeScanFragment target;

  private View skipEzlinkView;

  public DahuaQrcodeScanFragment_ViewBinding(final DahuaQrcodeScanFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view has another type, so the layout
    // must contain all of these views.
    target.mQrCodeView = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mQrCodeView'", CameraSourcePreview.class);
    target.mGraphicOverlay = Utils.findRequiredViewAsType(source, R.id.graphicOverlay, "field 'mGraphicOverlay'", GraphicOverlay.class);
    target.scanArea = Utils.findRequiredView(source, R.id.scanArea, "field 'scanArea'");
    view = Utils.findRequiredView(source, R.id.skip_ezlink, "method 'onSkipEzlinkClicked$Drarinex_productionRelease'");
    skipEzlinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipEzlinkClicked$Drarinex_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    DahuaQrcodeScanFragment target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQrCodeView = null;
    target.mGraphicOverlay = null;
    target.scanArea = null;

    skipEzlinkView.setOnClickListener(null);
    skipEzlinkView = null;
  }
}
