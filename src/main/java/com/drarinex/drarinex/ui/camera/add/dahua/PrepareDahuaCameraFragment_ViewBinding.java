/*
 * Connects a preparation fragment to its layout. The constructor assigns the title text and image
 * views to the fragment and routes clicks on the continue button to the fragment's continue
 * handler; unbind undoes both and may be called only once.
 */
package com.drarinex.drarinex.ui.camera.add.dahua;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public final class PrepareDahuaCameraFragment_ViewBinding implements Unbinder {
  private PrepareDahuaCameraFragment target;

  private View continueView;

  public PrepareDahuaCameraFragment_ViewBinding(final PrepareDahuaCameraFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleText'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    // The continue view is kept in a field so that unbind can detach its listener after the
    // fragment's own references are cleared.
    view = Utils.findRequiredView(source, R.id.continue_btn, "method 'onContinueClicked$Drarinex_productionRelease'");
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueClicked$Drarinex_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    PrepareDahuaCameraFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mImage = null;

    // Removing the listener drops the anonymous listener's captured reference to the fragment.
    continueView.setOnClickListener(null);
    continueView = null;
  }
}
