/*
 * Connects the fragment to its inflated layout. The constructor looks up each view in source by
 * id, stores it in the fragment's fields, and attaches click listeners to the three delay items
 * that call the matching click methods. It keeps its own references to those three items. unbind
 * first nulls the fragment's fields and then uses these references to remove the listeners. unbind
 * works once: it clears target, so a second call throws.
 */
package com.drarinex.drarinex.ui.alarm;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class AlarmPhoneCallDelayFragment_ViewBinding implements Unbinder {
  private AlarmPhoneCallDelayFragment target;

  public AlarmPhoneCallDelayFragment_ViewBinding(AlarmPhoneCallDelayFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description names the field and method
    // for that error message.
    target.delay5MinutesTextItem = Utils.findRequiredView(source, R.id.delay_5_minutes_text_item, "field 'delay5MinutesTextItem' and method 'on5MinutesClicked'");
    view = target.delay5MinutesTextItem;
    // This second reference lets unbind remove the listener after the fragment's field has been
    // nulled.
    delay5Item = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, which adds to the
    // fragment's own isRequestInFlight guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on5MinutesClicked();
      }
    });
    target.delay15MinutesTextItem = Utils.findRequiredView(source, R.id.delay_15_minutes_text_item, "field 'delay15MinutesTextItem' and method 'on15MinutesClicked'");
    view = target.delay15MinutesTextItem;
    delay15Item = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on15MinutesClicked();
      }
    });
    target.delay30MinutesTextItem = Utils.findRequiredView(source, R.id.delay_30_minutes_text_item, "field 'delay30MinutesTextItem' and method 'on30MinutesClicked'");
    view = target.delay30MinutesTextItem;
    delay30Item = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on30MinutesClicked();
      }
    });
    // findRequiredViewAsType also checks that the view is a TextView before assigning it.
    target.delay5MinutesText = Utils.findRequiredViewAsType(source, R.id.delay_5_minutes_text, "field 'delay5MinutesText'", TextView.class);
    target.delay15MinutesText = Utils.findRequiredViewAsType(source, R.id.delay_15_minutes_text, "field 'delay15MinutesText'", TextView.class);
    target.delay30MinutesText = Utils.findRequiredViewAsType(source, R.id.delay_30_minutes_text, "field 'delay30MinutesText'", TextView.class);
    target.min5Tick = Utils.findRequiredView(source, R.id.min_5_tick, "field 'min5Tick'");
    target.min15Tick = Utils.findRequiredView(source, R.id.min_15_tick, "field 'min15Tick'");
    target.min30Tick = Utils.findRequiredView(source, R.id.min_30_tick, "field 'min30Tick'");
    // The list is built from the same three ids as min5Tick, min15Tick and min30Tick, so each tick
    // view can be reached both by its own field and through visibles.
    target.visibles = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.min_5_tick, "field 'visibles'"), Utils.findRequiredView(source, R.id.min_15_tick, "field 'visibles'"), Utils.findRequiredView(source, R.id.min_30_tick, "field 'visibles'"));
  }

  @Override
  public void unbind() {
    AlarmPhoneCallDelayFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.delay5MinutesTextItem = null;
    target.delay15MinutesTextItem = null;
    target.delay30MinutesTextItem = null;
    target.delay5MinutesText = null;
    target.delay15MinutesText = null;
    target.delay30MinutesText = null;
    target.min5Tick = null;
    target.min15Tick = null;
    target.min30Tick = null;
    target.visibles = null;

    // The fragment's fields are already null at this point, so the listeners are removed through
    // this binding's own references.
    delay5Item.setOnClickListener(null);
    delay5Item = null;
    delay15Item.setOnClickListener(null);
    delay15Item = null;
    delay30Item.setOnClickListener(null);
    delay30Item = null;
  }

  private View delay5Item;
  private View delay15Item;
  private View delay30Item;
}
