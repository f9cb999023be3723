/*
 * Wires AutoSetupErrorFragment to the source view: it fills mTitle and mErrorDetail, each of which
 * must exist as a TextView, and routes clicks on contactSupport to
 * onContactCustomerSupportClicked$Drarinex_productionRelease through a debouncing listener. unbind
 * undoes each step once and throws IllegalStateException if called again.
 */
package com.drarinex.drarinex.ui.camera.add;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public final class AutoSetupErrorFragment_ViewBinding implements Unbinder {
  private AutoSetupErrorFragment target;

  /**
   * Held so unbind can detach the click listener, since the fragment has no field for this view.
   */
  private View contactSupportView;

  public AutoSetupErrorFragment_ViewBinding(final AutoSetupErrorFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mErrorDetail = Utils.findRequiredViewAsType(source, R.id.errorDetail, "field 'mErrorDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.contactSupport, "method 'onContactCustomerSupportClicked$Drarinex_productionRelease'");
    contactSupportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onContactCustomerSupportClicked$Drarinex_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    AutoSetupErrorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mErrorDetail = null;

    // Removing the listener stops a late click from reaching a fragment whose views have been
    // cleared.
    contactSupportView.setOnClickListener(null);
    contactSupportView = null;
  }
}
