/*
 * Ties a SelectAlarmFragment to its layout: the constructor stores the list and the continue
 * button and routes taps on two footer buttons to separate fragment handlers; unbind clears the
 * fields and both listeners, once, after construction.
 */
package com.drarinex.drarinex.ui.camera.add;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.ui.widgets.LoadingButton;

public final class SelectAlarmFragment_ViewBinding implements Unbinder {
  private SelectAlarmFragment target;

  private View continueView;

  private View dontAddToAlarmView;

  public SelectAlarmFragment_ViewBinding(final SelectAlarmFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    // This one view serves both as the mContinueButton field and as the click source, so it is
    // looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.fragment_footer_continue_button, "field 'mContinueButton' and method 'onContinueButtonClicked$Drarinex_productionRelease'");
    // castView throws unless the found view is a LoadingButton; the earlier lookup only checked
    // that it exists.
    target.mContinueButton = Utils.castView(view, R.id.fragment_footer_continue_button, "field 'mContinueButton'", LoadingButton.class);
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueButtonClicked$Drarinex_productionRelease();
      }
    });
    // Reuses the local variable; continueView already keeps the first button.
    view = Utils.findRequiredView(source, R.id.fragment_footer_2nd_button, "method 'onDontAddToAlarmClicked$Drarinex_productionRelease'");
    dontAddToAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDontAddToAlarmClicked$Drarinex_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    SelectAlarmFragment target = this.target;
    // A repeat call throws here, before either listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mContinueButton = null;

    continueView.setOnClickListener(null);
    continueView = null;
    dontAddToAlarmView.setOnClickListener(null);
    dontAddToAlarmView = null;
  }
}
