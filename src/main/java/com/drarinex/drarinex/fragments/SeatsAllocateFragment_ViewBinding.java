/*
 * Connects a fragment's RecyclerView list and its container view to ids in the given root. Unbind
 * clears both fields and may be called only once.
 */
package com.drarinex.drarinex.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public final class SeatsAllocateFragment_ViewBinding implements Unbinder {
  private SeatsAllocateFragment target;

  public SeatsAllocateFragment_ViewBinding(SeatsAllocateFragment target, View source) {
    this.target = target;

    target.mSeatAllocateListView = Utils.findRequiredViewAsType(source, R.id.camera_camera_list, "field 'mSeatAllocateListView'", RecyclerView.class);
    // Only this lookup is untyped, so mContainer stays a plain View and any view kind under that
    // id is accepted.
    target.mContainer = Utils.findRequiredView(source, R.id.container, "field 'mContainer'");
  }

  @Override
  public void unbind() {
    SeatsAllocateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSeatAllocateListView = null;
    target.mContainer = null;
  }
}
