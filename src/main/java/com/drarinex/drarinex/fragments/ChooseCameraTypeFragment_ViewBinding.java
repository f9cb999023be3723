/*
 * Butter Knife binding for ChooseCameraTypeFragment. The constructor looks up the list view in the
 * inflated layout and loads the three no-cameras strings from that view's resources. unbind clears
 * the view reference.
 */
package com.drarinex.drarinex.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class ChooseCameraTypeFragment_ViewBinding implements Unbinder {
  private ChooseCameraTypeFragment target;

  @UiThread
  public ChooseCameraTypeFragment_ViewBinding(ChooseCameraTypeFragment target, View source) {
    this.target = target;

    // Throws if the layout has no android.R.id.list view or that view is not a RecyclerView; the
    // quoted text names the field in the error.
    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", RecyclerView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.mHubSetupNoCamerasTitle = res.getString(R.string.HUB_SETUP_NO_CAMERAS_TITLE);
    target.mHubSetupNoCamerasDesc = res.getString(R.string.HUB_SETUP_NO_CAMERAS_DESC);
    target.mHubSetupNoCamerasPositive = res.getString(R.string.HUB_SETUP_NO_CAMERAS_ACTION_POSITIVE);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseCameraTypeFragment target = this.target;
    // A second unbind throws instead of passing quietly. Only the view is cleared, and the strings
    // stay set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
