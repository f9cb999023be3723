/*
 * Connects PrepareOnvifCameraFragment to its inflated layout. The constructor finds the list and
 * the footer continue button under the root view and stores the list on the fragment. It also
 * sends debounced button clicks to the fragment's continue handler, and unbind() undoes both
 * exactly once.
 */
package com.drarinex.drarinex.ui.camera.add.onvif;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public final class PrepareOnvifCameraFragment_ViewBinding implements Unbinder {
  private PrepareOnvifCameraFragment target;

  private View continueView;

  @UiThread
  public PrepareOnvifCameraFragment_ViewBinding(final PrepareOnvifCameraFragment target,
      View source) {
    this.target = target;

    View view;
    // Uses the platform android.R.id.list id, not an app id. A missing view, or one that is not a
    // RecyclerView, throws while binding.
    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fragment_footer_continue_button, "method 'onContinueClicked$Drarinex_productionRelease'");
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onContinueClicked$Drarinex_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    PrepareOnvifCameraFragment target = this.target;
    // Because target is nulled on the first call, a second unbind() throws instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    continueView.setOnClickListener(null);
    continueView = null;
  }
}
