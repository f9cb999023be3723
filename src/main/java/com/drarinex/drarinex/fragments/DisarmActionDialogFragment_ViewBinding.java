/*
 * Finds DisarmActionDialogFragment's six views by id and writes them into its fields. The increase
 * and decrease views also get debouncing click listeners that call the step methods. Those two
 * views are kept in fields so unbind can detach their listeners. unbind nulls every field and
 * removes both listeners; a second call throws because target was already cleared.
 */
package com.drarinex.drarinex.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class DisarmActionDialogFragment_ViewBinding implements Unbinder {
  private DisarmActionDialogFragment target;

  private View increaseView;

  private View decreaseView;

  @UiThread
  public DisarmActionDialogFragment_ViewBinding(final DisarmActionDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.mIndefiniteButton = Utils.findRequiredViewAsType(source, R.id.indefinitely, "field 'mIndefiniteButton'", Button.class);
    target.mDisarmAlarmButtonContainer = Utils.findRequiredViewAsType(source, R.id.disarm_alarm_container, "field 'mDisarmAlarmButtonContainer'", ViewGroup.class);
    target.mDisarmAlarmButton = Utils.findRequiredViewAsType(source, R.id.disarm_alarm, "field 'mDisarmAlarmButton'", Button.class);
    // findRequiredView plus castView is used because this view serves both as a field and as the
    // holder of a click listener.
    view = Utils.findRequiredView(source, R.id.increase, "field 'mIncreaseButton' and method 'onIncreaseTimeButtonClick'");
    target.mIncreaseButton = Utils.castView(view, R.id.increase, "field 'mIncreaseButton'", Button.class);
    increaseView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap steps once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIncreaseTimeButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.decrease, "field 'mDecreaseButton' and method 'onDecreaseTimeButtonClick'");
    target.mDecreaseButton = Utils.castView(view, R.id.decrease, "field 'mDecreaseButton'", Button.class);
    decreaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDecreaseTimeButtonClick();
      }
    });
    target.mTitleView = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisarmActionDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndefiniteButton = null;
    target.mDisarmAlarmButtonContainer = null;
    target.mDisarmAlarmButton = null;
    target.mIncreaseButton = null;
    target.mDecreaseButton = null;
    target.mTitleView = null;

    // Detaching the listeners keeps the released views from calling into the fragment after
    // unbinding.
    increaseView.setOnClickListener(null);
    increaseView = null;
    decreaseView.setOnClickListener(null);
    decreaseView = null;
  }
}
