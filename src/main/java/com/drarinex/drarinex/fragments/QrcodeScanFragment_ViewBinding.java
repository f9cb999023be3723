package com.drarinex.drarinex.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.barcode.ui.camera.CameraSourcePreview;
import com.drarinex.drarinex.barcode.ui.camera.GraphicOverlay;

/**
 * Binds the preview, the overlay and the skip button for QrcodeScanFragment. Each lookup throws if
 * its view is missing from the layout.
 */
public class QrcodeScanFragment_ViewBinding implements Unbinder {
  private QrcodeScanFragment target;

  private View skipEzlinkSetupView;

  @UiThread
  public QrcodeScanFragment_ViewBinding(final QrcodeScanFragment target, View source) {
    this.target = target;

    View view;
    target.mQrCodeView = Utils.findRequiredViewAsType(source, R.id.qrcode_scanner, "field 'mQrCodeView'", CameraSourcePreview.class);
    target.mGraphicOverlay = Utils.findRequiredViewAsType(source, R.id.graphicOverlay, "field 'mGraphicOverlay'", GraphicOverlay.class);
    view = Utils.findRequiredView(source, R.id.skip_ezlink_setup, "method 'onSkipEzlinkClicked'");
    skipEzlinkSetupView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap does not navigate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipEzlinkClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QrcodeScanFragment target = this.target;
    // unbind may be called only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQrCodeView = null;
    target.mGraphicOverlay = null;

    skipEzlinkSetupView.setOnClickListener(null);
    skipEzlinkSetupView = null;
  }
}
