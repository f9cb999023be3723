/*
 * Finds the five buttons in the inflated layout, stores them in PlayerPlaybackControl's fields and
 * routes each button's click to its handler. It also keeps its own references to the views so that
 * unbind can later detach their listeners. unbind clears both the target's fields and its own.
 */
package com.drarinex.drarinex.widgets.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class PlayerPlaybackControl_ViewBinding implements Unbinder {
  private PlayerPlaybackControl target;

  private View playTarget;

  private View pauseTarget;

  private View replayTarget;

  private View backTarget;

  private View nextTarget;

  @UiThread
  public PlayerPlaybackControl_ViewBinding(final PlayerPlaybackControl target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent from the layout, and
    // castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.play, "field 'playView' and method 'onPlayClicked'");
    target.playView = Utils.castView(view, R.id.play, "field 'playView'", ImageView.class);
    playTarget = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pause, "field 'pauseView' and method 'onPauseClicked'");
    target.pauseView = Utils.castView(view, R.id.pause, "field 'pauseView'", ImageView.class);
    pauseTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPauseClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.replay, "field 'replayView' and method 'onReplayClicked'");
    target.replayView = Utils.castView(view, R.id.replay, "field 'replayView'", ImageView.class);
    replayTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReplayClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'backView' and method 'onBackClicked'");
    target.backView = Utils.castView(view, R.id.back, "field 'backView'", ImageView.class);
    backTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'nextView' and method 'onNextClicked'");
    target.nextView = Utils.castView(view, R.id.next, "field 'nextView'", ImageView.class);
    nextTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerPlaybackControl target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so later calls on this binding hit the check above.
    this.target = null;

    target.playView = null;
    target.pauseView = null;
    target.replayView = null;
    target.backView = null;
    target.nextView = null;

    // Listeners are removed so the views stop calling into the target once the binding is cleared.
    playTarget.setOnClickListener(null);
    playTarget = null;
    pauseTarget.setOnClickListener(null);
    pauseTarget = null;
    replayTarget.setOnClickListener(null);
    replayTarget = null;
    backTarget.setOnClickListener(null);
    backTarget = null;
    nextTarget.setOnClickListener(null);
    nextTarget = null;
  }
}
