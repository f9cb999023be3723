/*
 * Wires a message row's holder to its view by finding seat_detail as a TextView.
 * SeatAllocateAdapter uses this holder for two different layouts, so both layouts must contain a
 * seat_detail TextView. unbind clears the field and target once; any later call throws.
 */
package com.drarinex.drarinex.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class SeatAllocateAdapter$MsgViewHolder_ViewBinding implements Unbinder {
  private SeatAllocateAdapter.MsgViewHolder target;

  public SeatAllocateAdapter$MsgViewHolder_ViewBinding(SeatAllocateAdapter.MsgViewHolder target,
      View source) {
    this.target = target;

    // The label string only names the field in the error raised when the view is missing or has
    // the wrong type.
    target.seatDetail = Utils.findRequiredViewAsType(source, R.id.seat_detail, "field 'seatDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    SeatAllocateAdapter.MsgViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seatDetail = null;
  }
}
