/*
 * Connects the location fragment's fields to views in its inflated layout, and routes clicks and
 * the keyboard's editor action to the fragment's handlers. The constructor must run after
 * inflation and be given the root view. unbind undoes the work: it nulls the fragment's view
 * fields, detaches every listener, and throws if it is called a second time.
 */
package com.drarinex.drarinex.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;
import com.google.android.gms.maps.MapView;

public class SetAlarmLocationFragment_ViewBinding implements Unbinder {
  private SetAlarmLocationFragment target;

  /**
   * Each view that carries a listener is kept here so unbind can detach that listener after the
   * fragment's own fields have been nulled.
   */
  private View viewSearchLocation;

  private View viewContinueButton;

  private View viewTurnOnLocation;

  private View viewSkipLocationSetup;

  private View viewSearchLocationButton;

  @UiThread
  public SetAlarmLocationFragment_ViewBinding(final SetAlarmLocationFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from the inflated layout, and the message string
    // names the field, so the failure points at what needed it.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.search_location, "field 'mSearchLocation' and method 'onAddEmailEditorAction'");
    target.mSearchLocation = Utils.castView(view, R.id.search_location, "field 'mSearchLocation'", EditText.class);
    viewSearchLocation = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return target.onAddEmailEditorAction(actionId);
      }
    });
    view = Utils.findRequiredView(source, R.id.continue_button, "field 'mContinueButton' and method 'onFinsheSetupClicked'");
    target.mContinueButton = Utils.castView(view, R.id.continue_button, "field 'mContinueButton'", Button.class);
    viewContinueButton = view;
    // The debouncing listener drops a repeat click that arrives before the first one has been
    // handled, so a double tap calls onFinsheSetupClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFinsheSetupClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.recreate_activity_bug_workaround, "field 'mTurnOnLocation' and method 'onTurnOnLocationClicked'");
    target.mTurnOnLocation = Utils.castView(view, R.id.recreate_activity_bug_workaround, "field 'mTurnOnLocation'", Button.class);
    viewTurnOnLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTurnOnLocationClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_location_setup, "field 'mSkipLocationSetup' and method 'onSkipLocationSetupClicked'");
    target.mSkipLocationSetup = Utils.castView(view, R.id.skip_location_setup, "field 'mSkipLocationSetup'", TextView.class);
    viewSkipLocationSetup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipLocationSetupClicked();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    // This button gets a click handler but no fragment field; viewSearchLocationButton exists only
    // so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.search_location_button, "method 'onSearchLocationClicked'");
    viewSearchLocationButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchLocationClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetAlarmLocationFragment target = this.target;
    // A second unbind throws instead of clearing again, and nulling target first makes any later
    // call reach this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mSearchLocation = null;
    target.mContinueButton = null;
    target.mTurnOnLocation = null;
    target.mSkipLocationSetup = null;
    target.mProgressBar = null;

    ((TextView) viewSearchLocation).setOnEditorActionListener(null);
    viewSearchLocation = null;
    viewContinueButton.setOnClickListener(null);
    viewContinueButton = null;
    viewTurnOnLocation.setOnClickListener(null);
    viewTurnOnLocation = null;
    viewSkipLocationSetup.setOnClickListener(null);
    viewSkipLocationSetup = null;
    viewSearchLocationButton.setOnClickListener(null);
    viewSearchLocationButton = null;
  }
}
