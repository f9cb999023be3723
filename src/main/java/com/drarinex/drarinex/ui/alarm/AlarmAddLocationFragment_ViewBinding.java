/*
 * Binds an AlarmAddLocationFragment view. It stores the map view in its field, attaches three
 * click handlers and one editor-action handler, and keeps each listened view so unbind can detach
 * it. unbind clears the target first, so a second call throws IllegalStateException instead of
 * touching views that were already released.
 */
package com.drarinex.drarinex.ui.alarm;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;
import com.google.android.gms.maps.MapView;

public final class AlarmAddLocationFragment_ViewBinding implements Unbinder {
  private AlarmAddLocationFragment target;

  private View viewSearchLocationButton;

  private View viewContinueButton;

  private View viewSkipSetup;

  /**
   * The only kept view with an editor-action listener rather than a click listener, so it needs a
   * TextView cast on both bind and unbind.
   */
  private View viewSendToInput;

  @UiThread
  public AlarmAddLocationFragment_ViewBinding(final AlarmAddLocationFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if map_view is missing or is not a MapView.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    // Only the method is bound, so no fragment field holds this button, and
    // viewSearchLocationButton is the only reference unbind can use.
    view = Utils.findRequiredView(source, R.id.search_location_button, "method 'onSearchLocationClicked'");
    viewSearchLocationButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchLocationClicked();
      }
    });
    // continue_button drives onFinishedSetupClicked on this screen, although the same id drives
    // other methods in other fragments.
    view = Utils.findRequiredView(source, R.id.continue_button, "method 'onFinishedSetupClicked'");
    viewContinueButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFinishedSetupClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip_setup, "method 'onSkipLocationSetupClicked'");
    viewSkipSetup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipLocationSetupClicked();
      }
    });
    // The message names only the method, because no fragment field receives this input.
    view = Utils.findRequiredView(source, R.id.send_to_input, "method 'onAddEmailEditorAction'");
    viewSendToInput = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The handler's result is returned, so when onAddEmailEditorAction returns true the action
        // counts as handled. Only actionId is forwarded, and the TextView and KeyEvent are
        // dropped.
        return target.onAddEmailEditorAction(actionId);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmAddLocationFragment target = this.target;
    // A second unbind throws here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // mMapView is the only fragment field to clear. The other views were bound for their listeners
    // alone.
    target.mMapView = null;

    viewSearchLocationButton.setOnClickListener(null);
    viewSearchLocationButton = null;
    viewContinueButton.setOnClickListener(null);
    viewContinueButton = null;
    viewSkipSetup.setOnClickListener(null);
    viewSkipSetup = null;
    ((TextView) viewSendToInput).setOnEditorActionListener(null);
    viewSendToInput = null;
  }
}
