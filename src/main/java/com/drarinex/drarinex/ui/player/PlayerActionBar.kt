/*
 * Shows the player's control bar and picks one of three control sets, for incidents, events or
 * live view, from the PlayerType that arrives through typeConsumer. Each input (a new type,
 * hasHub, hubReady, or camera abilities from setCameraAbilities) stores its value and calls
 * updateActionBars, which recomputes visibility, enabled and selected state from all stored values
 * together. Orientation changes go through applyFullScreen, which lays the bar out vertically or
 * horizontally, hides text labels in landscape and then refreshes. Clicks are only forwarded to
 * the PlayerActionBarListener. Selection changes through setSelectedAction, which disables the
 * other live view actions while one is selected and restores them afterwards.
 */
package com.drarinex.drarinex.ui.player

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.legacy.widget.Space
import butterknife.Action
import butterknife.BindView
import butterknife.BindViews
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Setter
import butterknife.ViewCollections
import com.drarinex.drarinex.R
import com.drarinex.drarinex.utils.ActivityUtils
import com.drarinex.drarinex.utils.DimensionUtils
import com.drarinex.drarinex.utils.Utils
import com.drarinex.data.db.DBAdapter
import com.drarinex.data.db.model.Country
import io.reactivex.functions.Consumer

class PlayerActionBar<T : PlayerType> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), PlayerFragment.PlayerTypeObserver<T> {

    @BindView(R.id.event_action_bar) internal lateinit var eventActionBar: LinearLayout

    // Below are event related views
    @BindViews(R.id.event_action_layout, R.id.event_action) internal lateinit var eventActions: List<View>
    /**
     * Enabled once the type stops loading; the hub playback entry is left out because its enabled
     * state follows hubReady instead.
     */
    @BindViews(R.id.event_action) internal lateinit var eventActionsEnableOnModelLoaded: List<View>
    @BindView(R.id.event_action_layout)
    internal lateinit var eventHubPlayback: View

    /**
     * Box around the event hub playback; it is shown only when hasHub is set, both while loading
     * and once loaded.
     */
    @BindView(R.id.disarm_box)
    internal lateinit var eventHubPlaybackBox: View

    // Below are incident related views
    @BindView(R.id.incident_action_bar) internal lateinit var incidentActionBar: LinearLayout
    /**
     * Every incident control, all disabled together while the incident is loading.
     */
    @BindViews(R.id.incident_action_layout, R.id.hq_box, R.id.disarm, R.id.call_police, R.id.false_alarm) internal lateinit var incidentActions: List<View>
    /**
     * The same set without incident_action_layout, whose enabled state follows hubReady once the
     * incident is loaded.
     */
    @BindViews(R.id.hq_box, R.id.disarm, R.id.call_police, R.id.false_alarm) internal lateinit var incidentActionsEnableOnModelLoaded: List<View>
    @BindView(R.id.incident_action_layout)
    internal lateinit var incidentHubPlayback: View

    // Below are live view related views
    @BindView(R.id.live_view_action_bar) internal lateinit var liveViewActionBar: LinearLayout
    /**
     * Containers hidden while loading; once loaded, each is shown again only if its ability is
     * Ready or NotReady.
     */
    @BindViews(R.id.mic_box, R.id.ptz_box, R.id.playback_box) internal lateinit var liveViewActionBox: List<View>
    /**
     * The mutually exclusive live view actions: while one is selected, setSelectedAction deselects
     * and disables the rest.
     */
    @BindViews(R.id.mic, R.id.ptz, R.id.play_back_options) internal lateinit var liveViewActions: List<View>
    @BindView(R.id.mic)
    internal lateinit var mic: View

    @BindView(R.id.ptz)
    internal lateinit var ptz: View

    @BindView(R.id.mic_box)
    internal lateinit var micBox: View

    /**
     * Shown and rotated only while the talk ability is Ready and its isReady() returns true.
     */
    @BindView(R.id.mic_on)
    internal lateinit var micOn: View

    @BindView(R.id.ptz_box)
    internal lateinit var ptzBox: View

