/*
 * Binds the hub screen's views into the fragment: a swipe layout, three clickable rows with their
 * text views, and a recording text view. Each row's clicks go to its own fragment handler. unbind
 * nulls every bound field and detaches the three listeners, and it may be called only once.
 */
package com.drarinex.drarinex.ui.nvr;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public final class HubFragment_ViewBinding implements Unbinder {
  private HubFragment target;

  private View hubNameItemView;

  private View camerasItemView;

  private View debugItemView;

  @UiThread
  public HubFragment_ViewBinding(final HubFragment target, View source) {
    this.target = target;

    // A required lookup throws, naming the field, if the id is absent from the inflated view, so
    // binding fails at once instead of leaving a null field.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.hub_name_item, "field 'hubNameItem' and method 'onHubNameItemClicked$Drarinex_productionRelease'");
    // This row is stored as a plain View with no cast, so any view type with this id is accepted.
    target.hubNameItem = view;
    // Kept in a separate field because unbind clears the fragment's copy before it removes the
    // listener.
    hubNameItemView = view;
    // The debouncing listener ignores extra clicks until the main thread re-enables it, so a fast
    // double tap opens the hub name action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onHubNameItemClicked$Drarinex_productionRelease();
      }
    });
    target.hubNameText = Utils.findRequiredViewAsType(source, R.id.hub_name, "field 'hubNameText'", TextView.class);
    // The cameras row follows the same pattern as the hub name row: stored uncast, kept for
    // unbind, click sent to its own handler.
    view = Utils.findRequiredView(source, R.id.cameras_item, "field 'camerasItem' and method 'onCamerasItemClicked$Drarinex_productionRelease'");
    target.camerasItem = view;
    camerasItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCamerasItemClicked$Drarinex_productionRelease();
      }
    });
    target.cameraText = Utils.findRequiredViewAsType(source, R.id.cameras_text, "field 'cameraText'", TextView.class);
    // The debug row is bound the same way, with its clicks going to the debug handler.
    view = Utils.findRequiredView(source, R.id.debug_item, "field 'debugItem' and method 'onDebugItemClicked$Drarinex_productionRelease'");
    target.debugItem = view;
    debugItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDebugItemClicked$Drarinex_productionRelease();
      }
    });
    target.cameraRecording = Utils.findRequiredViewAsType(source, R.id.camera_recording, "field 'cameraRecording'", TextView.class);
  }

  @Override
  public void unbind() {
    HubFragment target = this.target;
    // A null target means bindings were already cleared, so repeated unbind calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.hubNameItem = null;
    target.hubNameText = null;
    target.camerasItem = null;
    target.cameraText = null;
    target.debugItem = null;
    target.cameraRecording = null;

    // Each row's listener is removed so the views no longer hold the fragment through their
    // anonymous listeners.
    hubNameItemView.setOnClickListener(null);
    hubNameItemView = null;
    camerasItemView.setOnClickListener(null);
    camerasItemView = null;
    debugItemView.setOnClickListener(null);
    debugItemView = null;
  }
}
