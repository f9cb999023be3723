/*
 * ButterKnife binding that attaches an AlarmListFragment's list, its location-error layout and a
 * click handler on the error text, then detaches them in unbind. Build it on the UI thread with
 * the fragment's inflated view. unbind may run only once.
 */
package com.drarinex.drarinex.ui.alarm;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;
import com.drarinex.cammyui.card.list.CardListView;

public final class AlarmListFragment_ViewBinding implements Unbinder {
  private AlarmListFragment target;

  private View viewLocationErrorText;

  @UiThread
  public AlarmListFragment_ViewBinding(final AlarmListFragment target, View source) {
    this.target = target;

    View view;
    // android.R.id.list is the platform list id; the view must also be a CardListView, or the
    // lookup throws.
    target.list = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'list'", CardListView.class);
    target.locationError = Utils.findRequiredView(source, R.id.location_error_layout, "field 'locationError'");
    // Only a click is bound for the error text, with no fragment field; the view is kept so unbind
    // can remove the listener.
    view = Utils.findRequiredView(source, R.id.location_error_text, "method 'onLocationErrorClicked$Drarinex_productionRelease'");
    viewLocationErrorText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLocationErrorClicked$Drarinex_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    AlarmListFragment target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.locationError = null;

    viewLocationErrorText.setOnClickListener(null);
    viewLocationErrorText = null;
  }
}
