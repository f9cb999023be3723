/*
 * Wires a SetupEthernetFragment to its layout: the constructor writes the title text and image
 * into the fragment and routes continue taps to its handler, and unbind clears both fields and the
 * listener. It allows one unbind, after construction.
 */
package com.drarinex.drarinex.ui.camera.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class SetupEthernetFragment_ViewBinding implements Unbinder {
  private SetupEthernetFragment target;

  private View continueView;

  public SetupEthernetFragment_ViewBinding(final SetupEthernetFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleText = Utils.findRequiredViewAsType(source, com.drarinex.drarinex.R.id.title, "field 'mTitleText'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, com.drarinex.drarinex.R.id.image, "field 'mImage'", ImageView.class);
    // The continue button is held in continueView, not in a fragment field, only so unbind can
    // later remove its listener.
    view = Utils.findRequiredView(source, com.drarinex.drarinex.R.id.fragment_footer_continue_button, "method 'onContinueClicked$Drarinex_productionRelease'");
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
    SetupEthernetFragment target = this.target;
    // A second unbind finds target null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mImage = null;

    continueView.setOnClickListener(null);
    continueView = null;
  }
}
