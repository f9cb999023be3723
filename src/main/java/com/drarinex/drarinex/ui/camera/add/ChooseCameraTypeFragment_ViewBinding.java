/*
 * Binds the framework id android.R.id.list in the source to ChooseCameraTypeFragment.mListView,
 * which must be a RecyclerView. unbind nulls that field and may run only once; a repeat throws
 * IllegalStateException.
 */
package com.drarinex.drarinex.ui.camera.add;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class ChooseCameraTypeFragment_ViewBinding implements Unbinder {
  private ChooseCameraTypeFragment target;

  public ChooseCameraTypeFragment_ViewBinding(ChooseCameraTypeFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseCameraTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
