/*
 * Drives a multi-camera live-view screen with a main video area, a camera strip bound to an
 * activity-scoped MultiLiveViewVM, a pop-up hub list, a debug-only options list and a title bar.
 * Camera and hub taps go to the view model, and its LiveData observers write the chosen hub's name
 * and status and the camera's name back into the views. setLandscape rewires the root
 * ConstraintSet on each orientation change. The fullscreen button forces the other orientation,
 * and an OrientationEventListener later hands rotation back to the user. Lifecycle order matters:
 * injection in onAttach, selectCamera in onCreate, click wiring in onViewCreated, view-model
 * binding in onActivityCreated, listener enabling in onResume.
 */
package com.drarinex.drarinex.ui.player.multi_live_player

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.drarinex.drarinex.R
import com.drarinex.drarinex.injection.DrarinexViewModelFactory
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.data.db.DBAdapter
import com.drarinex.domain.entities.WinHubEntity
import com.drarinex.ui_component.widgets.ConstraintLayoutInterceptTouch
import com.drarinex.cammyui.widgets.RoundCornerFrameLayout

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

/**
 * Views are looked up with requireView() each time they are needed, so every helper here may only
 * run while the fragment has a view; otherwise requireView() throws.
 */
class MultiLiveViewPlayerFragment : InjectedFragment() {

    @Inject
    lateinit var viewModelFactory: DrarinexViewModelFactory
    /**
     * Assigned in onActivityCreated. Click handlers set earlier in onViewCreated read it only when
     * a tap arrives, after that assignment.
     */
    private lateinit var viewModel: MultiLiveViewVM

    @Inject
    lateinit var dbAdapter: DBAdapter

    /**
     * Written only through selectCamera, either from the navigation argument in onCreate or by
     * outside callers of that public method.
     */
    var cameraId: String? = null
        private set
    /**
     * Tracks whether camera_list and navigation_bar are shown. setLandscape resets it to true in
     * both orientations, and toggleControls flips it.
     */
    private var controlsVisible = false
    /**
     * Orientation of the layout last applied by setLandscape; the fullscreen button reads it to
     * pick which orientation to force.
     */
    private var isLandscape = false
    private lateinit var orientationEventListener: OrientationEventListener
    /**
     * The Configuration.ORIENTATION_* value the fullscreen button last forced, or null when no
     * forced orientation is waiting to be released by the orientation listener.
     */
    private var orientationOverride: Int? = null

    /**
     * INVISIBLE rather than GONE keeps both views' layout space, so hiding the controls does not
     * move the views constrained to them.
     */
    private fun hideControls() {
        controlsVisible = false
        requireView().findViewById<MultiLiveViewPlayerCameras>(R.id.camera_list).visibility = View.INVISIBLE
        requireView().findViewById<View>(R.id.navigation_bar).visibility = View.INVISIBLE
    }

