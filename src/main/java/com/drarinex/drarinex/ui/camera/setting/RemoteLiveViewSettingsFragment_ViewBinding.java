/*
 * Connects RemoteLiveViewSettingsFragment to its inflated layout. The constructor looks up the
 * three views and the confirm button, and unbind undoes that work.
 */
package com.drarinex.drarinex.ui.camera.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class RemoteLiveViewSettingsFragment_ViewBinding implements Unbinder {
  private RemoteLiveViewSettingsFragment target;

  private View continueSetupView;

  public RemoteLiveViewSettingsFragment_ViewBinding(final RemoteLiveViewSettingsFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, so a layout change
    // shows up right away.
    target.mRemoteAddressText = Utils.findRequiredViewAsType(source, R.id.remote_address, "field 'mRemoteAddressText'", EditText.class);
    target.mRemotePortText = Utils.findRequiredViewAsType(source, R.id.remote_port, "field 'mRemotePortText'", EditText.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.setup_complete_btn, "method 'continueSetup'");
    continueSetupView = view;
    // The debouncing listener drops taps that come faster than the first one can be handled, so
    // continueSetup is not started twice by one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.continueSetup();
      }
    });
  }

  @Override
  public void unbind() {
    RemoteLiveViewSettingsFragment target = this.target;
    // A second unbind fails loudly rather than dereferencing a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRemoteAddressText = null;
    target.mRemotePortText = null;
    target.mProgressBar = null;

    // Removing the listener stops the button from holding on to the fragment after unbinding.
    continueSetupView.setOnClickListener(null);
    continueSetupView = null;
  }
}
