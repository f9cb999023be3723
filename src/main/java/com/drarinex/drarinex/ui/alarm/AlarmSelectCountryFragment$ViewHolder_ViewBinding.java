package com.drarinex.drarinex.ui.alarm;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class AlarmSelectCountryFragment$ViewHolder_ViewBinding implements Unbinder {
  private AlarmSelectCountryFragment.ViewHolder target;

  @UiThread
  public AlarmSelectCountryFragment$ViewHolder_ViewBinding(AlarmSelectCountryFragment.ViewHolder target,
      View source) {
    this.target = target;

    target.nameText = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameText'", TextView.class);
    target.codeText = Utils.findRequiredViewAsType(source, R.id.number, "field 'codeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmSelectCountryFragment.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameText = null;
    target.codeText = null;
  }
}
