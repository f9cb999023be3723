/*
 * Finds the three views of an NvrListAdapter.ViewHolder row in the inflated layout and stores them
 * on the holder; unbind drops those references once and refuses a second call.
 */
package com.drarinex.drarinex.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class NvrListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NvrListAdapter.ViewHolder target;

  public NvrListAdapter$ViewHolder_ViewBinding(NvrListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.nameTitle = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameTitle'", TextView.class);
    target.connectionTitle = Utils.findRequiredViewAsType(source, R.id.connection_title, "field 'connectionTitle'", TextView.class);
    // The indicator is fetched as a plain View with no cast, matching the holder's View field,
    // whose background color is the only thing the adapter sets.
    target.connectionIndicator = Utils.findRequiredView(source, R.id.connection_indicator, "field 'connectionIndicator'");
  }

  @Override
  public void unbind() {
    NvrListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTitle = null;
    target.connectionTitle = null;
    target.connectionIndicator = null;
  }
}
