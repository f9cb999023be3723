/*
 * Connects the views of the manual-setup layout to CameraMenuSetupFragment's fields and click
 * methods, and disconnects them again. The constructor looks up every required view in the given
 * root, casts it to the field's type, and gives each of the six buttons a debouncing listener that
 * calls the matching fragment method. It keeps its own reference to each clickable view so unbind
 * can remove those listeners after the fragment's fields have been nulled.
 */
package com.drarinex.drarinex.ui.camera.setting;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class CameraMenuSetupFragment_ViewBinding implements Unbinder {
  private CameraMenuSetupFragment target;

  private View linkButtonView;
  private View hostButtonView;
  private View portButtonView;
  private View usernameButtonView;
  private View passwordButtonView;
  private View helpButtonView;

  /**
   * All the lookups happen here, against the given root view. A missing or wrongly typed view
   * makes Utils throw IllegalStateException with the description string, so the layout must
   * contain every one of these ids.
   */
  public CameraMenuSetupFragment_ViewBinding(final CameraMenuSetupFragment target, View source) {
    this.target = target;

    View view;
    // The FTP details container is bound as a plain View because the fragment only changes its
    // visibility.
    target.mFtpDetailsView = Utils.findRequiredView(source, R.id.ftpInfo, "field 'mFtpDetailsView'");
    target.mFtpProgressBar = Utils.findRequiredViewAsType(source, R.id.ftpInfoProgressBar, "field 'mFtpProgressBar'", ProgressBar.class);
    target.mDeviceProgressBar = Utils.findRequiredViewAsType(source, R.id.pbSearching, "field 'mDeviceProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.deviceLinkButton, "field 'mLinkButton' and method 'openDeviceLink'");
    target.mLinkButton = Utils.castView(view, R.id.deviceLinkButton, "field 'mLinkButton'", Button.class);
    linkButtonView = view;
    // DebouncingOnClickListener drops a click that comes in before it has re-enabled itself after
    // the previous one, so a quick double tap opens the link only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openDeviceLink();
      }
    });
    view = Utils.findRequiredView(source, R.id.hostButton, "field 'mHostButton' and method 'onClickFtpHost'");
    target.mHostButton = Utils.castView(view, R.id.hostButton, "field 'mHostButton'", Button.class);
    hostButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFtpHost();
      }
    });
    view = Utils.findRequiredView(source, R.id.portButton, "field 'mPortButton' and method 'onClickFtpPort'");
    target.mPortButton = Utils.castView(view, R.id.portButton, "field 'mPortButton'", Button.class);
    portButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFtpPort();
      }
    });
    view = Utils.findRequiredView(source, R.id.usernameButton, "field 'mUsernameButton' and method 'onClickFtpUsername'");
    target.mUsernameButton = Utils.castView(view, R.id.usernameButton, "field 'mUsernameButton'", Button.class);
    usernameButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFtpUsername();
      }
    });
    view = Utils.findRequiredView(source, R.id.passwordButton, "field 'mPasswordButton' and method 'onClickFtpPassword'");
    target.mPasswordButton = Utils.castView(view, R.id.passwordButton, "field 'mPasswordButton'", Button.class);
    passwordButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFtpPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.helpUrlButton, "field 'mHelpButton' and method 'openSupportLink'");
    target.mHelpButton = Utils.castView(view, R.id.helpUrlButton, "field 'mHelpButton'", Button.class);
    helpButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openSupportLink();
      }
    });
  }

  @Override
  public void unbind() {
    CameraMenuSetupFragment target = this.target;
    // A second unbind throws instead of doing nothing, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFtpDetailsView = null;
    target.mFtpProgressBar = null;
    target.mDeviceProgressBar = null;
    target.mLinkButton = null;
    target.mHostButton = null;
    target.mPortButton = null;
    target.mUsernameButton = null;
    target.mPasswordButton = null;
    target.mHelpButton = null;

    // The listeners are removed through the views saved in this binding, because the fragment's
    // own button fields were nulled just above.
    linkButtonView.setOnClickListener(null);
    linkButtonView = null;
    hostButtonView.setOnClickListener(null);
    hostButtonView = null;
    portButtonView.setOnClickListener(null);
    portButtonView = null;
    usernameButtonView.setOnClickListener(null);
    usernameButtonView = null;
    passwordButtonView.setOnClickListener(null);
    passwordButtonView = null;
    helpButtonView.setOnClickListener(null);
    helpButtonView = null;
  }
}
