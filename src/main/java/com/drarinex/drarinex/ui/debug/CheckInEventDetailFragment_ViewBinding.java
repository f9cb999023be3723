/*
 * Binds the check-in event detail layout to its fragment with ButterKnife. The constructor casts
 * four required views, one map and three text views, into the fragment's fields, and unbind nulls
 * those fields again. No click listeners are attached, so this binding keeps no view references of
 * its own.
 */
package com.drarinex.drarinex.ui.debug;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;
import com.google.android.gms.maps.MapView;

public final class CheckInEventDetailFragment_ViewBinding implements Unbinder {
  private CheckInEventDetailFragment target;

  @UiThread
  public CheckInEventDetailFragment_ViewBinding(CheckInEventDetailFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks an id or has a view of another type there.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    target.mSyncText = Utils.findRequiredViewAsType(source, R.id.sync_text, "field 'mSyncText'", TextView.class);
    target.mTimeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'mTimeText'", TextView.class);
    target.mPayloadText = Utils.findRequiredViewAsType(source, R.id.payload_text, "field 'mPayloadText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckInEventDetailFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mSyncText = null;
    target.mTimeText = null;
    target.mPayloadText = null;
  }
}
