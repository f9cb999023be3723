/*
 * Connects the four text views of a local snooze row to LocalSnoozeListAdapter.ViewHolder and
 * clears them again on unbind. Each view is found by id and checked against TextView, and unbind
 * works only once.
 */
package com.drarinex.drarinex.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class LocalSnoozeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LocalSnoozeListAdapter.ViewHolder target;

  @UiThread
  public LocalSnoozeListAdapter$ViewHolder_ViewBinding(LocalSnoozeListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view that is not a TextView, makes the lookup fail with the quoted field
    // name in the message.
    target.snoozeId = Utils.findRequiredViewAsType(source, R.id.snooze_id, "field 'snoozeId'", TextView.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'dateText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
    target.usedText = Utils.findRequiredViewAsType(source, R.id.used_text, "field 'usedText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target before the fields makes a repeated unbind throw IllegalStateException.
    LocalSnoozeListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.snoozeId = null;
    target.dateText = null;
    target.timeText = null;
    target.usedText = null;
  }
}
