package com.drarinex.drarinex.ui.main;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.drarinex.ui_component.card.list.CardListView;

/**
 * Binds the card list of a TimelineFragment, as ButterKnife generates it.
 */
public class TimelineFragment_ViewBinding implements Unbinder {
  private TimelineFragment target;

  @UiThread
  public TimelineFragment_ViewBinding(TimelineFragment target, View source) {
    this.target = target;

    target.cardList = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'cardList'", CardListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimelineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardList = null;
  }
}
