/*
 * Wires the location fragment's map view and three controls to its handlers. Two clicks call the
 * search and turn-on-location methods, and an editor action on the new-location field forwards its
 * action id. The bound views are kept in fields so unbind can remove the listeners it set.
 */
package com.drarinex.drarinex.ui.alarm;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;
import com.google.android.gms.maps.MapView;

public final class AlarmLocationFragment_ViewBinding implements Unbinder {
  private AlarmLocationFragment target;

  private View searchLocationView;

  private View turnOnLocationView;

  private View newLocationView;

  public AlarmLocationFragment_ViewBinding(final AlarmLocationFragment target, View source) {
    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_alarm_location, "field 'mMapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.btnSearchLocation, "method 'onSearchLocationClicked'");
    searchLocationView = view;
    // The debouncing listener drops a second click that arrives right after the first, so a quick
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSearchLocationClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTurnOnGPS, "method 'onTurnOnLocationClicked'");
    turnOnLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTurnOnLocationClicked();
      }
    });
    // Missing ids throw at bind time with the quoted method name, so a layout without these views
    // fails immediately.
    view = Utils.findRequiredView(source, R.id.edNewLocation, "method 'onEditorActionPerformed'");
    newLocationView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // The fragment's boolean goes back to the TextView: true marks the action as handled,
        // false lets the default behaviour run.
        return target.onEditorActionPerformed(actionId);
      }
    });
  }

  @Override
  public void unbind() {
    AlarmLocationFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;

    // Removing the listeners keeps these views from holding the fragment through their listeners
    // after unbinding.
    searchLocationView.setOnClickListener(null);
    searchLocationView = null;
    turnOnLocationView.setOnClickListener(null);
    turnOnLocationView = null;
    ((TextView) newLocationView).setOnEditorActionListener(null);
    newLocationView = null;
  }
}
