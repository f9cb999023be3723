/*
 * Assigns the title and subtitle text views found under the given root to a HikVision setup dialog
 * fragment, and nulls both again in unbind.
 */
package com.drarinex.drarinex.ui.camera.add.hikvision;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public final class SetupHikVisionDialogFragment_ViewBinding implements Unbinder {
  private SetupHikVisionDialogFragment target;

  public SetupHikVisionDialogFragment_ViewBinding(SetupHikVisionDialogFragment target, View source) {
    // Keeping target lets unbind reach the fragment later; a second unbind throws because target
    // is null by then.
    this.target = target;

    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleText'", TextView.class);
    target.mSubtitleText = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'mSubtitleText'", TextView.class);
  }

  @Override
  public void unbind() {
    SetupHikVisionDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mSubtitleText = null;
  }
}
