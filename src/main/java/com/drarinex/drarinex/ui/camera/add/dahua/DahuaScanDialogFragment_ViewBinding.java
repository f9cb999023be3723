/*
 * Finds the title and subtitle text views under the given root and assigns them to the dialog
 * fragment; unbind clears both fields again and may run only once.
 */
package com.drarinex.drarinex.ui.camera.add.dahua;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public final class DahuaScanDialogFragment_ViewBinding implements Unbinder {
  private DahuaScanDialogFragment target;

  public DahuaScanDialogFragment_ViewBinding(DahuaScanDialogFragment target, View source) {
    this.target = target;

    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleText'", TextView.class);
    target.mSubtitleText = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'mSubtitleText'", TextView.class);
  }

  @Override
  public void unbind() {
    DahuaScanDialogFragment target = this.target;
    // Clearing target first makes a repeated unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mSubtitleText = null;
  }
}
