/*
 * Binds the prepare-hub fragment's list and wires a debounced click handler onto the continue
 * button, which the fragment does not hold as a field. unbind clears the list field and detaches
 * that handler.
 */
package com.drarinex.drarinex.ui.nvr;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public final class PrepareHubFragment_ViewBinding implements Unbinder {
  private PrepareHubFragment target;

  private View continueButtonView;

  public PrepareHubFragment_ViewBinding(final PrepareHubFragment target, View source) {
    this.target = target;

    View view;
    // Uses the platform id android.R.id.list, so the layout's RecyclerView must carry that id or
    // construction throws.
    target.listView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'listView'", RecyclerView.class);
    // Found only to attach the click handler. continueButtonView keeps it so unbind can detach the
    // handler.
    view = Utils.findRequiredView(source, R.id.continue_button, "method 'onContinueClicked$Drarinex_productionRelease'");
    continueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueClicked$Drarinex_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    PrepareHubFragment target = this.target;
    // Throws if unbind was already called, since the target is then null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
  }
}