    @BindView(R.id.playback_box)
    internal lateinit var playbackBox: View

    @BindView(R.id.play_back_options) internal lateinit var playBackOptions: View

    // Below are callPolice and false alarm view
    @BindView(R.id.call_police) internal lateinit var callPolice: ImageView
    @BindView(R.id.false_alarm) internal lateinit var falseAlarm: ImageView
    @BindView(R.id.call_police_layout) internal lateinit var callPoliceLayout: LinearLayout
    @BindView(R.id.call_police_layout_space) internal lateinit var callPoliceLayoutSpace: Space
    @BindView(R.id.false_alarm_layout_space) internal lateinit var falseAlarmLayoutSpace: Space

    @BindView(R.id.disarm_layout)
    internal lateinit var disarmLayout: LinearLayout

    @BindView(R.id.disarm_layout_space) internal lateinit var disarmLayoutSpace: Space
    @BindView(R.id.false_alarm_layout) internal lateinit var falseAlarmLayout: LinearLayout
    @BindView(R.id.hub_playback_layout) internal lateinit var  hubPlaybackLayout: LinearLayout

    /**
     * Not assigned in this class; both this and telephonyManager must be set before an incident in
     * the Success state arrives, because that branch reads both and an unassigned lateinit throws.
     */
    internal lateinit var dbAdapter: DBAdapter
    internal lateinit var telephonyManager: TelephonyManager

    private var actionListener: PlayerActionBarListener? = null
    /**
     * Default None keeps mic, ptz and playback hidden until setCameraAbilities supplies real
     * values.
     */
    private var micAbility: LiveViewPresenter.CameraAbilities.Ability = LiveViewPresenter.CameraAbilities.Ability.None
    private var ptzPanAbility: LiveViewPresenter.CameraAbilities.Ability = LiveViewPresenter.CameraAbilities.Ability.None
    private var ptzTiltAbility: LiveViewPresenter.CameraAbilities.Ability = LiveViewPresenter.CameraAbilities.Ability.None
    private var playbackAbility: LiveViewPresenter.CameraAbilities.Ability = LiveViewPresenter.CameraAbilities.Ability.None

    /**
     * Created the first time a loaded live view is drawn and reused afterwards.
     */
    private var micRotateAnimation: RotateAnimation? = null
    /**
     * cameraId from the previous setCameraAbilities call; a different id clears the selection.
     */
    private var lastCameraKey: String? = null
    /**
     * Setting either hub flag refreshes the bars at once.
     */
    var hasHub = false
    set(value) {
        field = value
        updateActionBars()
    }

