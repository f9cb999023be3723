/*
 * Looks up the list view of a CameraListFragment when the binding is created and clears it on
 * unbind. The lookup throws if the list id is missing or the view is not a CardListView, and
 * unbinding twice throws an IllegalStateException.
 */
package com.drarinex.drarinex.ui.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.ui_component.card.list.CardListView;

public final class CameraListFragment_ViewBinding implements Unbinder {
  private CameraListFragment target;

  public CameraListFragment_ViewBinding(CameraListFragment target, View source) {
    this.target = target;

    target.cardList = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'cardList'", CardListView.class);
  }

  @Override
  public void unbind() {
    CameraListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardList = null;
  }
}
