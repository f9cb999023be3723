package com.drarinex.drarinex.ui.alarm;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;
import com.drarinex.ui_component.table.TableView;

public class AlarmSettingFragment_ViewBinding implements Unbinder {
  private AlarmSettingFragment target;

  @UiThread
  public AlarmSettingFragment_ViewBinding(AlarmSettingFragment target, View source) {
    this.target = target;

    target.tableView = Utils.findRequiredViewAsType(source, R.id.tableView, "field 'tableView'", TableView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tableView = null;
  }
}
