/*
 * Binds the preparation fragment's list, looked up by the platform's android.R.id.list id, and
 * routes debounced clicks on the button to the fragment's continue handler. Unlike the list, the
 * button is not stored on the fragment. Only this binding keeps it, so that unbind, which may run
 * once, can detach the listener.
 */
package com.drarinex.drarinex.ui.winhub.onvif;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public final class PrepareOnvifCameraFragment_ViewBinding implements Unbinder {
  private PrepareOnvifCameraFragment target;

  private View continueButtonView;

  @UiThread
  public PrepareOnvifCameraFragment_ViewBinding(PrepareOnvifCameraFragment target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", RecyclerView.class);
    // The button must exist in the layout or this throws. It is needed here only for its click
    // listener.
    view = Utils.findRequiredView(source, R.id.button, "method 'onContinueClicked$Drarinex_productionRelease'");
    continueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClicked$Drarinex_productionRelease();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrepareOnvifCameraFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mListView = null;

    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
  }
}
