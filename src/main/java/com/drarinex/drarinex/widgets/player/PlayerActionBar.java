/*
 * Shows the action buttons under a media player, in one of three bars: event, incident or live
 * view. Callers drive it through two RxJava consumers. One picks the player type and shows that
 * type's bar. The other stores the model and marks it loaded when it is one of the three known
 * bundle types. Each state change it is handed (type, model, capability levels, mic state, hub
 * flags, orientation) ends in refreshUi, which enables, shows or hides controls; clicks reach the
 * single listener only after a model is loaded. Enabling goes through view tags, so that a lock
 * placed on the other live-view controls while one is selected can later be lifted and their
 * remembered enabled state restored.
 */
package com.drarinex.drarinex.widgets.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v4.widget.Space;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.fragments.EventPlayerFragment;
import com.drarinex.drarinex.fragments.IncidentPlayerFragment;
import com.drarinex.drarinex.fragments.LiveViewPlayerFragment;
import com.drarinex.drarinex.livestream.CameraSessionAdaptor;
import com.drarinex.drarinex.models.Country;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.utils.ActivityUtils;
import com.drarinex.drarinex.utils.DimensionUtils;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.drarinex.utils.Utils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PlayerActionBar<ModelType> extends RelativeLayout {
    private static final String LOG_TAG = LogUtils.getClassTag(PlayerActionBar.class);

    /**
     * Null until the player-type consumer first runs; while null, refreshUi takes its not-ready
     * branch and setControlSelected does nothing.
     */
    private PlayerType playerType;

    /**
     * Set from outside through the members injector; used only to read the country code for the
     * emergency-number lookup.
     */
    @Inject
    TelephonyManager telephonyManager;

    /**
     * refreshUi skips the whole emergency-number and disarm logic while this is still null.
     */
    @Inject
    DBAdapter dbAdapter;

    @BindView(R.id.call_police)
    ImageView callPolice;

    @BindView(R.id.call_police_layout)
    LinearLayout callPoliceLayout;

    @BindView(R.id.call_police_layout_space)
    Space callPoliceLayoutSpace;

    @BindView(R.id.disarm_layout)
    LinearLayout disarmLayout;

    @BindView(R.id.disarm_space)
    Space disarmLayoutSpace;

    @BindView(R.id.event_action_bar)
    LinearLayout eventActionBar;

    /**
     * Disabled as a set before a model is loaded; hub playback is left out of the list below
     * because, once loaded, its enabled state follows hubReady instead.
     */
    @BindViews(value = {R.id.event_hub_playback, R.id.event_live_view})
    List<View> eventActions;

    @BindViews(value = {R.id.event_live_view})
    List<View> eventActionsEnableOnModelLoaded;

    @BindView(R.id.event_hub_playback)
    View eventHubPlayback;

    @BindView(R.id.hub_playback_layout)
    LinearLayout hubPlaybackLayout;

    @BindView(R.id.incident_action_bar)
    LinearLayout incidentActionBar;

    /**
     * Same split as the event lists: the full set is disabled before load, and the second list
     * excludes hub playback, which follows hubReady.
     */
    @BindViews(value = {R.id.inc_hub_playback, R.id.inc_live_view, R.id.disarm, R.id.call_police})
    List<View> incidentActions;

    @BindViews(value = {R.id.inc_live_view, R.id.disarm, R.id.call_police})
    List<View> incidentActionsEnableOnModelLoaded;

    @BindView(R.id.inc_hub_playback)
    View incidentHubPlayback;

    @BindView(R.id.liveview_action_bar)
    LinearLayout liveViewActionBar;

    /**
     * The boxes are hidden as a group before load, while liveViewActions holds the mutually
     * exclusive controls that setControlSelected selects and locks.
     */
    @BindViews(value = {R.id.mic_box, R.id.ptz_box, R.id.playback_box})
    List<View> liveViewActionBox;

    @BindViews({R.id.mic, R.id.ptz, R.id.playback_options})
    List<View> liveViewActions;

    @BindView(R.id.event_hub_playback_box)
    View mEventHubPlaybackBox;

    @BindView(R.id.mic)
    View mMic;

    @BindView(R.id.mic_box)
    View mMicBox;

    @BindView(R.id.mic_on)
    View mMicOn;

    @BindView(R.id.playback_options)
    View mPlayBackOptions;

    @BindView(R.id.playback_box)
    View mPlaybackBox;

    @BindView(R.id.ptz)
    View mPtz;

    @BindView(R.id.ptz_box)
    View mPtzBox;

    private Context context;

    private ModelType model;
    /**
     * Set true only by the model consumer for a known bundle type and cleared only by reset; it
     * gates both clicks and refreshUi's main branch.
     */
    private boolean modelLoaded;

    private PlayerActionBarListener listener;
    private Consumer<PlayerType> playerTypeConsumer;
    private Consumer<ModelType> modelConsumer;

    /**
     * An empty string means no number was found, which keeps the call-police button hidden.
     */
    private String emergencyNumber;

    /**
     * Built on the first live-view refresh and reused, as the spinner for the mic-on indicator.
     */
    private RotateAnimation rotateAnimation;

    /**
     * Capability levels start at 0, so the live-view controls stay hidden until applyCapabilities
     * supplies real levels.
     */
    private int micLevel;
    private int ptzLevelPrimary;
    private int ptzLevelSecondary;
    private int playbackLevel;
    private boolean micOn;

    /**
     * Null at first, so the first applyCapabilities call always counts as a change and clears any
     * selection.
     */
    private String lastCapabilityKey;

    public PlayerActionBar(Context context) {
        this(context, null);
    }

    public PlayerActionBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * The other two constructors delegate here, so initView runs exactly once per instance.
     */
    public PlayerActionBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView();
    }

    private void initView() {
        context = getContext();
        modelLoaded = false;
        model = null;
        micLevel = 0;
        ptzLevelPrimary = 0;
        ptzLevelSecondary = 0;
        playbackLevel = 0;
        micOn = false;
        LayoutInflater.from(getContext()).inflate(R.layout.player_action_bar, this);
        ButterKnife.bind(this);
        // Deferred with post so the layout-parameter and orientation work runs on a later pass of
        // the UI thread rather than inside the constructor.
        post(() -> setFullScreen(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE));
        // At this point playerType is null, so this takes the not-ready branch: every action
        // disabled and the live-view boxes hidden.
        refreshUi();
    }

    /**
     * Clears the model and capability state but keeps playerType, the listener and the hub flags,
     * so the current bar stays visible with its actions disabled.
     */
    public void reset() {
        model = null;
        modelLoaded = false;
        micLevel = 0;
        ptzLevelPrimary = 0;
        ptzLevelSecondary = 0;
        playbackLevel = 0;
        micOn = false;
        refreshUi();
    }

    @UiThread
    public void setListener(PlayerActionBarListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.arm, R.id.alert_button, R.id.inc_hub_playback, R.id.event_hub_playback, R.id.event_live_view, R.id.inc_live_view,
        R.id.mic, R.id.ptz, R.id.playback_options})
    void onButtonClicked(View v) {
        // Clicks, including those on arm and alert_button, which have no bound field, are dropped
        // until a model has loaded; the listener receives the view and its id.
        if((modelLoaded) && (v != null) && (listener != null)) {
            listener.onActionClicked(v, v.getId());
        }
    }

    /**
     * Built once and cached, so every caller receives the same consumer. All three bars are hidden
     * first so that at most one is shown; a type not matched by the switch leaves all three
     * hidden.
     */
    public Consumer<PlayerType> getPlayerTypeConsumer() {
        if(playerTypeConsumer == null) {
            playerTypeConsumer = new Consumer<PlayerType>() {
                @Override
                public void accept(PlayerType type) throws Exception {
                    playerType = type;
                    eventActionBar.setVisibility(GONE);
                    incidentActionBar.setVisibility(GONE);
                    liveViewActionBar.setVisibility(GONE);

                    switch(playerType) {
                        case EVENT: {
                            eventActionBar.setVisibility(VISIBLE);
                            break;
                        }
                        case INCIDENT: {
                            incidentActionBar.setVisibility(VISIBLE);
                            break;
                        }
                        case LIVEVIEW: {
                            liveViewActionBar.setVisibility(VISIBLE);
                            break;
                        }
                    }

                    refreshUi();
                }
            };
        }
        return playerTypeConsumer;
    }

    /**
     * Cached like the type consumer. Any value is stored, but only the three bundle types set
     * modelLoaded; any other value leaves the flag as it was.
     */
    public Consumer<ModelType> getModelConsumer() {
        if(modelConsumer == null) {
            modelConsumer = new Consumer<ModelType>() {
                @Override
                public void accept(ModelType modelType) throws Exception {
                    model = modelType;
                    if(model instanceof EventPlayerFragment.EventBundle) {
                        modelLoaded = true;
                    } else if(model instanceof IncidentPlayerFragment.IncidentBundle) {
                        modelLoaded = true;
                    } else if(model instanceof LiveViewPlayerFragment.LiveViewBundle) {
                        modelLoaded = true;
                    }
                    refreshUi();
                }
            };
        }
        return modelConsumer;
    }

    public interface PlayerActionBarListener {
        void onActionClicked(View view, int id);
    }

    /**
     * Pushes the current type, model, capability levels and hub flags onto the views. Only a known
     * type together with a loaded model enables that type's actions; otherwise everything is
     * disabled.
     */
    private void refreshUi() {
        if((playerType != null) && (modelLoaded)) {
            switch(playerType) {
                case EVENT: {
                    ButterKnife.apply(eventActionsEnableOnModelLoaded, enableSetter, true);
                    // The hub playback box is shown only when hasHub is true, and its button is
                    // enabled only when hubReady is true, so a hub that is present but not ready
                    // shows a disabled button.
                    ButterKnife.apply(mEventHubPlaybackBox, visibilitySetter, hasHub);
                    ButterKnife.apply(eventHubPlayback, enableSetter, hubReady);
                    updateSpacers(eventActionBar, getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
                    break;
                }
                case INCIDENT: {
                    ButterKnife.apply(incidentActionsEnableOnModelLoaded, enableSetter, true);
                    ButterKnife.apply(hubPlaybackLayout, visibilitySetter, hasHub);
                    ButterKnife.apply(incidentHubPlayback, enableSetter, hubReady);

                    if((this.dbAdapter != null) && (this.model instanceof IncidentPlayerFragment.IncidentBundle)) {
                        // The SIM or network country code is uppercased and looked up; a missing
                        // country or an empty emergency field both give "".
                        Country country = this.dbAdapter.getCountry(String.valueOf(Utils.getCountryCode(telephonyManager)).toUpperCase());

                        if((country != null) && (!TextUtils.isEmpty(country.getEmergency()))) {
                            this.emergencyNumber = country.getEmergency();
                        } else {
                            this.emergencyNumber = "";
                        }

                        // Dialling needs both an app that resolves ACTION_DIAL and a non-empty
                        // number.
                        boolean canDialPolice = (ActivityUtils.canResolveIntent(getContext(), new Intent(Intent.ACTION_DIAL))) & (!TextUtils.isEmpty(this.emergencyNumber));

                        // Stays 0 when the incident or its start time is missing, and 0 is never
                        // within the last hour, so disarm and call police are then hidden.
                        long startTimeStampTime = 0;
                        if((((IncidentPlayerFragment.IncidentBundle) this.model).incident != null) && (((IncidentPlayerFragment.IncidentBundle) this.model).incident.getStartTimeStamp() != null)) {
                            startTimeStampTime = ((IncidentPlayerFragment.IncidentBundle) this.model).incident.getStartTimeStamp().getTime();
                        }

                        // For example, an incident that started 30 minutes ago shows disarm, while
                        // one that started 90 minutes ago hides it.
                        if(isWithinLastHour(startTimeStampTime)) {
                            disarmLayout.setVisibility(VISIBLE);
                            disarmLayoutSpace.setVisibility(VISIBLE);
                        } else {
                            disarmLayout.setVisibility(GONE);
                            disarmLayoutSpace.setVisibility(GONE);
                        }

                        if((canDialPolice) && (isWithinLastHour(startTimeStampTime))) {
                            callPoliceLayout.setVisibility(VISIBLE);
                            callPoliceLayoutSpace.setVisibility(VISIBLE);
                            // The number rides on the button's tag under police_number and is
                            // cleared to null whenever the button is hidden.
                            callPolice.setTag(R.id.police_number, emergencyNumber);
                        } else {
                            callPoliceLayout.setVisibility(GONE);
                            callPoliceLayoutSpace.setVisibility(GONE);
                            callPolice.setTag(R.id.police_number, null);
                        }
                    }

                    // Spacers are recomputed after the visibility changes above, because their
                    // sizes depend on which neighbours are visible.
                    updateSpacers(incidentActionBar, getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);

                    break;
                }
                case LIVEVIEW: {
                    if(rotateAnimation == null) {
                        // One full turn about the view's centre every 1000 ms, repeating forever
                        // at a constant linear speed.
                        rotateAnimation = new RotateAnimation(
                            0,
                            360,
                            Animation.RELATIVE_TO_SELF,
                            0.5f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f
                        );
                        rotateAnimation.setRepeatCount(Animation.INFINITE);
                        rotateAnimation.setInterpolator(new LinearInterpolator());
                        rotateAnimation.setDuration(1000);
                    }

                    // Keeps the mic's selected state in step with micOn; this does nothing when
                    // the state already matches.
                    setControlSelected(R.id.mic, micOn);

                    // Ability levels: 2 shows the control enabled, 1 shows it disabled, anything else hides it
                    if(micLevel == 2) {
                        ButterKnife.apply(mMicBox, visibilitySetter, true);
                        ButterKnife.apply(mMic, enableSetter, true);
                        mMicOn.setVisibility(micOn ? VISIBLE : GONE);

                        if(micOn) {
                            mMicOn.setAnimation(rotateAnimation);
                            // Reset before start so the spin restarts cleanly on each refresh
                            // while the mic stays on.
                            rotateAnimation.reset();
                            rotateAnimation.start();
                        } else {
                            rotateAnimation.cancel();
                            mMicOn.setAnimation(null);
                        }
                    } else if(micLevel == 1) {
                        ButterKnife.apply(mMicBox, visibilitySetter, true);
                        ButterKnife.apply(mMic, enableSetter, false);
                        mMicOn.setVisibility(GONE);
                        rotateAnimation.cancel();
                        mMicOn.setAnimation(null);

                        // A selected mic that has just become disabled is reported as a click;
                        // unlike the hidden case below, its selected flag is not cleared here.
                        if(mMic.isSelected() && listener != null) {
                            listener.onActionClicked(mMic, mMic.getId());
                        }
                    } else {
                        mMicOn.setVisibility(GONE);
                        rotateAnimation.cancel();
                        mMicOn.setAnimation(null);
                        ButterKnife.apply(mMicBox, visibilitySetter, false);
                        // A selected mic that has just become unavailable is reported as a click
                        // first, so the listener can turn it off, and is then deselected.
                        if(mMic.isSelected() && listener != null) {
                            listener.onActionClicked(mMic, mMic.getId());
                        }
                        mMic.setSelected(false);
                    }

                    // The stronger of the two PTZ levels wins: primary 1 and secondary 2 enables
                    // the control, while primary 0 and secondary 1 shows it disabled.
                    if(
                        (ptzLevelSecondary == 2) || (ptzLevelPrimary == 2)
                    ) {
                        ButterKnife.apply(mPtzBox, visibilitySetter, true);
                        ButterKnife.apply(mPtz, enableSetter, true);
                    } else if(
                        (ptzLevelSecondary == 1) || (ptzLevelPrimary == 1)
                    ) {
                        ButterKnife.apply(mPtzBox, visibilitySetter, true);
                        ButterKnife.apply(mPtz, enableSetter, false);
                        // As with the mic, a selected PTZ control that loses availability is
                        // reported as a click.
                        if(mPtz.isSelected() && listener != null) {
                            listener.onActionClicked(mPtz, mPtz.getId());
                        }
                    } else {
                        ButterKnife.apply(mPtzBox, visibilitySetter, false);
                        if(mPtz.isSelected() && listener != null) {
                            listener.onActionClicked(mPtz, mPtz.getId());
                        }
                    }

                    // Playback options follow the same 2/1/other level scheme as the mic and PTZ
                    // controls.
                    if(playbackLevel == 2) {
                        ButterKnife.apply(mPlaybackBox, visibilitySetter, true);
                        ButterKnife.apply(mPlayBackOptions, enableSetter, true);
                    } else if(playbackLevel == 1) {
                        ButterKnife.apply(mPlaybackBox, visibilitySetter, true);
                        ButterKnife.apply(mPlayBackOptions, enableSetter, false);
                        if(mPlayBackOptions.isSelected() && listener != null) {
                            listener.onActionClicked(mPlayBackOptions, mPlayBackOptions.getId());
                        }
                    } else {
                        ButterKnife.apply(mPlaybackBox, visibilitySetter, false);
                        if(mPlayBackOptions.isSelected() && listener != null) {
                            listener.onActionClicked(mPlayBackOptions, mPlayBackOptions.getId());
                        }
                    }
                    updateSpacers(liveViewActionBar, getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);

                    break;
                }
            }
        } else {
            // Not-ready branch: live-view boxes are hidden and the event and incident actions
            // disabled, yet the hub boxes still follow hasHub, so a hub button can appear,
            // disabled, before load.
            ButterKnife.apply(liveViewActionBox, visibilitySetter, false);
            ButterKnife.apply(eventActions, enableSetter, false);
            ButterKnife.apply(incidentActions, enableSetter, false);
            ButterKnife.apply(mEventHubPlaybackBox, visibilitySetter, hasHub);
            ButterKnife.apply(hubPlaybackLayout, visibilitySetter, hasHub);

            // Spacers are updated across the whole widget here, since no single bar is known to be
            // current.
            updateSpacers(this, getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Selects or deselects one control by id. Only in live view do the other controls react:
     * selecting one deselects and locks the rest disabled, while deselecting it deselects the rest
     * and unlocks them. Nothing happens if the control is already in the requested state. An id of
     * -1 matches no view, so it clears every selection and unlocks everything.
     */
    public void setControlSelected(int id, boolean select) {
        if(playerType != null) {
            List<View> actions = new ArrayList<>();

            switch(playerType) {
                case LIVEVIEW: {
                    actions.addAll(liveViewActions);
                    break;
                }
                default: {
                    break;
                }
            }

            // Looks up the id within this widget's own view tree.
            View actionToSelect = ButterKnife.findById(this, id);

            if((actionToSelect != null) && (actionToSelect.isSelected() != select)) {
                actionToSelect.setSelected(select);
                // The target is removed so it is neither deselected nor locked along with the
                // others.
                actions.remove(actionToSelect);
                ButterKnife.apply(actions, deselectAction);
                if(select) {
                    // In lockSetter, false means lock (disable) and true means unlock.
                    ButterKnife.apply(actions, lockSetter, false);
                } else {
                    ButterKnife.apply(actions, lockSetter, true);
                }
            } else if(id == -1) {
                ButterKnife.apply(actions, deselectAction);
                ButterKnife.apply(actions, lockSetter, true);
            }
        }
    }

    /**
     * Always records the requested state in the view_enabled tag, but applies it to the view only
     * when no lock is set. For example, a locked view given true stays disabled with its tag set
     * to true, and unlocking it later enables it. A null value is ignored.
     */
    final ButterKnife.Setter<View, Boolean> enableSetter = new ButterKnife.Setter<View, Boolean>() {
        @Override
        public void set(@NonNull View view, Boolean value, int index) {
            applyEnabled(view, value, index);
        }

        public void applyEnabled(@NonNull View view, Boolean value, int index) {
            if(value == null) {
                return;
            }
            if((view.getTag(R.id.view_enable_state_locked) == null) || (!(Boolean) view.getTag(R.id.view_enable_state_locked))) {
                if(!value) {
                    view.setEnabled(false);
                } else {
                    view.setEnabled(true);
                }
            }
            if(!value) {
                view.setTag(R.id.view_enabled, false);
            } else {
                view.setTag(R.id.view_enabled, true);
            }
        }
    };

    /**
     * False marks the view locked and disables it. True clears the lock and restores the state
     * last recorded by enableSetter, or leaves the view untouched if nothing was recorded.
     */
    final ButterKnife.Setter<View, Boolean> lockSetter = new ButterKnife.Setter<View, Boolean>() {
        @Override
        public void set(@NonNull View view, Boolean value, int index) {
            applyLocked(view, value, index);
        }

        public void applyLocked(@NonNull View view, Boolean value, int index) {
            if(value == null) {
                return;
            }
            if(!value) {
                view.setTag(R.id.view_enable_state_locked, true);
                view.setEnabled(false);
            } else {
                view.setTag(R.id.view_enable_state_locked, false);
                Boolean enableState = (Boolean) view.getTag(R.id.view_enabled);
                if(enableState == null) {
                    return;
                }
                view.setEnabled(enableState);
            }
        }
    };

    /**
     * A null value is treated as false and hides the view.
     */
    final ButterKnife.Setter<View, Boolean> visibilitySetter = new ButterKnife.Setter<View, Boolean>() {
        @Override
        public void set(@NonNull View view, Boolean value, int index) {
            applyVisibility(view, value, index);
        }

        public void applyVisibility(@NonNull View view, Boolean value, int index) {
            if((value == null) || (!value)) {
                view.setVisibility(GONE);
            } else {
                view.setVisibility(VISIBLE);
            }
        }
    };

    /**
     * Clears the selected state only; enabled state and locks are left alone.
     */
    final ButterKnife.Action<View> deselectAction = new ButterKnife.Action<View>() {
        @Override
        public void apply(@NonNull View view, int val) {
            view.setSelected(false);
        }
    };

    /**
     * Both start false, so hub playback stays hidden until setHasHub(true) and disabled until
     * setHubReady(true).
     */
    private boolean hasHub = false;
    private boolean hubReady = false;

    private boolean isWithinLastHour(long timeStamp) {
        // One hour is 3,600,000 ms and the comparison is strict; timestamps in the future also
        // pass.
        return timeStamp > (System.currentTimeMillis() - (1000 * 60 * 60));
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setFullScreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * Landscape pins the bar 16dp from the left, centres it vertically, drops vertical padding,
     * stacks the bars vertically and hides the labels. Portrait centres it horizontally below
     * scrub_view, pads top and bottom, lays the bars out horizontally and shows the labels.
     * addRule(rule, 0) removes a rule, so each branch clears the other branch's rules.
     */
    private void setFullScreen(boolean isFullscreen) {
        LayoutParams layoutParams = (LayoutParams) this.getLayoutParams();

        if(layoutParams == null) {
            // When no parameters have been assigned yet, wrap-content parameters are used.
            layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }

        int top = 0;
        int bottom = 0;

        if(isFullscreen) {
            top = 0;
            bottom = 0;
            layoutParams.leftMargin = DimensionUtils.dpToPx(16);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            layoutParams.addRule(RelativeLayout.BELOW, 0);
            eventActionBar.setOrientation(LinearLayout.VERTICAL);
            incidentActionBar.setOrientation(LinearLayout.VERTICAL);
            liveViewActionBar.setOrientation(LinearLayout.VERTICAL);
        } else {
            top = getResources().getDimensionPixelSize(R.dimen.player_drawer_top_bot_padding);
            bottom = getResources().getDimensionPixelSize(R.dimen.player_drawer_top_bot_padding);
            layoutParams.leftMargin = 0;
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.scrub_view);
            eventActionBar.setOrientation(LinearLayout.HORIZONTAL);
            incidentActionBar.setOrientation(LinearLayout.HORIZONTAL);
            liveViewActionBar.setOrientation(LinearLayout.HORIZONTAL);
        }

        this.setPadding(this.getPaddingLeft(), top, this.getPaddingRight(), bottom);
        this.setLayoutParams(layoutParams);
        setTextVisibility(this, isFullscreen);
        // Re-run so the spacer sizes match the new orientation.
        refreshUi();
    }

    /**
     * Recurses through nested groups and hides or shows only TextViews; the groups themselves keep
     * their visibility.
     */
    private void setTextVisibility(ViewGroup viewGroup, boolean textHidden) {
        int totalKids = viewGroup.getChildCount();

        for(int k = 0; k < totalKids; k++) {
            View viewKid = viewGroup.getChildAt(k);
            if(viewKid instanceof ViewGroup) {
                setTextVisibility((ViewGroup) viewKid, textHidden);
            } else if(viewKid instanceof TextView) {
                if(textHidden) {
                    viewKid.setVisibility(GONE);
                } else {
                    viewKid.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * Each Space is sized only when it sits between two visible buttons: 40dp tall in landscape,
     * 35dp wide in portrait, otherwise 0x0. For example, in [A visible, S1, B visible, S2, C
     * gone], S1 is sized and S2 collapses. Nested groups are handled recursively.
     */
    private void updateSpacers(ViewGroup viewGroup, boolean forceBlank) {
        int totalKids = viewGroup.getChildCount();

        if(totalKids > 0) {
            for (int k = 0; k < totalKids; k++) {
                View viewKid = viewGroup.getChildAt(k);
                if (viewKid instanceof ViewGroup) {
                    updateSpacers((ViewGroup) viewKid, forceBlank);
                } else if (viewKid instanceof Space) {
                    ViewGroup.LayoutParams layoutParams = viewKid.getLayoutParams();

                    if (layoutParams == null) {
                        layoutParams = new ViewGroup.LayoutParams(0, 0);
                    }

                    if (isSpaceVisible(viewGroup, k)) {
                        if (forceBlank) {
                            layoutParams.height = DimensionUtils.dpToPx(40);
                            layoutParams.width = 0;
                        } else {
                            layoutParams.width = DimensionUtils.dpToPx(35);
                            layoutParams.height = 0;
                        }
                    } else {
                        layoutParams.width = 0;
                        layoutParams.height = 0;
                    }

                    viewKid.setLayoutParams(layoutParams);
                }
            }
        }
    }

    private boolean isSpaceVisible(ViewGroup parent, int k) {
        boolean prevVisible = false;

        // A child index of -1 cannot occur, because the loop stops at 0.
        for(int i = k - 1; i >= 0; i--) {
            /*
             * Walk back over visible spaces until a visible non-space is found.
             * Any other view (an invisible one) ends the search without a match.
             */
            if(isVisibleNonSpace(parent.getChildAt(i))) {
                prevVisible = true;
                break;
            } else if(isVisibleSpace(parent.getChildAt(i))) {
                // visible spaces are skipped
            } else {
                prevVisible = false;
                break;
            }
        }

        boolean nextVisible = false;

        if(prevVisible) {
            // only the view right after the space counts
            nextVisible = isVisibleNonSpace(parent.getChildAt(k + 1));
        }

        return nextVisible;
    }

    /**
     * Null counts as not visible, which covers lookups past either end of the child list.
     */
    private boolean isVisibleNonSpace(View v) {
        if((v != null) && (!(v instanceof Space)) && (v.getVisibility() == VISIBLE)) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isVisibleSpace(View v) {
        if((v != null) && (v instanceof Space) && (v.getVisibility() == VISIBLE)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Copies the levels read by refreshUi and refreshes first, so the new levels apply before any
     * reselection. A changed key then clears every selection and unlocks all the controls.
     */
    public void applyCapabilities(CameraSessionAdaptor.AbilityCapabilities abilityCapabilities) {
        micLevel = abilityCapabilities.b;
        ptzLevelPrimary = abilityCapabilities.e;
        ptzLevelSecondary = abilityCapabilities.d;
        playbackLevel = abilityCapabilities.f;
        refreshUi();

        if(!abilityCapabilities.a.equals(lastCapabilityKey)) {
            setControlSelected(-1, false);
        }

        lastCapabilityKey = abilityCapabilities.a;
    }

    /**
     * The refresh updates the mic's selected state and starts or stops its spinner.
     */
    public void applyAbilityState(CameraSessionAdaptor.AbilityState abilityState) {
        micOn = abilityState.a;
        refreshUi();
    }

    /**
     * Hub flags feed every branch of refreshUi, so each change redraws immediately.
     */
    public void setHasHub(boolean hasHub) {
        this.hasHub = hasHub;
        refreshUi();
    }

    public void setHubReady(boolean hubReady) {
        this.hubReady = hubReady;
        refreshUi();
    }
}
