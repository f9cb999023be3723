/*
 * Binds CameraDetailFragment to its layout by storing twelve TextViews on the fragment. One of
 * them, the enter-username-and-password text, is made clickable through a debounced listener that
 * calls enterCameraUsernamePwd. unbind() nulls the fields, detaches the listener and throws on a
 * second call. Because the class is not final and unbind() is @CallSuper, an overriding subclass
 * must call this version.
 */
package com.drarinex.drarinex.ui.camera.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class CameraDetailFragment_ViewBinding implements Unbinder {
  private CameraDetailFragment target;

  /**
   * Kept only so unbind() can reach the clickable view and remove its listener; it refers to the
   * same object as mCameraEnterUsernamePassword.
   */
  private View enterUsernamePwdView;

  @UiThread
  public CameraDetailFragment_ViewBinding(final CameraDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mCameraUsername = Utils.findRequiredViewAsType(source, R.id.camera_username, "field 'mCameraUsername'", TextView.class);
    target.mCameraPassword = Utils.findRequiredViewAsType(source, R.id.camera_password, "field 'mCameraPassword'", TextView.class);
    // A single lookup is used for both the field and the listener. castView checks that the view
    // is a TextView and throws if it is not.
    view = Utils.findRequiredView(source, R.id.camera_enter_username_pwd, "field 'mCameraEnterUsernamePassword' and method 'enterCameraUsernamePwd'");
    target.mCameraEnterUsernamePassword = Utils.castView(view, R.id.camera_enter_username_pwd, "field 'mCameraEnterUsernamePassword'", TextView.class);
    enterUsernamePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.enterCameraUsernamePwd();
      }
    });
    // These fields are bound after the listener, but the order has no effect: each lookup is
    // independent, and any missing id aborts the whole constructor with an exception.
    target.mCameraIpAddress = Utils.findRequiredViewAsType(source, R.id.camera_ip_address, "field 'mCameraIpAddress'", TextView.class);
    target.mCameraPort = Utils.findRequiredViewAsType(source, R.id.camera_port, "field 'mCameraPort'", TextView.class);
    target.mCameraMac = Utils.findRequiredViewAsType(source, R.id.camera_mac, "field 'mCameraMac'", TextView.class);
    target.mCameraWifiMac = Utils.findRequiredViewAsType(source, R.id.camera_wifi_mac, "field 'mCameraWifiMac'", TextView.class);
    target.mCameraUid = Utils.findRequiredViewAsType(source, R.id.camera_uid, "field 'mCameraUid'", TextView.class);
    target.mCameraRemoteAddress = Utils.findRequiredViewAsType(source, R.id.camera_remote_address, "field 'mCameraRemoteAddress'", TextView.class);
    target.mCameraRemotePort = Utils.findRequiredViewAsType(source, R.id.camera_remote_port, "field 'mCameraRemotePort'", TextView.class);
    target.mCameraManufacturer = Utils.findRequiredViewAsType(source, R.id.camera_manufacturer, "field 'mCameraManufacturer'", TextView.class);
    target.mCameraModel = Utils.findRequiredViewAsType(source, R.id.camera_model, "field 'mCameraModel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraUsername = null;
    target.mCameraPassword = null;
    target.mCameraEnterUsernamePassword = null;
    target.mCameraIpAddress = null;
    target.mCameraPort = null;
    target.mCameraMac = null;
    target.mCameraWifiMac = null;
    target.mCameraUid = null;
    target.mCameraRemoteAddress = null;
    target.mCameraRemotePort = null;
    target.mCameraManufacturer = null;
    target.mCameraModel = null;

    // The listener is removed through the saved view because the fragment's own field was already
    // nulled above.
    enterUsernamePwdView.setOnClickListener(null);
    enterUsernamePwdView = null;
  }
}
