package com.drarinex.drarinex.ui.camera.add;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.drarinex.drarinex.R;

/**
 * Binds the views of the camera Wi-Fi setup screen, its clicks and the password's text watcher, as
 * ButterKnife generates it.
 */
public class SetupWifiFragment_ViewBinding implements Unbinder {
  private SetupWifiFragment target;

  private View skipEzlinkSetupView;

  private View setupButtonView;

  private View wifiPasswordView;

  private TextWatcher wifiPasswordTextWatcher;

  private View ssidRowView;

  @UiThread
  public SetupWifiFragment_ViewBinding(final SetupWifiFragment target, View source) {
    this.target = target;

    View view;
    target.mWifiNameProgressBar = Utils.findRequiredViewAsType(source, R.id.wifi_name_progress, "field 'mWifiNameProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.skip_ezlink_setup, "field 'mSkipEzlinkSetup' and method 'onSkipWifiClicked$Drarinex_productionRelease'");
    target.mSkipEzlinkSetup = Utils.castView(view, R.id.skip_ezlink_setup, "field 'mSkipEzlinkSetup'", TextView.class);
    skipEzlinkSetupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipWifiClicked$Drarinex_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.setup_button, "field 'mSetupButton' and method 'onSetupButtonClicked$Drarinex_productionRelease'");
    target.mSetupButton = view;
    setupButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetupButtonClicked$Drarinex_productionRelease();
      }
    });
    target.mWifiName = Utils.findRequiredViewAsType(source, R.id.wifi_name, "field 'mWifiName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wifi_password, "field 'mWifiPassword' and method 'onWifiPasswordChanged$Drarinex_productionRelease'");
    target.mWifiPassword = Utils.castView(view, R.id.wifi_password, "field 'mWifiPassword'", EditText.class);
    wifiPasswordView = view;
    wifiPasswordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onWifiPasswordChanged$Drarinex_productionRelease();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(wifiPasswordTextWatcher);
    target.mEncryptionIcon = Utils.findRequiredViewAsType(source, R.id.encryption_icon, "field 'mEncryptionIcon'", ImageView.class);
    target.mWifiIcon = Utils.findRequiredViewAsType(source, R.id.wifi_icon, "field 'mWifiIcon'", ImageView.class);
    target.mWifiDescription = Utils.findRequiredViewAsType(source, R.id.wifi_description, "field 'mWifiDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ssid_row, "method 'onWifiNameClicked$Drarinex_productionRelease'");
    ssidRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWifiNameClicked$Drarinex_productionRelease();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetupWifiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWifiNameProgressBar = null;
    target.mSkipEzlinkSetup = null;
    target.mSetupButton = null;
    target.mWifiName = null;
    target.mWifiPassword = null;
    target.mEncryptionIcon = null;
    target.mWifiIcon = null;
    target.mWifiDescription = null;

    skipEzlinkSetupView.setOnClickListener(null);
    skipEzlinkSetupView = null;
    setupButtonView.setOnClickListener(null);
    setupButtonView = null;
    ((TextView) wifiPasswordView).removeTextChangedListener(wifiPasswordTextWatcher);
    wifiPasswordTextWatcher = null;
    wifiPasswordView = null;
    ssidRowView.setOnClickListener(null);
    ssidRowView = null;
  }
}
