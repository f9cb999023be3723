/*
 * Wires the views of an AlarmSelectCountryFragment. The constructor finds the progress bar and the
 * list RecyclerView under the root view and stores them on the fragment. unbind nulls both fields
 * and its own target reference, so calling unbind twice throws IllegalStateException.
 */
package com.drarinex.drarinex.ui.alarm;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.drarinex.drarinex.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class AlarmSelectCountryFragment_ViewBinding implements Unbinder {
  private AlarmSelectCountryFragment target;

  public AlarmSelectCountryFragment_ViewBinding(AlarmSelectCountryFragment target, View source) {
    this.target = target;

    // Throws if R.id.progressBar is absent or is not a ProgressBar; the quoted text names the
    // field in that message.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AlarmSelectCountryFragment target = this.target;
    // target was nulled by an earlier unbind, so this call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mRecyclerView = null;
  }
}
