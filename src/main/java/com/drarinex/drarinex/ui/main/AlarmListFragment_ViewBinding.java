/*
 * Binds an AlarmListFragment to its inflated view. The constructor looks up the list and location
 * error views and wires a debounced click on the location settings view to the fragment's handler;
 * unbind reverses all of it.
 */
package com.drarinex.drarinex.ui.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;
import com.drarinex.ui_component.card.list.CardListView;

public final class AlarmListFragment_ViewBinding implements Unbinder {
  private AlarmListFragment target;

  private View viewLocationSettings;

  public AlarmListFragment_ViewBinding(final AlarmListFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the view with this id is absent or is not a CardListView; the quoted text names
    // the field in that error.
    target.list = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'list'", CardListView.class);
    target.locationError = Utils.findRequiredView(source, R.id.location_error, "field 'locationError'");
    view = Utils.findRequiredView(source, R.id.location_settings, "method 'onLocationErrorClicked$Drarinex_productionRelease'");
    viewLocationSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationErrorClicked$Drarinex_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    AlarmListFragment target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.locationError = null;

    // Clearing the listener drops the anonymous class that holds the fragment, so the view no
    // longer keeps the fragment reachable.
    viewLocationSettings.setOnClickListener(null);
    viewLocationSettings = null;
  }
}
