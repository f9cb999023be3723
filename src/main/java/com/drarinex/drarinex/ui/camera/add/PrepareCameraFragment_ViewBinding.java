/*
 * Connects a PrepareCameraFragment to its inflated layout: the constructor writes the list view
 * into the fragment and sends continue-button taps to the fragment's handler, and unbind undoes
 * both. Unbind may run only once, and only after construction.
 */
package com.drarinex.drarinex.ui.camera.add;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public final class PrepareCameraFragment_ViewBinding implements Unbinder {
  private PrepareCameraFragment target;

  private View continueView;

  public PrepareCameraFragment_ViewBinding(final PrepareCameraFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks a list view or the view is not a RecyclerView; the quoted text
    // names the field in that error.
    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fragment_footer_continue_button, "method 'onContinueClicked$Drarinex_productionRelease'");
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
    PrepareCameraFragment target = this.target;
    // Clearing target first makes any second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    continueView.setOnClickListener(null);
    continueView = null;
  }
}
