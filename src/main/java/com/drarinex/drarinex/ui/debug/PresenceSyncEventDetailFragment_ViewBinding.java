/*
 * Binds the presence sync event detail layout to its fragment with ButterKnife. The constructor
 * casts four required views, one map and three text views, into the fragment's fields, and unbind
 * nulls those fields again. No click listeners are attached, so the binding keeps no view
 * references of its own.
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

public final class PresenceSyncEventDetailFragment_ViewBinding implements Unbinder {
  private PresenceSyncEventDetailFragment target;

  @UiThread
  public PresenceSyncEventDetailFragment_ViewBinding(PresenceSyncEventDetailFragment target,
      View source) {
    this.target = target;

    // Throws if the layout lacks one of these ids or has a view of another type there.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    target.mSyncText = Utils.findRequiredViewAsType(source, R.id.sync_text, "field 'mSyncText'", TextView.class);
    target.mTimeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'mTimeText'", TextView.class);
    target.mPayloadText = Utils.findRequiredViewAsType(source, R.id.payload_text, "field 'mPayloadText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PresenceSyncEventDetailFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mSyncText = null;
    target.mTimeText = null;
    target.mPayloadText = null;
  }
}
