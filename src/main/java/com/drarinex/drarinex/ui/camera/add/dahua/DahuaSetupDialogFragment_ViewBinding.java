/*
 * Finds the title and subtitle text views under the given root and assigns them to the setup
 * dialog fragment; unbind nulls both so the fragment no longer holds them.
 */
package com.drarinex.drarinex.ui.camera.add.dahua;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public final class DahuaSetupDialogFragment_ViewBinding implements Unbinder {
  private DahuaSetupDialogFragment target;

  public DahuaSetupDialogFragment_ViewBinding(DahuaSetupDialogFragment target, View source) {
    this.target = target;

    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleText'", TextView.class);
    target.mSubtitleText = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'mSubtitleText'", TextView.class);
  }

  @Override
  public void unbind() {
    DahuaSetupDialogFragment target = this.target;
    // Throws on a second call because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mSubtitleText = null;
  }
}
