/*
 * Butter Knife binding for ConnectEthernetFragment. It finds the title text and image, wires the
 * continue button to onContinueClicked, and loads the factory-reset wait integer. unbind clears
 * the views and removes the click listener.
 */
package com.drarinex.drarinex.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.work.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ConnectEthernetFragment_ViewBinding implements Unbinder {
  private ConnectEthernetFragment target;

  private View continueView;

  @UiThread
  public ConnectEthernetFragment_ViewBinding(final ConnectEthernetFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or has the wrong type; the quoted text names the
    // field or method in the error.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleText'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, com.drarinex.drarinex.R.id.image, "field 'mImage'", ImageView.class);
    view = Utils.findRequiredView(source, com.drarinex.drarinex.R.id.btn_continue, "method 'onContinueClicked'");
    continueView = view;
    // A debouncing listener ignores further clicks until its posted reset runs, so a quick double
    // tap calls onContinueClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onContinueClicked();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.mFactoryResetWaitingTime = res.getInteger(com.drarinex.drarinex.R.integer.factory_reset_waiting);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectEthernetFragment target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mImage = null;

    // The button is held only so its listener can be removed here; mFactoryResetWaitingTime stays
    // set.
    continueView.setOnClickListener(null);
    continueView = null;
  }
}
