/*
 * Finds the camera detail screen's views, a swipe layout, a record switch with its progress bar
 * and ten text views, and stores them into the fragment's fields. No click listeners are attached,
 * so unbind only nulls the fields, and it throws if called again.
 */
package com.drarinex.drarinex.ui.nvr;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public final class NvrCameraFragment_ViewBinding implements Unbinder {
  private NvrCameraFragment target;

  @UiThread
  public NvrCameraFragment_ViewBinding(NvrCameraFragment target, View source) {
    this.target = target;

    // Every lookup here is required; a missing id or a view of another type stops binding with an
    // exception naming the field.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.idText = Utils.findRequiredViewAsType(source, R.id.id, "field 'idText'", TextView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameText'", TextView.class);
    target.statusText = Utils.findRequiredViewAsType(source, R.id.status, "field 'statusText'", TextView.class);
    // The switch is bound only as a view; any change handling is left to the fragment, since no
    // listener is set here.
    target.recordSwitch = Utils.findRequiredViewAsType(source, R.id.record_switch, "field 'recordSwitch'", SwitchCompat.class);
    target.recordProgress = Utils.findRequiredViewAsType(source, R.id.record_progress, "field 'recordProgress'", ProgressBar.class);
    target.ipText = Utils.findRequiredViewAsType(source, R.id.ip, "field 'ipText'", TextView.class);
    target.portText = Utils.findRequiredViewAsType(source, R.id.port, "field 'portText'", TextView.class);
    target.macText = Utils.findRequiredViewAsType(source, R.id.mac, "field 'macText'", TextView.class);
    target.manufacturerText = Utils.findRequiredViewAsType(source, R.id.manufacturer, "field 'manufacturerText'", TextView.class);
    target.modelText = Utils.findRequiredViewAsType(source, R.id.model, "field 'modelText'", TextView.class);
    target.uidText = Utils.findRequiredViewAsType(source, R.id.uid, "field 'uidText'", TextView.class);
  }

  @Override
  public void unbind() {
    NvrCameraFragment target = this.target;
    // A null target marks bindings already cleared, so this method can succeed only once per
    // instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With no listeners to remove, clearing these fields is all that unbind does to the fragment.
    target.swipeLayout = null;
    target.idText = null;
    target.nameText = null;
    target.statusText = null;
    target.recordSwitch = null;
    target.recordProgress = null;
    target.ipText = null;
    target.portText = null;
    target.macText = null;
    target.manufacturerText = null;
    target.modelText = null;
    target.uidText = null;
  }
}
