/*
 * Finds the five views VideoActivity needs in a source view and assigns them to its fields, and
 * ButterKnife's Utils reports an error when a required view is missing or has the wrong type.
 * unbind sets those same fields and the stored target to null, so a second call throws
 * IllegalStateException.
 */
package com.drarinex.drarinex.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.ui.widgets.VideoView;

public class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity target;

  public VideoActivity_ViewBinding(VideoActivity target, View source) {
    this.target = target;

    target.mVidView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVidView'", VideoView.class);
    target.mCLose = Utils.findRequiredViewAsType(source, R.id.close, "field 'mCLose'", ImageView.class);
    target.mCLoseContainer = Utils.findRequiredView(source, R.id.close_container, "field 'mCLoseContainer'");
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRootView'", ViewGroup.class);
    target.mProgressContainer = Utils.findRequiredView(source, R.id.progress_container, "field 'mProgressContainer'");
  }

  @Override
  public void unbind() {
    VideoActivity target = this.target;
    // The target is set to null before the fields are cleared, so this instance can only unbind
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVidView = null;
    target.mCLose = null;
    target.mCLoseContainer = null;
    target.mRootView = null;
    target.mProgressContainer = null;
  }
}
