/*
 * Binds the video fragment's date, time and duration text views and its play button. It attaches
 * debounced click handlers to the play button and to the three picker rows. Each view with a
 * listener is also held in a private field, so unbind can detach it after clearing the fragment's
 * fields. unbind may run once, and afterwards the fragment's bound fields are null.
 */
package com.drarinex.drarinex.ui.nvr;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public final class NvrVideoFragment_ViewBinding implements Unbinder {
  private NvrVideoFragment target;

  /**
   * These four references exist only so unbind can remove listeners. The date, time and duration
   * rows have no fields on the fragment.
   */
  private View playButtonView;

  private View dateItemView;

  private View timeItemView;

  private View durationItemView;

  public NvrVideoFragment_ViewBinding(final NvrVideoFragment target, View source) {
    this.target = target;

    View view;
    target.mDateText = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'mDateText'", TextView.class);
    target.mTimeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'mTimeText'", TextView.class);
    target.mDurationText = Utils.findRequiredViewAsType(source, R.id.duration_text, "field 'mDurationText'", TextView.class);
    // The description lists both click methods because both are wired to this same button below.
    view = Utils.findRequiredView(source, R.id.play_btn, "field 'mPlayButton', method 'onPlayButtonClick$Drarinex_productionRelease', and method 'onPlayClick$Drarinex_productionRelease'");
    // castView throws IllegalStateException if play_btn is not a Button, and names the field in
    // the message.
    target.mPlayButton = Utils.castView(view, R.id.play_btn, "field 'mPlayButton'", Button.class);
    playButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each accepted click runs both handlers, first onPlayButtonClick and then onPlayClick. If
        // the first one throws, the second is not reached.
        target.onPlayButtonClick$Drarinex_productionRelease();
        target.onPlayClick$Drarinex_productionRelease();
      }
    });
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
    NvrVideoFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateText = null;
    target.mTimeText = null;
    target.mDurationText = null;
    target.mPlayButton = null;

    // Detaching listeners stops retained views from calling the fragment after unbinding.
    playButtonView.setOnClickListener(null);
    playButtonView = null;
    dateItemView.setOnClickListener(null);
    dateItemView = null;
    timeItemView.setOnClickListener(null);
    timeItemView = null;
    durationItemView.setOnClickListener(null);
    durationItemView = null;
  }
}
