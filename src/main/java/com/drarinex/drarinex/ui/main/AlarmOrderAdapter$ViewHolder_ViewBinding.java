package com.drarinex.drarinex.ui.main;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.drarinex.drarinex.R;

/**
 * Binds the drag handle and the title of an alarm row in the order list, as ButterKnife generates it.
 */
public class AlarmOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AlarmOrderAdapter.ViewHolder target;

  @UiThread
  public AlarmOrderAdapter$ViewHolder_ViewBinding(AlarmOrderAdapter.ViewHolder target, View source) {
    this.target = target;

    target.handleView = Utils.findRequiredView(source, R.id.card_handle, "field 'handleView'");
    target.titleText = Utils.findRequiredViewAsType(source, R.id.alarm_title, "field 'titleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmOrderAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.handleView = null;
    target.titleText = null;
  }
}
