/*
 * Implements ButterKnife's Unbinder for HubFragment. The constructor finds each required view in
 * the inflated layout and assigns it to the fragment's field. It also attaches debounced click
 * listeners that call the fragment's three @OnClick handlers. It keeps its own references to the
 * three clickable views, so unbind can detach their listeners after the fragment's fields are
 * cleared.
 */
package com.drarinex.drarinex.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class HubFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private HubFragment target;

  private View hubNameItemView;

  private View camerasItemView;

  private View debugItemView;

  @UiThread
  public HubFragment_ViewBinding(final HubFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing from the layout and names the field in the
    // message, so every id used here must exist in the inflated layout.
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.hub_name_item, "field 'hubNameItem' and method 'onHubNameItemClicked'");
    target.hubNameItem = view;
    hubNameItemView = view;
    // The debouncing listener drops a click that follows another too closely, so a quick double
    // tap does not open the same sub-screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHubNameItemClicked();
      }
    });
    target.hubNameText = Utils.findRequiredViewAsType(source, R.id.hub_name_text, "field 'hubNameText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cameras_item, "field 'camerasItem' and method 'onCamerasItemClicked'");
    target.camerasItem = view;
    camerasItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCamerasItemClicked();
      }
    });
    target.cameraText = Utils.findRequiredViewAsType(source, R.id.cameras_text, "field 'cameraText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.debug_item, "field 'debugItem' and method 'onDebugItemClicked'");
    target.debugItem = view;
    debugItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDebugItemClicked();
      }
    });
    target.cameraRecording = Utils.findRequiredViewAsType(source, R.id.cameras, "field 'cameraRecording'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HubFragment target = this.target;
    // A second call throws, since the bindings were already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeLayout = null;
    target.hubNameItem = null;
    target.hubNameText = null;
    target.camerasItem = null;
    target.cameraText = null;
    target.debugItem = null;
    target.cameraRecording = null;

    // The listeners hold the target; removing them lets the fragment be released even if the views
    // outlive it.
    hubNameItemView.setOnClickListener(null);
    hubNameItemView = null;
    camerasItemView.setOnClickListener(null);
    camerasItemView = null;
    debugItemView.setOnClickListener(null);
    debugItemView = null;
  }
}
