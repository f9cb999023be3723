package com.drarinex.drarinex.ui.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.legacy.widget.Space;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.drarinex.drarinex.R;

/**
 * Binds the event, incident and live-view action bars of a PlayerActionBar, their view lists and the
 * buttons' clicks, as ButterKnife generates it.
 */
public class PlayerActionBar_ViewBinding implements Unbinder {
  private PlayerActionBar target;

  private View eventActionLayoutView;

  private View incidentActionLayoutView;

  private View micView;

  private View ptzView;

  private View playBackOptionsView;

  private View callPoliceView;

  private View falseAlarmView;

  private View eventActionView;

  private View disarmView;

  private View hqBoxView;

  @UiThread
  public PlayerActionBar_ViewBinding(PlayerActionBar target) {
    this(target, target);
  }

  @UiThread
  public PlayerActionBar_ViewBinding(final PlayerActionBar target, View source) {
    this.target = target;

    View view;
    target.eventActionBar = Utils.findRequiredViewAsType(source, R.id.event_action_bar, "field 'eventActionBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.event_action_layout, "field 'eventHubPlayback' and method 'onButtonClicked$Drarinex_productionRelease'");
    target.eventHubPlayback = view;
    eventActionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked$Drarinex_productionRelease(p0);
      }
    });
    target.eventHubPlaybackBox = Utils.findRequiredView(source, R.id.disarm_box, "field 'eventHubPlaybackBox'");
    target.incidentActionBar = Utils.findRequiredViewAsType(source, R.id.incident_action_bar, "field 'incidentActionBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.incident_action_layout, "field 'incidentHubPlayback' and method 'onButtonClicked$Drarinex_productionRelease'");
    target.incidentHubPlayback = view;
    incidentActionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked$Drarinex_productionRelease(p0);
      }
    });
    target.liveViewActionBar = Utils.findRequiredViewAsType(source, R.id.live_view_action_bar, "field 'liveViewActionBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mic, "field 'mic' and method 'onButtonClicked$Drarinex_productionRelease'");
    target.mic = view;
    micView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked$Drarinex_productionRelease(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ptz, "field 'ptz' and method 'onButtonClicked$Drarinex_productionRelease'");
    target.ptz = view;
    ptzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked$Drarinex_productionRelease(p0);
      }
    });
    target.micBox = Utils.findRequiredView(source, R.id.mic_box, "field 'micBox'");
    target.micOn = Utils.findRequiredView(source, R.id.mic_on, "field 'micOn'");
    target.ptzBox = Utils.findRequiredView(source, R.id.ptz_box, "field 'ptzBox'");
    target.playbackBox = Utils.findRequiredView(source, R.id.playback_box, "field 'playbackBox'");
    view = Utils.findRequiredView(source, R.id.play_back_options, "field 'playBackOptions' and method 'onButtonClicked$Drarinex_productionRelease'");
    target.playBackOptions = view;
    playBackOptionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked$Drarinex_productionRelease(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_police, "field 'callPolice' and method 'onButtonClicked$Drarinex_productionRelease'");
    target.callPolice = Utils.castView(view, R.id.call_police, "field 'callPolice'", ImageView.class);
    callPoliceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked$Drarinex_productionRelease(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.false_alarm, "field 'falseAlarm' and method 'onButtonClicked$Drarinex_productionRelease'");
    target.falseAlarm = Utils.castView(view, R.id.false_alarm, "field 'falseAlarm'", ImageView.class);
    falseAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked$Drarinex_productionRelease(p0);
      }
    });
    target.callPoliceLayout = Utils.findRequiredViewAsType(source, R.id.call_police_layout, "field 'callPoliceLayout'", LinearLayout.class);
    target.callPoliceLayoutSpace = Utils.findRequiredViewAsType(source, R.id.call_police_layout_space, "field 'callPoliceLayoutSpace'", Space.class);
    target.falseAlarmLayoutSpace = Utils.findRequiredViewAsType(source, R.id.false_alarm_layout_space, "field 'falseAlarmLayoutSpace'", Space.class);
    target.disarmLayout = Utils.findRequiredViewAsType(source, R.id.disarm_layout, "field 'disarmLayout'", LinearLayout.class);
    target.disarmLayoutSpace = Utils.findRequiredViewAsType(source, R.id.disarm_layout_space, "field 'disarmLayoutSpace'", Space.class);
    target.falseAlarmLayout = Utils.findRequiredViewAsType(source, R.id.false_alarm_layout, "field 'falseAlarmLayout'", LinearLayout.class);
    target.hubPlaybackLayout = Utils.findRequiredViewAsType(source, R.id.hub_playback_layout, "field 'hubPlaybackLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.event_action, "method 'onButtonClicked$Drarinex_productionRelease'");
    eventActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked$Drarinex_productionRelease(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.disarm, "method 'onButtonClicked$Drarinex_productionRelease'");
    disarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked$Drarinex_productionRelease(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hq_box, "method 'onButtonClicked$Drarinex_productionRelease'");
    hqBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked$Drarinex_productionRelease(p0);
      }
    });
    target.eventActions = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.event_action_layout, "field 'eventActions'"), Utils.findRequiredView(source, R.id.event_action, "field 'eventActions'"));
    target.eventActionsEnableOnModelLoaded = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.event_action, "field 'eventActionsEnableOnModelLoaded'"));
    target.incidentActions = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.incident_action_layout, "field 'incidentActions'"), Utils.findRequiredView(source, R.id.hq_box, "field 'incidentActions'"), Utils.findRequiredView(source, R.id.disarm, "field 'incidentActions'"), Utils.findRequiredView(source, R.id.call_police, "field 'incidentActions'"), Utils.findRequiredView(source, R.id.false_alarm, "field 'incidentActions'"));
    target.incidentActionsEnableOnModelLoaded = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.hq_box, "field 'incidentActionsEnableOnModelLoaded'"), Utils.findRequiredView(source, R.id.disarm, "field 'incidentActionsEnableOnModelLoaded'"), Utils.findRequiredView(source, R.id.call_police, "field 'incidentActionsEnableOnModelLoaded'"), Utils.findRequiredView(source, R.id.false_alarm, "field 'incidentActionsEnableOnModelLoaded'"));
    target.liveViewActionBox = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.mic_box, "field 'liveViewActionBox'"), Utils.findRequiredView(source, R.id.ptz_box, "field 'liveViewActionBox'"), Utils.findRequiredView(source, R.id.playback_box, "field 'liveViewActionBox'"));
    target.liveViewActions = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.mic, "field 'liveViewActions'"), Utils.findRequiredView(source, R.id.ptz, "field 'liveViewActions'"), Utils.findRequiredView(source, R.id.play_back_options, "field 'liveViewActions'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerActionBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eventActionBar = null;
    target.eventHubPlayback = null;
    target.eventHubPlaybackBox = null;
    target.incidentActionBar = null;
    target.incidentHubPlayback = null;
    target.liveViewActionBar = null;
    target.mic = null;
    target.ptz = null;
    target.micBox = null;
    target.micOn = null;
    target.ptzBox = null;
    target.playbackBox = null;
    target.playBackOptions = null;
    target.callPolice = null;
    target.falseAlarm = null;
    target.callPoliceLayout = null;
    target.callPoliceLayoutSpace = null;
    target.falseAlarmLayoutSpace = null;
    target.disarmLayout = null;
    target.disarmLayoutSpace = null;
    target.falseAlarmLayout = null;
    target.hubPlaybackLayout = null;
    target.eventActions = null;
    target.eventActionsEnableOnModelLoaded = null;
    target.incidentActions = null;
    target.incidentActionsEnableOnModelLoaded = null;
    target.liveViewActionBox = null;
    target.liveViewActions = null;

    eventActionLayoutView.setOnClickListener(null);
    eventActionLayoutView = null;
    incidentActionLayoutView.setOnClickListener(null);
    incidentActionLayoutView = null;
    micView.setOnClickListener(null);
    micView = null;
    ptzView.setOnClickListener(null);
    ptzView = null;
    playBackOptionsView.setOnClickListener(null);
    playBackOptionsView = null;
    callPoliceView.setOnClickListener(null);
    callPoliceView = null;
    falseAlarmView.setOnClickListener(null);
    falseAlarmView = null;
    eventActionView.setOnClickListener(null);
    eventActionView = null;
    disarmView.setOnClickListener(null);
    disarmView = null;
    hqBoxView.setOnClickListener(null);
    hqBoxView = null;
  }
}
