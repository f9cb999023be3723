/*
 * Butter Knife binding that first runs the Session binding for the shared fields, then copies
 * eight string resources into this session's fields: the location-management title, the cancel
 * label, the tracker labels, the credentials prompt and the talk-back error. Only resources are
 * bound, so nothing depends on a view hierarchy.
 */
package com.drarinex.drarinex.livestream;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;

import com.drarinex.drarinex.R;

public class FoscamSession_ViewBinding extends Session_ViewBinding {
  @Deprecated
  @UiThread
  public FoscamSession_ViewBinding(FoscamSession target, View source) {
    this(target, source.getContext());
  }

  @UiThread
  public FoscamSession_ViewBinding(FoscamSession target, Context context) {
    // The superclass binding runs first, so its fields are filled before this class's fields.
    super(target, context);

    Resources res = context.getResources();
    target.mTitleManageLocations = res.getString(R.string.title_manage_locations);
    target.mLableAlertDialogCancel = res.getString(R.string.alert_dialog_cancel);
    target.mTrackerError = res.getString(R.string.tracker_error);
    target.mTrackerSuccess = res.getString(R.string.tracker_success);
    target.mTrackerCategoryLiveView = res.getString(R.string.tracker_category_live_view);
    target.mTrackerEmptyText = res.getString(R.string.tracker_empty_text);
    target.mTrackerRequestCredentials = res.getString(R.string.request_credentials);
    target.talkBackErrorToast = res.getString(R.string.talkback_error);
  }
}
