/*
 * Binds the hub list screen's swipe layout, list, empty-state group and add button into the
 * fragment, and sends add button clicks to the fragment's handler. unbind nulls those fields and
 * removes the click listener; a second unbind throws.
 */
package com.drarinex.drarinex.ui.nvr;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.ui.widgets.LoadingButton;

public final class HubListFragment_ViewBinding implements Unbinder {
  private HubListFragment target;

  private View addButtonView;

  @UiThread
  public HubListFragment_ViewBinding(final HubListFragment target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    // The list uses the platform id android.R.id.list; a missing or mistyped view makes the lookup
    // throw.
    target.recyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty, "field 'emptyLayout'", ViewGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.add_button, "field 'addButton' and method 'onClick$Drarinex_productionRelease'");
    target.addButton = Utils.castView(view, R.id.add_button, "field 'addButton'", LoadingButton.class);
    // The uncast view is kept so unbind can detach the listener after clearing the fragment's
    // LoadingButton field.
    addButtonView = view;
    // Repeat clicks are dropped until the debouncing listener re-enables itself, so a double tap
    // calls the add handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick$Drarinex_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    HubListFragment target = this.target;
    // Guards against a second unbind once target has been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.recyclerView = null;
    target.emptyLayout = null;
    target.addButton = null;

    addButtonView.setOnClickListener(null);
    addButtonView = null;
  }
}
