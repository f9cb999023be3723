/*
 * ButterKnife binding that wires ConnectWiFiFragment to its inflated layout. The constructor looks
 * up each view and assigns the fragment's fields. It attaches click listeners and a text watcher
 * that call the fragment's handlers, and reads the reset waiting time from resources. unbind
 * reverses this, using the private fields that keep the views carrying listeners so they can be
 * detached after the fragment's fields are cleared.
 */
package com.drarinex.drarinex.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class ConnectWiFiFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private ConnectWiFiFragment target;

    private View setupButtonView;
    private View skipEzlinkView;
    private View wifiPasswordView;
    private TextWatcher wifiPasswordWatcher;
    private View ssidLayoutView;

    @UiThread
    public ConnectWiFiFragment_ViewBinding(final ConnectWiFiFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.setup_button, "field 'mSetupButton' and method 'onSetupButtonClicked'");
        // Assigned without a cast because the field is typed View.
        target.mSetupButton = view;
        setupButtonView = view;
        // ButterKnife's debouncing listener ignores clicks that arrive before the previous
        // debounced click is released, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSetupButtonClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.skip_ezlink_setup, "field 'mSkipEzlinkSetup' and method 'onSkipEzlinkClicked'");
        target.mSkipEzlinkSetup = Utils.castView(view, R.id.skip_ezlink_setup, "field 'mSkipEzlinkSetup'", TextView.class);
        skipEzlinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSkipEzlinkClicked();
            }
        });

        target.mWifiName = Utils.findRequiredViewAsType(source, R.id.wifi_name, "field 'mWifiName'", TextView.class);

        view = Utils.findRequiredView(source, R.id.wifi_password, "field 'mWifiPassword' and method 'onWifiPasswordChanged'");
        target.mWifiPassword = Utils.castView(view, R.id.wifi_password, "field 'mWifiPassword'", EditText.class);
        wifiPasswordView = view;
        // Only onTextChanged forwards to the fragment, so the button state is recomputed on every
        // edit.
        wifiPasswordWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                target.onWifiPasswordChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        ((TextView) view).addTextChangedListener(wifiPasswordWatcher);

        target.mWifiDescription = Utils.findRequiredViewAsType(source, R.id.wifi_description, "field 'mWifiDescription'", TextView.class);
        target.mWifiIcon = Utils.findRequiredViewAsType(source, R.id.wifi_icon, "field 'mWifiIcon'", ImageView.class);
        target.mEncryptionIcon = Utils.findRequiredViewAsType(source, R.id.encrypted_icon, "field 'mEncryptionIcon'", ImageView.class);
        target.mWifiNameProgressBar = Utils.findRequiredViewAsType(source, R.id.wifi_name_progress_bar, "field 'mWifiNameProgressBar'", ProgressBar.class);
        // ssid_layout has no field; it is bound only for its click.
        view = Utils.findRequiredView(source, R.id.ssid_layout, "method 'onWifiNameClicked'");
        ssidLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onWifiNameClicked();
            }
        });
        Context context = source.getContext();
        Resources res = context.getResources();
        // The integer resource is read once per bind.
        target.mFactoryResetWatingTime = res.getInteger(R.integer.factory_reset_waiting);

    }

    @CallSuper
    @Override
    public void unbind() {
        ConnectWiFiFragment target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the fragment's view fields, so the fragment holds no views after unbind.
        target.mSetupButton = null;
        target.mSkipEzlinkSetup = null;
        target.mWifiName = null;
        target.mWifiPassword = null;
        target.mWifiDescription = null;
        target.mWifiIcon = null;
        target.mEncryptionIcon = null;
        target.mWifiNameProgressBar = null;

        // Detaches the listeners from the saved views so they no longer call into the fragment.
        setupButtonView.setOnClickListener(null);
        setupButtonView = null;
        skipEzlinkView.setOnClickListener(null);
        skipEzlinkView = null;
        ((TextView) wifiPasswordView).removeTextChangedListener(wifiPasswordWatcher);
        wifiPasswordWatcher = null;
        wifiPasswordView = null;
        ssidLayoutView.setOnClickListener(null);
        ssidLayoutView = null;
    }
}
