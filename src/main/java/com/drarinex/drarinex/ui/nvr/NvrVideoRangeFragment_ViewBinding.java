/*
 * Binds the range fragment's date, time and duration text views plus its play and live buttons. It
 * attaches one debounced click handler to each of five views: the two buttons and the date, time
 * and duration rows. The private view fields keep those five views reachable, so unbind can remove
 * their listeners after nulling the fragment's fields. Construction needs every id to be present
 * in the inflated layout, and unbind can be used only once.
 */
package com.drarinex.drarinex.ui.nvr;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public final class NvrVideoRangeFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind. A null here marks the binding as already cleared.
   */
  private NvrVideoRangeFragment target;

  private View playButtonView;

  private View liveButtonView;

  private View dateItemView;

  private View timeItemView;

  private View durationItemView;

  public NvrVideoRangeFragment_ViewBinding(final NvrVideoRangeFragment target, View source) {
    this.target = target;

    View view;
    target.dateText = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'dateText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
    target.durationText = Utils.findRequiredViewAsType(source, R.id.duration_text, "field 'durationText'", TextView.class);
    // Looked up as a plain View first, so the same reference can be cast for the field and also
    // kept for listener removal.
    view = Utils.findRequiredView(source, R.id.play_btn, "field 'playButton' and method 'onPlayButtonClick$Drarinex_productionRelease'");
    target.playButton = Utils.castView(view, R.id.play_btn, "field 'playButton'", Button.class);
    playButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayButtonClick$Drarinex_productionRelease();
      }
    });
    // Same pattern as the play button: one required lookup, a checked cast to Button, and a saved
    // reference for unbind.
    view = Utils.findRequiredView(source, R.id.live_btn, "field 'liveButton' and method 'onLiveButtonClick$Drarinex_productionRelease'");
    target.liveButton = Utils.castView(view, R.id.live_btn, "field 'liveButton'", Button.class);
    liveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLiveButtonClick$Drarinex_productionRelease();
      }
    });
    // The three rows are not stored on the fragment, so the saved references are their only
    // holders in this binding.
    view = Utils.findRequiredView(source, R.id.date_item, "method 'onDateItemClick$Drarinex_productionRelease'");
    dateItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDateItemClick$Drarinex_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.time_item, "method 'onTimeItemClick$Drarinex_productionRelease'");
    timeItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTimeItemClick$Drarinex_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.duration_item, "method 'onDurationItemClick$Drarinex_productionRelease'");
    durationItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDurationItemClick$Drarinex_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    NvrVideoRangeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails fast at the check above.
    this.target = null;

    target.dateText = null;
    target.timeText = null;
    target.durationText = null;
    target.playButton = null;
    target.liveButton = null;

    // Listener removal goes through the saved views because the fragment's button fields were
    // nulled just above.
    playButtonView.setOnClickListener(null);
    playButtonView = null;
    liveButtonView.setOnClickListener(null);
    liveButtonView = null;
    dateItemView.setOnClickListener(null);
    dateItemView = null;
    timeItemView.setOnClickListener(null);
    timeItemView = null;
    durationItemView.setOnClickListener(null);
    durationItemView = null;
  }
}
