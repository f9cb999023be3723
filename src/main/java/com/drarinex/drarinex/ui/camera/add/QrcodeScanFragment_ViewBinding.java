/*
 * Attaches a QrcodeScanFragment to its layout: the constructor stores the camera preview and
 * graphic overlay in the fragment and routes skip-button taps to its skip handler; unbind clears
 * them, once, after construction.
 */
package com.drarinex.drarinex.ui.camera.add;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.tool.barcode.ui.camera.CameraSourcePreview;
import com.drarinex.drarinex.tool.barcode.ui.camera.GraphicOverlay;

public final class QrcodeScanFragment_ViewBinding implements Unbinder {
  private QrcodeScanFragment target;

  private View skipEzlinkView;

  public QrcodeScanFragment_ViewBinding(final QrcodeScanFragment target, View source) {
    this.target = target;

    View view;
    // Both lookups throw unless the views have these ids and are of the CameraSourcePreview and
    // GraphicOverlay types.
    target.mQrCodeView = Utils.findRequiredViewAsType(source, R.id.qr_code_view, "field 'mQrCodeView'", CameraSourcePreview.class);
    target.mGraphicOverlay = Utils.findRequiredViewAsType(source, R.id.graphic_overlay, "field 'mGraphicOverlay'", GraphicOverlay.class);
    view = Utils.findRequiredView(source, R.id.skip_ezlink_button, "method 'onSkipEzlinkClicked$Drarinex_productionRelease'");
    skipEzlinkView = view;
    // The anonymous listener captures the final constructor argument target, not the field, so it
    // reaches the fragment until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipEzlinkClicked$Drarinex_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    QrcodeScanFragment target = this.target;
    // Nulling target first makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQrCodeView = null;
    target.mGraphicOverlay = null;

    skipEzlinkView.setOnClickListener(null);
    skipEzlinkView = null;
  }
}
