/*
 * Connects the apply button of an EventSearchCameraAdapter.ButtonViewHolder to its row view: the
 * constructor finds the button in the inflated layout and stores it on the holder, and unbind
 * clears that reference once.
 */
package com.drarinex.drarinex.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class EventSearchCameraAdapter$ButtonViewHolder_ViewBinding implements Unbinder {
  private EventSearchCameraAdapter.ButtonViewHolder target;

  public EventSearchCameraAdapter$ButtonViewHolder_ViewBinding(
      EventSearchCameraAdapter.ButtonViewHolder target, View source) {
    this.target = target;

    // Fails with an error naming applyBtn if the layout lacks the id or the view is not an
    // AppCompatButton.
    target.applyBtn = Utils.findRequiredViewAsType(source, R.id.apply_btn, "field 'applyBtn'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    EventSearchCameraAdapter.ButtonViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applyBtn = null;
  }
}
