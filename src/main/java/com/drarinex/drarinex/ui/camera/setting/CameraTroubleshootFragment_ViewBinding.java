/*
 * Attaches CameraTroubleshootFragment to its layout by finding six troubleshooting rows and giving
 * each a debounced click listener that calls a fragment handler. Five of the rows are also stored
 * on the fragment as plain Views; the verify-login row is kept only in this class. unbind() nulls
 * the five fragment fields, detaches all six listeners and throws if run twice. It is marked
 * @CallSuper, so an overriding subclass must call it.
 */
package com.drarinex.drarinex.ui.camera.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class CameraTroubleshootFragment_ViewBinding implements Unbinder {
  private CameraTroubleshootFragment target;

  private View liveViewConnectionTestView;

  private View ftpUploadTestView;

  private View cameraCredentialsView;

  private View cameraTransferView;

  private View winhubSupportView;

  private View verifyLoginView;

  @UiThread
  public CameraTroubleshootFragment_ViewBinding(final CameraTroubleshootFragment target,
      View source) {
    this.target = target;

    View view;
    // No type check is done because the rows are stored as plain View, so any view type under this
    // id is accepted.
    view = Utils.findRequiredView(source, R.id.live_view_connection_test, "field 'mLiveViewConnectionTestItem' and method 'onLiveViewConnectionTestClicked'");
    target.mLiveViewConnectionTestItem = view;
    liveViewConnectionTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLiveViewConnectionTestClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ftp_upload_test, "field 'mFtpUploadTestItem' and method 'onFTPUploadTestClicked'");
    target.mFtpUploadTestItem = view;
    ftpUploadTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFTPUploadTestClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_camera_credentials, "field 'mCameraCredentials' and method 'onViewCameraCredentialsClicked'");
    target.mCameraCredentials = view;
    cameraCredentialsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewCameraCredentialsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_transfer_item, "field 'mCameraTransfer' and method 'onTransferClicked'");
    target.mCameraTransfer = view;
    cameraTransferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTransferClicked();
      }
    });
    // The handler is called directly on the fragment, so renaming the fragment's method means
    // changing this call too.
    view = Utils.findRequiredView(source, R.id.winhub_support_item, "field 'mWinhubSupport' and method 'onWinSupportlicked'");
    target.mWinhubSupport = view;
    winhubSupportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onWinSupportlicked();
      }
    });
    // Unlike the other rows, this one is not assigned to a fragment field, so the fragment cannot
    // reach it through this binding.
    view = Utils.findRequiredView(source, R.id.verify_login, "method 'onVerifyLoginClicked'");
    verifyLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onVerifyLoginClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraTroubleshootFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only five fields are cleared because only five were set; the verify-login row never had a
    // fragment field.
    target.mLiveViewConnectionTestItem = null;
    target.mFtpUploadTestItem = null;
    target.mCameraCredentials = null;
    target.mCameraTransfer = null;
    target.mWinhubSupport = null;

    // Every saved row loses its listener, so the anonymous listeners, which capture the fragment,
    // no longer keep it reachable through the views.
    liveViewConnectionTestView.setOnClickListener(null);
    liveViewConnectionTestView = null;
    ftpUploadTestView.setOnClickListener(null);
    ftpUploadTestView = null;
    cameraCredentialsView.setOnClickListener(null);
    cameraCredentialsView = null;
    cameraTransferView.setOnClickListener(null);
    cameraTransferView = null;
    winhubSupportView.setOnClickListener(null);
    winhubSupportView = null;
    verifyLoginView.setOnClickListener(null);
    verifyLoginView = null;
  }
}
