/*
 * Binds the switcher, title and drag handle of a camera ordering row to
 * OrderCameraAdapter.ViewHolder and clears them on unbind. handleView is looked up untyped, so any
 * View works for it.
 */
package com.drarinex.drarinex.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class OrderCameraAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderCameraAdapter.ViewHolder target;

  @UiThread
  public OrderCameraAdapter$ViewHolder_ViewBinding(OrderCameraAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of the wrong type for the two typed fields, makes the lookup fail
    // with the quoted field name.
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.handleView = Utils.findRequiredView(source, R.id.handle, "field 'handleView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCameraAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewSwitcher = null;
    target.titleText = null;
    target.handleView = null;
  }
}
