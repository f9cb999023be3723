/*
 * Looks up the map view and three text views of a CheckInEventDetailFragment layout by id and
 * assigns them to the fragment. unbind sets the same four fields back to null. No listeners are
 * attached, so the only state kept here is the target. Each lookup throws if its id is missing or
 * the view has the wrong type.
 */
package com.drarinex.drarinex.fragments;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;
import com.google.android.gms.maps.MapView;

public final class CheckInEventDetailFragment_ViewBinding implements Unbinder {
  private CheckInEventDetailFragment target;

  @UiThread
  public CheckInEventDetailFragment_ViewBinding(CheckInEventDetailFragment target, View source) {
    this.target = target;

    // Looks up the map view and checks that it is a MapView in one call, unlike the separate find
    // and cast used where a listener is also attached.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    target.mSyncText = Utils.findRequiredViewAsType(source, R.id.sync_text, "field 'mSyncText'", TextView.class);
    target.mTimeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'mTimeText'", TextView.class);
    target.mPayloadText = Utils.findRequiredViewAsType(source, R.id.payload_text, "field 'mPayloadText'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckInEventDetailFragment target = this.target;
    // The first unbind nulls target, so calling it again throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mSyncText = null;
    target.mTimeText = null;
    target.mPayloadText = null;
  }
}