    var hubReady = false
    set(value) {
        field = value
        updateActionBars()
    }
    /**
     * Null until typeConsumer delivers a value; while it is null, updateActionBars and
     * setSelectedAction do nothing.
     */
    private var playerType: T? = null
    init {
        LayoutInflater.from(context).inflate(R.layout.player_action_bar, this)
        // Binding must follow inflation, because the annotated fields are looked up inside the
        // inflated layout.
        ButterKnife.bind(this)
        // Posted so it runs once the view is attached and has layout params from its parent;
        // applyFullScreen also refreshes the bars.
        post {
            applyFullScreen(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        }
        // playerType is still null here, so this call changes nothing.
        updateActionBars()
    }

    /**
     * Rebuilds the whole bar from stored state: it hides all three bars, shows the one that
     * matches the type, then applies either the loaded rules for that type or the shared loading
     * rules.
     */
    private fun updateActionBars() {
        playerType?.also { type ->
            eventActionBar.visibility = View.GONE
            incidentActionBar.visibility = View.GONE
            liveViewActionBar.visibility = View.GONE

            when (type) {
                is PlayerType.Incident -> {
                    incidentActionBar.visibility = View.VISIBLE
                }
                is PlayerType.Event -> {
                    eventActionBar.visibility = View.VISIBLE
                }
                is PlayerType.LiveView -> {
                    liveViewActionBar.visibility = View.VISIBLE
                }
            }
            if (!type.isLoading) {
                // Show only the needed controls based on the action bar that is showing
                when (type) {
                    is PlayerType.Incident -> {
                        ViewCollections.set(incidentActionsEnableOnModelLoaded, ENABLE_SETTER, true)
                        ViewCollections.set(hubPlaybackLayout, SHOW_SETTER, hasHub)
                        // Runs after the show step because SHOW_SETTER re-enables whatever it
                        // shows; hubReady then decides whether hub playback can be tapped.
                        ViewCollections.set(incidentHubPlayback, ENABLE_SETTER, hubReady)
                        val state = type.state
                        if (state is PlayerType.Incident.State.Success) {
                            // The emergency number comes from the stored country that matches the
                            // telephony country code; with no match or no emergency number, it is
                            // empty.
                            val country: Country? = dbAdapter.getCountry(Utils.getCountryCode(telephonyManager)?.toUpperCase())
                            val number = if (country != null && !TextUtils.isEmpty(country.emergency)) country.emergency else ""
                            // Dialling needs both an app that handles ACTION_DIAL and a non-empty
                            // number; the infix and evaluates both sides.
                            val dialOutEnabled = ActivityUtils.canResolveIntent(context, Intent(Intent.ACTION_DIAL)) and !TextUtils.isEmpty(number)
                            // A missing start time becomes 0, the epoch, which is never within the
                            // last hour, so disarm and call police stay hidden.
                            val incidentTime = state.incident.startTimeStamp?.time ?: 0L
                            if (isWithinLastHour(incidentTime)) {
                                disarmLayout.visibility = View.VISIBLE
                                disarmLayoutSpace.visibility = View.VISIBLE
                            } else {
                                disarmLayout.visibility = View.GONE
                                disarmLayoutSpace.visibility = View.GONE
                            }

                            if (dialOutEnabled && isWithinLastHour(incidentTime)) {
                                callPoliceLayout.visibility = View.VISIBLE
                                callPoliceLayoutSpace.visibility = View.VISIBLE
                                // The number is stored on the button under R.id.police_number so
                                // the click handler can read it; it is cleared whenever the button
                                // is hidden.
                                callPolice.setTag(R.id.police_number, number)
                            } else {
                                callPoliceLayout.visibility = View.GONE
                                callPoliceLayoutSpace.visibility = View.GONE
                                callPolice.setTag(R.id.police_number, null)
                            }

                            // The false alarm entry depends only on the stored win hubs, not on
                            // incident age, and carries the same number under the R.id.false_alarm
                            // key.
                            if (dbAdapter.readWinHubs().isNotEmpty()) {
                                falseAlarmLayout.visibility = View.VISIBLE
                                falseAlarmLayoutSpace.visibility = View.VISIBLE
                                falseAlarm.setTag(R.id.false_alarm, number)
                            } else {
                                falseAlarmLayout.visibility = View.GONE
                                falseAlarmLayoutSpace.visibility = View.GONE
                                falseAlarm.setTag(R.id.false_alarm, null)
                            }
                        }
                        // Spaces are recalculated after the visibility changes above, because each
                        // space's size depends on which neighbours are visible.
                        updateSpaces(incidentActionBar, resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE || false)
                    }
                    is PlayerType.Event -> {
                        ViewCollections.set(eventActionsEnableOnModelLoaded, ENABLE_SETTER, true)
                        ViewCollections.set(eventHubPlaybackBox, SHOW_SETTER, hasHub)
                        ViewCollections.set(eventHubPlayback, ENABLE_SETTER, hubReady)
                        updateSpaces(eventActionBar, resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE || false)
                    }
                    is PlayerType.LiveView -> {
                        // One full turn about the view's centre every 1000 ms, linear and repeated
                        // forever.
                        if (micRotateAnimation == null) {
                            micRotateAnimation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                            micRotateAnimation?.repeatCount = Animation.INFINITE
                            micRotateAnimation?.interpolator = LinearInterpolator()
                            micRotateAnimation?.duration = 1000
                        }
                        // isMicReady tests for the Ready type; isReady() on that value decides
                        // whether talk is actually on, and the mic is selected only then.
                        val isMicReady = micAbility is LiveViewPresenter.CameraAbilities.Ability.Ready

                        // Selecting the mic deselects ptz and playback options and disables them;
                        // clearing the selection restores them.
                        setSelectedAction(R.id.mic, isMicReady && (micAbility as LiveViewPresenter.CameraAbilities.Ability.Ready).isReady())
                        if (isMicReady) {
                            ViewCollections.set(micBox, SHOW_SETTER, true)
                            ViewCollections.set(mic, ENABLE_SETTER, true)
                            val ready = (micAbility as LiveViewPresenter.CameraAbilities.Ability.Ready)
                            micOn.visibility = if (ready.isReady()) View.VISIBLE else View.GONE
                            if (ready.isReady()) {
                                // The animation is reset and started on each refresh, so the
                                // rotation runs again after any earlier cancel.
                                micOn.animation = micRotateAnimation
                                micRotateAnimation?.reset()
                                micRotateAnimation?.start()
                            } else {
                                micRotateAnimation?.cancel()
                                micOn.animation = null
                            }
                        } else if (micAbility is LiveViewPresenter.CameraAbilities.Ability.NotReady) {
                            // NotReady keeps the mic visible but stops it from being tapped.
                            ViewCollections.set(micBox, SHOW_SETTER, true)
                            ViewCollections.set(mic, ENABLE_SETTER, false)
                            micOn.visibility = View.GONE
                            micRotateAnimation?.cancel()
                            micOn.animation = null
                            // A mic that is still selected is reported through the same callback a
                            // click uses, so the listener can end it.
                            if (mic.isSelected) {
                                actionListener?.onActionSelected(mic, mic.id)
                            }
                        } else {
                            // Any other ability hides the mic completely and drops its selection.
                            micOn.visibility = View.GONE
                            micRotateAnimation?.cancel()
                            micOn.animation = null
                            ViewCollections.set(micBox, SHOW_SETTER, false)
                            mic.isSelected = false
                            if (mic.isSelected) {
                                actionListener?.onActionSelected(mic, mic.id)
                            }
                        }

                        // Ready on either slot wins over NotReady on the other: tilt NotReady with
                        // pan Ready still shows ptz enabled.
                        if (ptzTiltAbility is LiveViewPresenter.CameraAbilities.Ability.Ready || ptzPanAbility is LiveViewPresenter.CameraAbilities.Ability.Ready) {
                            ViewCollections.set(ptzBox, SHOW_SETTER, true)
                            ViewCollections.set(ptz, ENABLE_SETTER, true)
                        } else if (ptzTiltAbility is LiveViewPresenter.CameraAbilities.Ability.NotReady || ptzPanAbility is LiveViewPresenter.CameraAbilities.Ability.NotReady) {
                            // Neither slot is Ready but at least one is NotReady, so ptz is shown
                            // disabled.
                            ViewCollections.set(ptzBox, SHOW_SETTER, true)
                            ViewCollections.set(ptz, ENABLE_SETTER, false)
                            if (ptz.isSelected) {
                                actionListener?.onActionSelected(ptz, ptz.id)
                            }
                        } else {
                            // Neither ability is present, so ptz is hidden.
                            ViewCollections.set(ptzBox, SHOW_SETTER, false)
                            if (ptz.isSelected) {
                                actionListener?.onActionSelected(ptz, ptz.id)
                            }
                        }
                        // Same three-way rule as ptz: Ready shows and enables, NotReady shows
                        // disabled, and anything else hides; a selected entry that loses Ready is
                        // reported to the listener.
                        if (playbackAbility is LiveViewPresenter.CameraAbilities.Ability.Ready) {
                            ViewCollections.set(playbackBox, SHOW_SETTER, true)
                            ViewCollections.set(playBackOptions, ENABLE_SETTER, true)
                        } else if (playbackAbility is LiveViewPresenter.CameraAbilities.Ability.NotReady) {
                            ViewCollections.set(playbackBox, SHOW_SETTER, true)
                            ViewCollections.set(playBackOptions, ENABLE_SETTER, false)
                            if (playBackOptions.isSelected) {
                                actionListener?.onActionSelected(playBackOptions, playBackOptions.id)
                            }
                        } else {
                            ViewCollections.set(playbackBox, SHOW_SETTER, false)
                            if (playBackOptions.isSelected) {
                                actionListener?.onActionSelected(playBackOptions, playBackOptions.id)
                            }
                        }
                        updateSpaces(liveViewActionBar, resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE || false)
                    }

                }
            } else {
                // While loading, the live view boxes are hidden and every event and incident
                // control is disabled; the hub boxes still follow hasHub, and SHOW_SETTER leaves
                // them enabled.
                ViewCollections.set(liveViewActionBox, SHOW_SETTER, false)
                ViewCollections.set(eventActions, ENABLE_SETTER, false)
                ViewCollections.set(incidentActions, ENABLE_SETTER, false)
                ViewCollections.set(eventHubPlaybackBox, SHOW_SETTER, hasHub)
                ViewCollections.set(hubPlaybackLayout, SHOW_SETTER, hasHub)
                // The whole view is passed because any of the three bars may have changed.
                updateSpaces(this, resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE || false)
            }
        }
    }


    /**
     * Called with true for landscape; after the layout changes it refreshes, because space sizes
     * depend on orientation.
     */
    private fun applyFullScreen(fullscreen: Boolean) {
        val layoutParams = getLayoutParams() as RelativeLayout.LayoutParams ?: RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.let {
            // In landscape the bar is stacked vertically at the left, centred on the vertical
            // axis, and text labels are hidden. In portrait it is a horizontal row centred below
            // R.id.view_scrub. Passing 0 to addRule removes that rule.
            if (fullscreen) {
                it.leftMargin = DimensionUtils.dpToPx(16)
                it.addRule(CENTER_VERTICAL)
                it.addRule(CENTER_HORIZONTAL, 0)
                it.addRule(BELOW, 0)
                eventActionBar.orientation = LinearLayout.VERTICAL
                incidentActionBar.orientation = LinearLayout.VERTICAL
                liveViewActionBar.orientation = LinearLayout.VERTICAL
            } else {
                it.leftMargin = 0
                it.addRule(CENTER_VERTICAL, 0)
                it.addRule(CENTER_HORIZONTAL)
                it.addRule(BELOW, R.id.view_scrub)
                eventActionBar.orientation = LinearLayout.HORIZONTAL
                incidentActionBar.orientation = LinearLayout.HORIZONTAL
                liveViewActionBar.orientation = LinearLayout.HORIZONTAL
            }
        }
        // Vertical padding is dropped in landscape and set from actionBarPadding in portrait;
        // horizontal padding is kept as it was.
        setPadding(paddingLeft,
                if (fullscreen) 0 else resources.getDimensionPixelSize(R.dimen.actionBarPadding),
                paddingRight,
                if (fullscreen) 0 else resources.getDimensionPixelSize(R.dimen.actionBarPadding)
        )
        // Reassigning the params makes the rule changes above take effect.
        setLayoutParams(layoutParams)
        // Hides every text label in landscape and shows them again in portrait.
        setTextVisibility(this, fullscreen)
        updateActionBars()
    }


    /**
     * Every ability goes back to None, which hides mic, ptz and playback on a loaded live view;
     * lastCameraKey is kept.
     */
    fun resetAbilities() {
        micAbility = LiveViewPresenter.CameraAbilities.Ability.None
        ptzPanAbility = LiveViewPresenter.CameraAbilities.Ability.None
        ptzTiltAbility = LiveViewPresenter.CameraAbilities.Ability.None
        playbackAbility = LiveViewPresenter.CameraAbilities.Ability.None
        updateActionBars()
    }
    fun setActionListener(listener: PlayerActionBarListener) {
        this.actionListener = listener
    }
    /**
     * Only live view actions take part; for other types the list is empty, so only the target's
     * selected flag changes. When the target's state changes, the other actions are deselected,
     * then disabled with their prior enabled state saved when selecting, or restored when
     * deselecting. Passing -1 (View.NO_ID) finds no view and falls through to deselect and restore
     * all of them. A call that matches an existing view's current state does nothing.
     */
    fun setSelectedAction(id: Int, isSelected: Boolean) {

        if (playerType != null) {
            val actions: MutableList<View> = ArrayList<View>()
            when (playerType) {
                is PlayerType.LiveView -> actions.addAll(liveViewActions)
            }
            val selectView: View? = findViewById(id)
            if (selectView != null && selectView.isSelected != isSelected) {
                selectView.isSelected = isSelected
                // The target is removed so that it is not deselected or disabled along with the
                // others.
                actions.remove(selectView)
                ViewCollections.run(actions, DESELECT_ACTION)
                if (isSelected) {
                    ViewCollections.set(actions, RESTORE_ENABLE_SETTER, false)
                } else {
                    ViewCollections.set(actions, RESTORE_ENABLE_SETTER, true)
                }
            } else if (id == -1) {
                ViewCollections.run(actions, DESELECT_ACTION)
                ViewCollections.set(actions, RESTORE_ENABLE_SETTER, true)
            }
        }
    }
    /**
     * Strict comparison against a 3,600,000 ms window: with now at 10,000,000, a time of 7,000,000
     * is inside and 6,400,000 is not.
     */
    private fun isWithinLastHour(time: Long): Boolean {
        val oneHour: Long = 3600000
        val currentTime = System.currentTimeMillis()
        return time > currentTime - oneHour
    }

    /**
     * Walks the tree recursively and sizes each Space against its own siblings: 30dp tall in
     * landscape or 20dp wide in portrait when it sits between visible content, otherwise 0 by 0.
     * For example, children [visible icon, Space, visible icon] in portrait give the Space a width
     * of 20dp; if the second icon is gone, the Space collapses to zero.
     */
    private fun updateSpaces(viewGroup: ViewGroup, isLandscape: Boolean) {
        val childCount = viewGroup.childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val view = viewGroup.getChildAt(i)
                if (view is ViewGroup) {
                    updateSpaces(view, isLandscape)
                } else if (view is Space) {
                    var layoutParams = view.layoutParams
                    // A Space without params gets new ones so the sizes below can be applied.
                    if (layoutParams == null) {
                        layoutParams = ViewGroup.LayoutParams(0, 0)
                    }
                    if (hasVisibleNeighbor(viewGroup, i)) {
                        when {
                            isLandscape -> {
                                layoutParams.height = DimensionUtils.dpToPx(30)
                                layoutParams.width = 0
                            }
                            else -> {
                                layoutParams.width = DimensionUtils.dpToPx(20)
                                layoutParams.height = 0
                            }
                        }
                    } else {
                        layoutParams.width = 0
                        layoutParams.height = 0
                    }

                    view.layoutParams = layoutParams
                }
            }
        }
    }
    /**
     * Looks back until it meets visible content (a match) or a visible Space (no match), so two
     * visible spaces never both open a gap between the same pair of controls. It then requires the
     * very next child to be visible content; getChildAt returns null past the last child, so a
     * trailing space gets no size.
     */
    private fun hasVisibleNeighbor(viewGroup: ViewGroup, childIndex: Int): Boolean {
        var hasBefore = false
        // Check for non space views between this child and the previous space
        for (i in childIndex - 1 downTo 0) {
            if (isVisibleContent(viewGroup.getChildAt(i))) {
                hasBefore = true
                break
            } else if (isVisibleSpace(viewGroup.getChildAt(i))) {
                break
            }
        }
        if (!hasBefore) {
            // Return quickly if there wasn't a visible view before this space
            return false
        }

        // Check for visible content view after this space
        return isVisibleContent(viewGroup.getChildAt(childIndex + 1))
    }

    /**
     * Accepts null; children that are gone or invisible, and every Space, count as no content.
     */
    private fun isVisibleContent(view: View?): Boolean {
        return view != null && view !is Space && view.visibility == View.VISIBLE
    }

    /**
     * talk feeds the mic, zoom and pan fill the two ptz slots as assigned here, and playback feeds
     * playback options. The bars refresh first; then a cameraId different from the previous call's
     * clears any selection and restores the other actions' enabled state.
     */
    fun setCameraAbilities(cameraAbilities: LiveViewPresenter.CameraAbilities) {
        micAbility = cameraAbilities.talk
        ptzPanAbility = cameraAbilities.zoom
        ptzTiltAbility = cameraAbilities.pan
        playbackAbility = cameraAbilities.playback
        updateActionBars()
        if (cameraAbilities.cameraId != lastCameraKey) {
            setSelectedAction(-1, false)
        }
        lastCameraKey = cameraAbilities.cameraId
    }

    /**
     * Recurses through nested groups; every TextView, subclasses included, is hidden in fullscreen
     * and shown otherwise, whatever its previous visibility.
     */
    private fun setTextVisibility(viewGroup: ViewGroup, fullscreen: Boolean) {
        val childCount = viewGroup.childCount
        for (i in 0 until childCount) {
            val view = viewGroup.getChildAt(i)
            if (view is ViewGroup) {
                setTextVisibility(view, fullscreen)
            } else if (view is TextView) {
                if (fullscreen) {
                    view.visibility = View.GONE
                } else {
                    view.visibility = View.VISIBLE
                }
            }
        }

    }
    /**
     * Counterpart of isVisibleContent: true only for a visible Space, which ends the backward
     * search in hasVisibleNeighbor.
     */
    private fun isVisibleSpace(view: View?): Boolean {
        return view != null && view is Space && view.visibility == View.VISIBLE
    }
    /**
     * Forwards clicks on every listed control unchanged; selection does not change here, only
     * through setSelectedAction.
     */
    @OnClick(R.id.event_action_layout, R.id.event_action, R.id.incident_action_layout, R.id.call_police, R.id.disarm, R.id.hq_box, R.id.false_alarm, R.id.mic, R.id.play_back_options, R.id.ptz)
    internal fun onButtonClicked(view: View) {
        actionListener?.onActionSelected(view = view, id = view.id)
    }

    /**
     * Runs when the host handles orientation changes itself instead of being recreated; it applies
     * the same layout switch as the posted call in init.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyFullScreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    companion object {
        /**
         * value is a nullable platform Boolean, so null counts as false.
         */
        private val ENABLE_SETTER = Setter<View, Boolean> { view, value, _ -> view.isEnabled = value == true }
        /**
         * Uses each view's plain tag as storage, so the plain tag of these views must not be used
         * for anything else.
         */
        private val RESTORE_ENABLE_SETTER =  Setter<View, Boolean> { view, value, _ ->
            // This setter allows us to restore the original enabled state of the view when it was disabled
            (view.tag as? Boolean)?.let { view.isEnabled = it }
            view.tag = null
            // Restores the enabled state saved by an earlier disable before deciding anything new.
            // The tag is cleared once restored, so a later restore call does not reapply it.
            // Calling with false twice in a row still keeps the state from before the first call,
            // because the restore runs before the new save.
            if (value == false) {
                view.tag = view.isEnabled
                view.isEnabled = false
            }
        }
        /**
         * Also enables the view every time, so callers that need a disabled view apply
         * ENABLE_SETTER after it; a null view is skipped.
         */
        private val SHOW_SETTER = Setter<View?, Boolean> { view, value, _ ->
            view?.visibility = if (value == true) View.VISIBLE else View.GONE
            view?.isEnabled = true
        }
        /**
         * Clears the selection without touching the enabled state.
         */
        private val DESELECT_ACTION = Action<View> { view, _ -> view.isSelected = false }
    }

    /**
     * Each emission replaces the stored type and refreshes the bars; because views change here, it
     * must be delivered on the main thread.
     */
    val typeConsumer: Consumer<T> = Consumer { t ->
        playerType = t
        updateActionBars()
    }

    /**
     * Receives both clicks and selected controls that lost their ability during a refresh.
     */
    interface PlayerActionBarListener {
        fun onActionSelected(view: View, id: Int)
    }
}
