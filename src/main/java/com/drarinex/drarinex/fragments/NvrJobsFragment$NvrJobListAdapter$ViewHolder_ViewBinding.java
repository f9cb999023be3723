/*
 * Binds the name and type TextViews of one job row to a ViewHolder and clears them again on
 * unbind, which throws if called a second time.
 */
package com.drarinex.drarinex.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class NvrJobsFragment$NvrJobListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NvrJobsFragment.NvrJobListAdapter.ViewHolder target;

  @UiThread
  public NvrJobsFragment$NvrJobListAdapter$ViewHolder_ViewBinding(NvrJobsFragment.NvrJobListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Both lookups search the row's view; a missing id, or a view that is not a TextView, makes
    // ButterKnife throw with the quoted field name.
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.typeText = Utils.findRequiredViewAsType(source, R.id.type_text, "field 'typeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NvrJobsFragment.NvrJobListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameText = null;
    target.typeText = null;
  }
}
