/*
 * Connects the title text of an NvrDeviceListAdapter.HeaderViewHolder to its row view: the
 * constructor finds it by id and stores it on the holder, and unbind clears it once.
 */
package com.drarinex.drarinex.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class NvrDeviceListAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private NvrDeviceListAdapter.HeaderViewHolder target;

  public NvrDeviceListAdapter$HeaderViewHolder_ViewBinding(
      NvrDeviceListAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // Fails with an error naming titleText if the id is missing or the view is not a TextView.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
  }

  @Override
  public void unbind() {
    NvrDeviceListAdapter.HeaderViewHolder target = this.target;
    // A repeated unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
  }
}
