/*
 * Binds a PlayerActionBar to views found by resource id under a source view, and later releases
 * them. The constructor assigns each required view to a field on the target, gives nine buttons
 * debouncing click listeners that all forward to target.onButtonClicked, and groups views into
 * lists on the target. The binding keeps its own references to the clicked views so that unbind
 * can detach those listeners. The constructor runs first; unbind may then run once, and a second
 * call throws.
 */
package com.drarinex.drarinex.widgets.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.Space;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class PlayerActionBar_ViewBinding implements Unbinder {
  /**
   * Stays non-null while bound; unbind sets it to null, and that is how a repeated unbind is
   * detected.
   */
  private PlayerActionBar target;

  /**
   * Each of these nine fields keeps a view that was given a click listener, so unbind can detach
   * exactly those listeners. eventLiveViewView, disarmView and incidentLiveViewView have no
   * matching field on the target, so this binding is their only holder.
   */
  private View eventHubPlaybackView;
  private View incidentHubPlaybackView;
  private View micView;
  private View ptzView;
  private View playbackOptionsView;
  private View callPoliceView;
  private View eventLiveViewView;
  private View disarmView;
  private View incidentLiveViewView;

  /**
   * Must run on the UI thread. Each required lookup throws an exception whose message carries the
   * quoted field or method description. On a missing id the constructor stops there, leaving the
   * target fields assigned before that point already set.
   */
  @UiThread
  public PlayerActionBar_ViewBinding(final PlayerActionBar target, View source) {
    this.target = target;

    // Reused for every clickable lookup, so one found object can be stored in the target field and
    // the binding field and also receive the listener.
    View view;
    target.eventActionBar = Utils.findRequiredViewAsType(source, R.id.event_action_bar, "field 'eventActionBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.event_hub_playback, "field 'eventHubPlayback' and method 'onButtonClicked'");
    target.eventHubPlayback = view;
    eventHubPlaybackView = view;
    // The debouncing listener drops a click that arrives before the previous debounced click is
    // re-enabled on the next main-thread pass. All nine buttons call the same
    // target.onButtonClicked, which receives the clicked view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onButtonClicked(clickedView);
      }
    });
    target.mEventHubPlaybackBox = Utils.findRequiredView(source, R.id.event_hub_playback_box, "field 'mEventHubPlaybackBox'");
    target.incidentActionBar = Utils.findRequiredViewAsType(source, R.id.incident_action_bar, "field 'incidentActionBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.inc_hub_playback, "field 'incidentHubPlayback' and method 'onButtonClicked'");
    target.incidentHubPlayback = view;
    incidentHubPlaybackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onButtonClicked(clickedView);
      }
    });
    target.liveViewActionBar = Utils.findRequiredViewAsType(source, R.id.liveview_action_bar, "field 'liveViewActionBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mic, "field 'mMic' and method 'onButtonClicked'");
    target.mMic = view;
    micView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onButtonClicked(clickedView);
      }
    });
    target.mMicOn = Utils.findRequiredView(source, R.id.mic_on, "field 'mMicOn'");
    view = Utils.findRequiredView(source, R.id.ptz, "field 'mPtz' and method 'onButtonClicked'");
    target.mPtz = view;
    ptzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onButtonClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.playback_options, "field 'mPlayBackOptions' and method 'onButtonClicked'");
    target.mPlayBackOptions = view;
    playbackOptionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onButtonClicked(clickedView);
      }
    });
    target.hubPlaybackLayout = Utils.findRequiredViewAsType(source, R.id.hub_playback_layout, "field 'hubPlaybackLayout'", LinearLayout.class);
    target.disarmLayout = Utils.findRequiredViewAsType(source, R.id.disarm_layout, "field 'disarmLayout'", LinearLayout.class);
    target.disarmLayoutSpace = Utils.findRequiredViewAsType(source, R.id.disarm_space, "field 'disarmLayoutSpace'", Space.class);
    view = Utils.findRequiredView(source, R.id.call_police, "field 'callPolice' and method 'onButtonClicked'");
    // callPolice is typed ImageView, so the found view is cast with castView, which throws with
    // the field description if the layout holds another view type. The listener is set on the
    // uncast view.
    target.callPolice = Utils.castView(view, R.id.call_police, "field 'callPolice'", ImageView.class);
    callPoliceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onButtonClicked(clickedView);
      }
    });
    target.callPoliceLayout = Utils.findRequiredViewAsType(source, R.id.call_police_layout, "field 'callPoliceLayout'", LinearLayout.class);
    target.callPoliceLayoutSpace = Utils.findRequiredViewAsType(source, R.id.call_police_layout_space, "field 'callPoliceLayoutSpace'", Space.class);
    target.mMicBox = Utils.findRequiredView(source, R.id.mic_box, "field 'mMicBox'");
    target.mPtzBox = Utils.findRequiredView(source, R.id.ptz_box, "field 'mPtzBox'");
    target.mPlaybackBox = Utils.findRequiredView(source, R.id.playback_box, "field 'mPlaybackBox'");
    // event_live_view, disarm and inc_live_view are bound only for clicks and get no target field.
    view = Utils.findRequiredView(source, R.id.event_live_view, "method 'onButtonClicked'");
    eventLiveViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onButtonClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.disarm, "method 'onButtonClicked'");
    disarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onButtonClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.inc_live_view, "method 'onButtonClicked'");
    incidentLiveViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onButtonClicked(clickedView);
      }
    });
    // The lists look their ids up again, so the same views appear both as single fields and as
    // list members, and one id can sit in several lists. For example, disarm is in both
    // incidentActions and incidentActionsEnableOnModelLoaded. Each EnableOnModelLoaded list is its
    // action list minus the hub playback button: four incident views shrink to three, and two
    // event views shrink to one.
    target.eventActions = Utils.listOf(
        Utils.findRequiredView(source, R.id.event_hub_playback, "field 'eventActions'"), 
        Utils.findRequiredView(source, R.id.event_live_view, "field 'eventActions'"));
    target.eventActionsEnableOnModelLoaded = Utils.listOf(
        Utils.findRequiredView(source, R.id.event_live_view, "field 'eventActionsEnableOnModelLoaded'"));
    target.incidentActions = Utils.listOf(
        Utils.findRequiredView(source, R.id.inc_hub_playback, "field 'incidentActions'"), 
        Utils.findRequiredView(source, R.id.inc_live_view, "field 'incidentActions'"), 
        Utils.findRequiredView(source, R.id.disarm, "field 'incidentActions'"), 
        Utils.findRequiredView(source, R.id.call_police, "field 'incidentActions'"));
    target.incidentActionsEnableOnModelLoaded = Utils.listOf(
        Utils.findRequiredView(source, R.id.inc_live_view, "field 'incidentActionsEnableOnModelLoaded'"), 
        Utils.findRequiredView(source, R.id.disarm, "field 'incidentActionsEnableOnModelLoaded'"), 
        Utils.findRequiredView(source, R.id.call_police, "field 'incidentActionsEnableOnModelLoaded'"));
    // liveViewActions and liveViewActionBox follow the same order. Index 0 is mic and mic_box, 1
    // is ptz and ptz_box, and 2 is playback_options and playback_box.
    target.liveViewActions = Utils.listOf(
        Utils.findRequiredView(source, R.id.mic, "field 'liveViewActions'"), 
        Utils.findRequiredView(source, R.id.ptz, "field 'liveViewActions'"), 
        Utils.findRequiredView(source, R.id.playback_options, "field 'liveViewActions'"));
    target.liveViewActionBox = Utils.listOf(
        Utils.findRequiredView(source, R.id.mic_box, "field 'liveViewActionBox'"), 
        Utils.findRequiredView(source, R.id.ptz_box, "field 'liveViewActionBox'"), 
        Utils.findRequiredView(source, R.id.playback_box, "field 'liveViewActionBox'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerActionBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so any later call hits the guard above instead of working
    // on a released target.
    this.target = null;

    target.eventActionBar = null;
    target.eventHubPlayback = null;
    target.mEventHubPlaybackBox = null;
    target.incidentActionBar = null;
    target.incidentHubPlayback = null;
    target.liveViewActionBar = null;
    target.mMic = null;
    target.mMicOn = null;
    target.mPtz = null;
    target.mPlayBackOptions = null;
    target.hubPlaybackLayout = null;
    target.disarmLayout = null;
    target.disarmLayoutSpace = null;
    target.callPolice = null;
    target.callPoliceLayout = null;
    target.callPoliceLayoutSpace = null;
    target.mMicBox = null;
    target.mPtzBox = null;
    target.mPlaybackBox = null;
    target.eventActions = null;
    target.eventActionsEnableOnModelLoaded = null;
    target.incidentActions = null;
    target.incidentActionsEnableOnModelLoaded = null;
    target.liveViewActions = null;
    target.liveViewActionBox = null;

    // Listeners are removed from the views themselves because each anonymous listener captures the
    // final target parameter. Without this, a view that is still attached would keep the target
    // reachable and could still call onButtonClicked after unbind.
    eventHubPlaybackView.setOnClickListener(null);
    eventHubPlaybackView = null;
    incidentHubPlaybackView.setOnClickListener(null);
    incidentHubPlaybackView = null;
    micView.setOnClickListener(null);
    micView = null;
    ptzView.setOnClickListener(null);
    ptzView = null;
    playbackOptionsView.setOnClickListener(null);
    playbackOptionsView = null;
    callPoliceView.setOnClickListener(null);
    callPoliceView = null;
    eventLiveViewView.setOnClickListener(null);
    eventLiveViewView = null;
    disarmView.setOnClickListener(null);
    disarmView = null;
    incidentLiveViewView.setOnClickListener(null);
    incidentLiveViewView = null;
  }
}
