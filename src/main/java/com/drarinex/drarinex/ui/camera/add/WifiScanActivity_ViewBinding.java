/*
 * ButterKnife view binding that assigns WifiScanActivity's list and swipe-refresh views by id and
 * nulls them again in unbind, which throws on a second call.
 */
package com.drarinex.drarinex.ui.camera.add;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public final class WifiScanActivity_ViewBinding implements Unbinder {
  private WifiScanActivity target;

  public WifiScanActivity_ViewBinding(WifiScanActivity target, View source) {
    this.target = target;

    // Uses the platform id android.R.id.list; the lookup throws when that view is absent or not a
    // RecyclerView.
    target.mWifiList = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mWifiList'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_wifi_scan, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WifiScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so any later unbind fails at the check above.
    this.target = null;

    target.mWifiList = null;
    target.mSwipeRefreshLayout = null;
  }
}