    private fun showControls() {
        controlsVisible = true
        requireView().findViewById<MultiLiveViewPlayerCameras>(R.id.camera_list).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.navigation_bar).visibility = View.VISIBLE
    }

    /**
     * Called only from the video tap handler, and only in landscape, so portrait keeps the
     * controls visible as setLandscape left them.
     */
    private fun toggleControls() {
        if (controlsVisible) {
            hideControls()
        } else {
            showControls()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoped to the host activity, so any fragment of that activity asking for MultiLiveViewVM
        // gets this same instance, and it outlives this fragment's view.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(MultiLiveViewVM::class.java)

        // The camera strip reports taps through this listener. The tapped camera's id goes to the
        // view model, and the getSelectedCameraModel observer below then updates camera_name.
        requireView().findViewById<MultiLiveViewPlayerCameras>(R.id.camera_list)
            .bind(viewModel, viewLifecycleOwner, object :
                MultiLiveViewPlayerCamerasAdaptor.Listener {
                override fun onCameraClick(cameraModel: MultiLiveViewCameraModel) {
                    viewModel.selectCamera(cameraModel.getCamera().id)
                }
            })
        requireView().findViewById<MultiLiveViewMainView>(R.id.video_container)
            .bind(viewModel, viewLifecycleOwner)

        // Observers are tied to viewLifecycleOwner, so they stop with the view, and requireView()
        // inside them always has a view to return.
        viewModel.getSelectedHub().observe(viewLifecycleOwner, Observer<WinHubEntity> { hub ->
            requireView().findViewById<AppCompatTextView>(R.id.name).text = hub.name
            requireView().findViewById<AppCompatImageView>(R.id.hub_status).setImageResource(if (hub.online)
                R.drawable.ic_connection_online_small
            else
                R.drawable.ic_connection_offline_small)
        })

        viewModel.getSelectedCameraModel().observe(viewLifecycleOwner, Observer<MultiLiveViewCameraModel> { camera ->
            requireView().findViewById<AppCompatTextView>(R.id.camera_name).text = camera.getCamera().name
        })

        // Once the device is physically turned to the orientation forced by the fullscreen button,
        // hand rotation back to the user if auto-rotate is on.
        orientationEventListener = object : OrientationEventListener(context) {
            // degree runs from 0 to 359, or is ORIENTATION_UNKNOWN (-1) when the device lies flat.
            // -1 falls in none of the ranges below, so a flat device never releases the override.
            override fun onOrientationChanged(degree: Int) {
                with(orientationOverride) {
                    if (this != null) {
                        // With a landscape override, 60..119 and 240..299 are the bands where the
                        // device is physically held sideways. For example, degree 90 matches and
                        // degree 45 does not.
                        val isReverseLandscapeSelected =
                            orientationOverride != null &&
                                orientationOverride == Configuration.ORIENTATION_LANDSCAPE &&
                                (degree in 60..119 || degree in 240..299)
                        // With a portrait override, 330..359 and 0..28 cover upright and 150..209
                        // covers upside down. For example, degree 15 matches and degree 40 does
                        // not.
                        val isPortraitSelected =
                            orientationOverride != null &&
                                orientationOverride == Configuration.ORIENTATION_PORTRAIT &&
                                (degree >= 330 || degree in 0..28 || degree in 150..209)

                        if (isReverseLandscapeSelected || isPortraitSelected) {
                            activity?.let { activity ->
                                val isAutoRotateEnabled =
                                    Settings.System.getInt(
                                        activity.contentResolver,
                                        Settings.System.ACCELEROMETER_ROTATION,
                                        0
                                    ) == 1

                                // Without auto-rotate, the sensor-based lock requested by the
                                // fullscreen button stays in force.
                                if (isAutoRotateEnabled) {
                                    // The 2000 ms delay holds the forced orientation briefly
                                    // before SCREEN_ORIENTATION_USER lets the user's rotation
                                    // setting apply again. The activity is read again when the
                                    // runnable runs, so nothing happens if the fragment has been
                                    // detached by then.
                                    Handler().postDelayed({
                                        this@MultiLiveViewPlayerFragment.activity?.requestedOrientation =
                                            ActivityInfo.SCREEN_ORIENTATION_USER
                                    }, 2000)
                                }
                            }

                            // Cleared whether or not auto-rotate is on, so each fullscreen press
                            // leads to at most one release.
                            orientationOverride = null
                        }
                    }
                }
            }
        }

        // The adapter takes the view model's hub list once, here. A tap closes the pop-up and
        // passes the hub to selectHub, and the getSelectedHub observer above shows the result in
        // the title.
        requireView().findViewById<RecyclerView>(R.id.hub_list).adapter = HubListAdapter(
            viewModel.getWinHubs(),
            object : HubListAdapter.ClickListener {
                override fun onHubClick(hub: WinHubEntity) {
                    requireView().findViewById<RecyclerView>(R.id.hub_list).visibility = View.GONE
                    viewModel.selectHub(hub)
                }

            }
        )
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so viewModelFactory and dbAdapter are set before
        // onCreate, whose selectCamera call uses dbAdapter.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    /**
     * Called only when the activity handles orientation changes itself; the layout is then
     * rearranged in place instead of the view being rebuilt.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setLandscape(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments, no camera is preselected and cameraId stays null.
        arguments?.let { bundle ->
            val arguments = MultiLiveViewPlayerFragmentArgs.fromBundle(bundle)
            selectCamera(arguments.cameraId)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_multi_live_player_root, container, false)
    }

    override fun onPause() {
        super.onPause()

        // Disabled while paused so the sensor is not read in the background. onResume enables it
        // again, and by then onActivityCreated has created it.
        orientationEventListener.disable()
    }

    override fun onResume() {
        super.onResume()

        orientationEventListener.enable()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(requireView().findViewById<AppCompatImageView>(R.id.dismiss_button)) {
            setOnClickListener {
                with(activity) {
                    // The dismiss button only acts inside MultiLiveViewPlayerActivity; with any
                    // other host the tap does nothing.
                    if (this is MultiLiveViewPlayerActivity) {
                        this.popFragment()
                    }
                }
            }
        }

        requireView().findViewById<RecyclerView>(R.id.hub_list).layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        // Tapping the title opens the hub pop-up. It closes when a hub is chosen or when a press
        // lands outside it, which the intercept listener below handles.
        requireView().findViewById<ConstraintLayout>(R.id.title_layout).setOnClickListener {
            requireView().findViewById<RecyclerView>(R.id.hub_list).visibility = View.VISIBLE
        }

        // The options button and its list are set up only in debug mode; otherwise the button is
        // hidden with GONE.
        if (preferences.isDebugMode) {
            requireView().findViewById<RecyclerView>(R.id.option_list).layoutManager =
                LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            requireView().findViewById<RecyclerView>(R.id.option_list).adapter = OptionsAdapter(
                object : OptionsAdapter.ClickListener {
                    override fun onOptionClick(position: Int) {
                        requireView().findViewById<RecyclerView>(R.id.option_list).visibility = View.GONE

                        // Position 0 is the only row OptionsAdapter provides, labelled "Toggle
                        // debug", and it maps to viewModel.toggleLoading.
                        when (position) {
                            0 -> viewModel.toggleLoading()
                        }
                    }
                }
            )

            requireView().findViewById<AppCompatImageView>(R.id.options_button).visibility = View.VISIBLE
            requireView().findViewById<AppCompatImageView>(R.id.options_button).setOnClickListener {
                requireView().findViewById<RecyclerView>(R.id.option_list).visibility = View.VISIBLE
            }
        } else {
            requireView().findViewById<AppCompatImageView>(R.id.options_button).visibility = View.GONE
        }

        // Forces the opposite of the current layout with a sensor-based lock, so either landscape
        // side, or either portrait side, stays usable. The choice is recorded in
        // orientationOverride for the orientation listener.
        requireView().findViewById<FrameLayout>(R.id.fullscreen_button).setOnClickListener {
            activity?.let { activity ->
                with(
                    if (!isLandscape) {
                        orientationOverride = Configuration.ORIENTATION_LANDSCAPE
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    } else {
                        orientationOverride = Configuration.ORIENTATION_PORTRAIT
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                    }
                ) {
                    activity.requestedOrientation = this
                }
            }
        }

        // Posted to the root layout so it runs after onViewCreated returns. If the fragment is no
        // longer added by then, isAdded is false and the portrait layout is applied without
        // reading resources.
        requireView().findViewById<ConstraintLayoutInterceptTouch>(R.id.root_layout).post(object : Runnable {
            override fun run() {
                setLandscape(if (isAdded) this@MultiLiveViewPlayerFragment.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE else false)
            }
        })

        // Toggles the controls only in landscape, checking the current configuration rather than
        // the isLandscape field.
        requireView().findViewById<MultiLiveViewMainView>(R.id.video_container).setOnClickListener {
            if (this@MultiLiveViewPlayerFragment.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                toggleControls()
            }
        }

        // While loading, the live label is shown with the online icon. Otherwise the label is
        // hidden and the disconnected icon is shown.
        requireView().findViewById<MultiLiveViewMainView>(R.id.video_container).listener = (object : MultiLiveViewMainView.Listener {
            override fun onLoadingChanged(isLoading: Boolean) {
                if (isLoading) {
                    requireView().findViewById<RoundCornerFrameLayout>(R.id.liveview_label).visibility = View.VISIBLE
                    requireView().findViewById<AppCompatImageView>(R.id.liveview_indicator).setImageDrawable(resources.getDrawable(R.drawable.ic_connection_online_small))
                } else {
                    requireView().findViewById<RoundCornerFrameLayout>(R.id.liveview_label).visibility = View.INVISIBLE
                    requireView().findViewById<AppCompatImageView>(R.id.liveview_indicator).setImageResource(R.drawable.ic_connection_disconnected_small)
                }
            }
        })

        // When a press lands outside an open option_list or hub_list, hides that list and returns
        // true; every other event returns false.
        requireView().findViewById<ConstraintLayoutInterceptTouch>(R.id.root_layout).interceptTouchEventListener = ( object : ConstraintLayoutInterceptTouch.InterceptTouchEventListener {

            override fun intercept(motionEvent: MotionEvent): Boolean {
                when(motionEvent.action) {
                    // The option list is checked first, and the method returns as soon as it
                    // closes, so one press closes at most one list.
                    MotionEvent.ACTION_DOWN -> {
                        if (requireView().findViewById<RecyclerView>(R.id.option_list).visibility == View.VISIBLE) {
                            val outRect = Rect()
                            requireView().findViewById<RecyclerView>(R.id.option_list).getGlobalVisibleRect(outRect)

                            if (!outRect.contains(motionEvent.rawX.toInt(), motionEvent.rawY.toInt())) {
                                requireView().findViewById<RecyclerView>(R.id.option_list).visibility = View.GONE
                                return true
                            }
                        }

                        if (requireView().findViewById<RecyclerView>(R.id.hub_list).visibility == View.VISIBLE) {
                            val outRect = Rect()
                            requireView().findViewById<RecyclerView>(R.id.hub_list).getGlobalVisibleRect(outRect)

                            if (!outRect.contains(motionEvent.rawX.toInt(), motionEvent.rawY.toInt())) {
                                requireView().findViewById<RecyclerView>(R.id.hub_list).visibility = View.GONE
                                return true
                            }
                        }

                        return false
                    }
                    else -> return false
                }
            } })
    }

    /**
     * Both branches show the controls again and set controlsVisible. Each then clones the root's
     * current constraints, changes four connections and applies them, so every other constraint
     * from the layout file stays unchanged.
     */
    private fun setLandscape(isLandscape: Boolean) {
        this.isLandscape = isLandscape

        if (this.isLandscape) {
            this.controlsVisible = true
            requireView().findViewById<MultiLiveViewPlayerCameras>(R.id.camera_list).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.navigation_bar).visibility = View.VISIBLE

            with(ConstraintSet()) {
                this.clone(requireView().findViewById<ConstraintLayoutInterceptTouch>(R.id.root_layout))

                // Landscape: the video is pinned to the root's top and bottom, spanning its full
                // height.
                this.connect(
                    requireView().findViewById<MultiLiveViewMainView>(R.id.video_container).id,
                    ConstraintSet.TOP,
                    requireView().findViewById<ConstraintLayoutInterceptTouch>(R.id.root_layout).id,
                    ConstraintSet.TOP
                )
                this.connect(
                    requireView().findViewById<MultiLiveViewMainView>(R.id.video_container).id,
                    ConstraintSet.BOTTOM,
                    requireView().findViewById<ConstraintLayoutInterceptTouch>(R.id.root_layout).id,
                    ConstraintSet.BOTTOM
                )

                // UNSET clears the strip's top constraint, so only its bottom, tied to the top of
                // info_bar, places it vertically.
                this.connect(
                    requireView().findViewById<MultiLiveViewPlayerCameras>(R.id.camera_list).id,
                    ConstraintSet.TOP,
                    ConstraintSet.UNSET,
                    ConstraintSet.TOP
                )
                this.connect(
                    requireView().findViewById<MultiLiveViewPlayerCameras>(R.id.camera_list).id,
                    ConstraintSet.BOTTOM,
                    requireView().findViewById<ConstraintLayout>(R.id.info_bar).id,
                    ConstraintSet.TOP
                )
                // The strip runs horizontally above info_bar in landscape and vertically below the
                // video in portrait.
                requireView().findViewById<MultiLiveViewPlayerCameras>(R.id.camera_list).setHorizontal()

                this.applyTo(requireView().findViewById<ConstraintLayoutInterceptTouch>(R.id.root_layout))
            }

            requireView().findViewById<AppCompatImageView>(R.id.fullscreen_button_icon).setImageResource(
                R.drawable.ic_landscape
            )
        } else {
            this.controlsVisible = true
            requireView().findViewById<MultiLiveViewPlayerCameras>(R.id.camera_list).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.navigation_bar).visibility = View.VISIBLE

            with(ConstraintSet()) {
                this.clone(requireView().findViewById<View>(R.id.root_layout) as ConstraintLayoutInterceptTouch)

                // Portrait: the video hangs below the navigation bar with its bottom constraint
                // cleared, and the camera strip fills the space from the video's bottom to the
                // root's bottom.
                this.connect(
                    requireView().findViewById<MultiLiveViewMainView>(R.id.video_container).id,
                    ConstraintSet.TOP,
                    requireView().findViewById<View>(R.id.navigation_bar).id,
                    ConstraintSet.BOTTOM
                )
                this.connect(
                    requireView().findViewById<MultiLiveViewMainView>(R.id.video_container).id,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.UNSET,
                    ConstraintSet.BOTTOM
                )

                this.connect(
                    requireView().findViewById<MultiLiveViewPlayerCameras>(R.id.camera_list).id,
                    ConstraintSet.TOP,
                    requireView().findViewById<MultiLiveViewMainView>(R.id.video_container).id,
                    ConstraintSet.BOTTOM
                )
                this.connect(
                    requireView().findViewById<MultiLiveViewPlayerCameras>(R.id.camera_list).id,
                    ConstraintSet.BOTTOM,
                    requireView().findViewById<ConstraintLayoutInterceptTouch>(R.id.root_layout).id,
                    ConstraintSet.BOTTOM
                )
                requireView().findViewById<MultiLiveViewPlayerCameras>(R.id.camera_list).setVertical()

                this.applyTo(requireView().findViewById<ConstraintLayoutInterceptTouch>(R.id.root_layout))
            }

            requireView().findViewById<AppCompatImageView>(R.id.fullscreen_button_icon).setImageResource(
                R.drawable.ic_portrait
            )
        }
    }

    /**
     * Stores the id, including null, and passes it to dbAdapter.getCamera. When called from
     * onCreate no view exists yet, and this method touches no views.
     */
    fun selectCamera(deviceId: String?) {
        this.cameraId = deviceId
        dbAdapter.getCamera(deviceId)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Binds each WinHubEntity in hubs, by index, to a menu_item_1 row showing its name and an
     * online or offline icon.
     */
    private class HubListAdapter(
        val hubs: List<WinHubEntity>,
        val listener: ClickListener?
    ) : RecyclerView.Adapter<HubListAdapter.HubViewHolder>() {

        interface ClickListener {
            fun onHubClick(hub: WinHubEntity)
        }

        inner class HubViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            init {
                itemView.setOnClickListener {
                    // adapterPosition is read at click time, so the hub passed is the one
                    // currently bound to this row.
                    this@HubListAdapter.listener?.onHubClick(this@HubListAdapter.hubs[adapterPosition])
                }
            }
        }

        override fun onBindViewHolder(holder: HubViewHolder, position: Int) {
            with(hubs[position]) {
                holder.itemView.findViewById<TextView>(R.id.name).text = this.name
                holder.itemView.findViewById<AppCompatImageView>(R.id.online_indicator)
                    .setImageResource(
                        if (this.online)
                            R.drawable.ic_connection_online_small
                        else
                            R.drawable.ic_connection_offline_small
                    )
            }
        }

        override fun getItemCount() = hubs.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HubViewHolder {
            return HubViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.menu_item_1,
                    parent,
                    false
                )
            )
        }
    }

    /**
     * A fixed one-row menu: getItemCount is 1 and only position 0 gets a label. Adding a row needs
     * a count change, a label here, and a branch in the fragment's onOptionClick.
     */
    private class OptionsAdapter(
        val listener: ClickListener? = null
    ) : RecyclerView.Adapter<OptionsAdapter.OptionViewHolder>() {

        interface ClickListener {
            fun onOptionClick(position: Int)
        }

        inner class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            init {
                itemView.setOnClickListener {
                    // The row position is passed as is; the fragment's listener decides what each
                    // position does.
                    this@OptionsAdapter.listener?.onOptionClick(this@OptionViewHolder.adapterPosition)
                }
            }
        }

        override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
            when (position) {
                0 -> holder.itemView.findViewById<TextView>(R.id.option).text = "Toggle debug"
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
            return OptionViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.menu_item_2,
                    parent,
                    false
                )
            )
        }

        override fun getItemCount() = 1
    }
}
