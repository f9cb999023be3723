/*
 * Binds the single camera priority list container of an AlarmCameraPriorityFragment as a
 * LinearLayout and nulls it in unbind. There are no listeners to detach.
 */
package com.drarinex.drarinex.ui.alarm;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public final class AlarmCameraPriorityFragment_ViewBinding implements Unbinder {
  private AlarmCameraPriorityFragment target;

  @UiThread
  public AlarmCameraPriorityFragment_ViewBinding(AlarmCameraPriorityFragment target, View source) {
    this.target = target;

    // Throws if the container id is missing or the view is not a LinearLayout.
    target.mAlarmCameraListContainer = Utils.findRequiredViewAsType(source, R.id.alarm_camera_priority_list_container, "field 'mAlarmCameraListContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmCameraPriorityFragment target = this.target;
    // Because target is cleared right after this check, a second unbind throws rather than running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAlarmCameraListContainer = null;
  }
}
