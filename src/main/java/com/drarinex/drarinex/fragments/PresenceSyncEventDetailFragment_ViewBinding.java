/*
 * Connects a PresenceSyncEventDetailFragment to its layout by assigning its map view and three
 * text views from the source view. Each lookup is required, so a layout that lacks one of these
 * ids, or holds the wrong view type, makes the constructor throw. unbind clears the target
 * reference first, so a second call throws IllegalStateException; it then nulls the four view
 * fields.
 */
package com.drarinex.drarinex.fragments;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;
import com.google.android.gms.maps.MapView;

public final class PresenceSyncEventDetailFragment_ViewBinding implements Unbinder {
  private PresenceSyncEventDetailFragment target;

  @UiThread
  public PresenceSyncEventDetailFragment_ViewBinding(PresenceSyncEventDetailFragment target,
      View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    target.mSyncText = Utils.findRequiredViewAsType(source, R.id.sync_text, "field 'mSyncText'", TextView.class);
    target.mTimeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'mTimeText'", TextView.class);
    target.mPayloadText = Utils.findRequiredViewAsType(source, R.id.payload_text, "field 'mPayloadText'", TextView.class);
  }

  @Override
  public void unbind() {
    PresenceSyncEventDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mSyncText = null;
    target.mTimeText = null;
    target.mPayloadText = null;
  }
}
