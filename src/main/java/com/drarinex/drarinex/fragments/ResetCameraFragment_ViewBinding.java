/*
 * Binds ResetCameraFragment's views with ButterKnife. The constructor finds the image, title and
 * continue views in the inflated source view, casts them to their field types, wires the continue
 * click to onContinueClicked and reads the factory_reset_waiting integer resource. The lookups are
 * required, so a missing id or a wrong view type throws while binding. unbind clears the view
 * fields and the click listener.
 */
package com.drarinex.drarinex.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.ui.widgets.LoadingButton;

public class ResetCameraFragment_ViewBinding implements Unbinder {
  private ResetCameraFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View viewContinueBtn;

  @UiThread
  public ResetCameraFragment_ViewBinding(final ResetCameraFragment target, View source) {
    this.target = target;

    View view;
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mResetPosition = Utils.findRequiredViewAsType(source, R.id.reset_position, "field 'mResetPosition'", TextView.class);
    view = Utils.findRequiredView(source, R.id.continue_button, "field 'mContinueBtn' and method 'onContinueClicked'");
    target.mContinueBtn = Utils.castView(view, R.id.continue_button, "field 'mContinueBtn'", LoadingButton.class);
    viewContinueBtn = view;
    // ButterKnife's debouncing listener ignores further clicks until its next main-thread post. A
    // fast double tap therefore calls onContinueClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueClicked();
      }
    });

    // This is a primitive copied once at bind time, so unbind leaves it as it is.
    target.mFactoryResetWaiting = source.getContext().getResources().getInteger(R.integer.factory_reset_waiting);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetCameraFragment target = this.target;
    // target is cleared first, so a second unbind call fails here instead of touching fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mResetPosition = null;
    target.mContinueBtn = null;

    // The listener captured the fragment, so removing it drops that reference from the view.
    viewContinueBtn.setOnClickListener(null);
    viewContinueBtn = null;
  }
}
