/*
 * Binds a PlayerPlaybackControl to its layout. For each of the five buttons (play, pause, replay,
 * back, next), it finds the required view, stores it as an ImageView field on the control and
 * attaches a debouncing click listener. That listener forwards the clicked view to the matching
 * handler. unbind clears the five fields and the five listeners in one pass and may run only once.
 */
package com.drarinex.drarinex.ui.player;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public final class PlayerPlaybackControl_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private PlayerPlaybackControl target;

  /**
   * Separate references to the five buttons let unbind detach the listeners without going through
   * the target's fields.
   */
  private View playButtonView;

  private View pauseButtonView;

  private View replayButtonView;

  private View backButtonView;

  private View nextButtonView;

  public PlayerPlaybackControl_ViewBinding(final PlayerPlaybackControl target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception text when R.id.play is absent from
    // source or is not an ImageView.
    view = Utils.findRequiredView(source, R.id.play, "field 'playView' and method 'onPlayClicked$Drarinex_productionRelease'");
    target.playView = Utils.castView(view, R.id.play, "field 'playView'", ImageView.class);
    playButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Each handler here receives the clicked View as its argument.
        target.onPlayClicked$Drarinex_productionRelease(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.pause, "field 'pauseView' and method 'onPauseClicked$Drarinex_productionRelease'");
    target.pauseView = Utils.castView(view, R.id.pause, "field 'pauseView'", ImageView.class);
    pauseButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPauseClicked$Drarinex_productionRelease(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.replay, "field 'replayView' and method 'onReplayClicked$Drarinex_productionRelease'");
    target.replayView = Utils.castView(view, R.id.replay, "field 'replayView'", ImageView.class);
    replayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onReplayClicked$Drarinex_productionRelease(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'backView' and method 'onBackClicked$Drarinex_productionRelease'");
    target.backView = Utils.castView(view, R.id.back, "field 'backView'", ImageView.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClicked$Drarinex_productionRelease(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'nextView' and method 'onNextClicked$Drarinex_productionRelease'");
    target.nextView = Utils.castView(view, R.id.next, "field 'nextView'", ImageView.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNextClicked$Drarinex_productionRelease(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PlayerPlaybackControl target = this.target;
    // A second call throws IllegalStateException, since target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playView = null;
    target.pauseView = null;
    target.replayView = null;
    target.backView = null;
    target.nextView = null;

    // Each listener holds the target, so removing them along with the fields releases the control
    // from its buttons.
    playButtonView.setOnClickListener(null);
    playButtonView = null;
    pauseButtonView.setOnClickListener(null);
    pauseButtonView = null;
    replayButtonView.setOnClickListener(null);
    replayButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
