/*
 * Binds the single name TextView of an NVR camera row to NvrCameraListAdapter.ViewHolder.nameText
 * and clears it on unbind, which may run only once.
 */
package com.drarinex.drarinex.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class NvrCameraListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NvrCameraListAdapter.ViewHolder target;

  @UiThread
  public NvrCameraListAdapter$ViewHolder_ViewBinding(NvrCameraListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fails with the quoted field name if R.id.name is absent or is not a TextView.
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A cleared target marks the binding as used up, so a second call throws.
    NvrCameraListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameText = null;
  }
}
