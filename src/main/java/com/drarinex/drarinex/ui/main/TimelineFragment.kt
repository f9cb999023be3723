/*
 * Shows a scrollable card timeline of incident days, fed by a TimelineViewModel whose LiveData
 * streams (messages, new-alert flag, refresh state, days) are observed against the view's
 * lifecycle. The view is inflated and bound in onCreateView, and onActivityCreated then builds the
 * view model and adapter, so cardList must already be bound by that point. The timeline reloads in
 * three cases: on a swipe refresh, on an IncidentUpdateSignal from the Otto bus, or when the page
 * becomes visible more than thirty minutes after the last load or while preferences report a new
 * alert. Page visibility registers and unregisters the bus and tints the action bar and status
 * bar. Tapping an incident camera opens PlayerActivity with ids in the intent extras.
 */
package com.drarinex.drarinex.ui.main

import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView
import butterknife.ButterKnife

import com.drarinex.drarinex.R
import com.drarinex.drarinex.fragments.ViewPagerItem
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.ui.SnackBarMessage
import com.drarinex.drarinex.ui.player.PlayerActivity
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.domain.IncidentCameraList
import com.drarinex.domain.entities.IncidentEntity
import com.drarinex.domain.entities.TimelineDayEntity
import com.drarinex.ui_component.card.list.CardListView
import com.drarinex.ui_component.card.list.SkeletonHeader
import com.drarinex.ui_component.interfaces.ImageLoader
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import com.squareup.picasso.Picasso

import javax.inject.Inject

class TimelineFragment : InjectedFragment(), RootFragment.RecyclerViewFragment, ViewPagerItem {

    /**
     * Bound by ButterKnife in onCreateView, so it must not be touched before the view is inflated.
     */
    @field:BindView(android.R.id.list)
    lateinit var cardList: CardListView

    /**
     * Filled by the inject call in onFragmentReady; viewModelFactory is read in onActivityCreated,
     * so injection has to have run by then.
     */
    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var bus: Bus

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Both are assigned in onActivityCreated, and the listener and the observers read them
     * afterwards.
     */
    private lateinit var viewModel: TimelineViewModel
    private lateinit var listAdapter: TimelineAdapter

    // Menu items
    private var menuItem: MenuItem? = null

    /**
     * Time in milliseconds of the last loadTimeline call; the initial 0 makes the first
     * onPageVisible always reload, because the gap then exceeds thirty minutes.
     */
    private var lastRefreshTime: Long = 0
    private var lastClickTime: Long = 0
    /**
     * True only between a load-more from onEmptyAction and the next timelineDays emission; it
     * keeps the swipe spinner hidden and allows a reset when the day count is unchanged.
     */
    private var refreshing: Boolean = false
    /**
     * Last list handed to the adapter, kept so the next emission can compare sizes with it.
     */
    private var timelineDays: List<TimelineDayEntity>? = null

    private val imageLoader = object : ImageLoader {
        override fun loadImage(url: String?, width: Int, height: Int, requestPriority: Int, placeholderResId: Int, imageView: ImageView, progressBar: ProgressBar?) {
            super.loadImage(url, width, height, requestPriority, placeholderResId, imageView, progressBar)
        }

        override
        fun loadImageWithProgress(url: String?, imageView: ImageView, progressBar: ProgressBar?) {
            // Cancelling first keeps a recycled ImageView from receiving a late image from its
            // previous url.
            picasso.cancelRequest(imageView)
            picasso.load(url)
                    .fit()
                    .centerCrop()
                    .placeholder(CameraListFragment.placeholder)
                    .into(imageView)
        }

        override fun clear(imageView: ImageView) {
            picasso.cancelRequest(imageView)
        }
    }

    private val listener = object : TimelineAdapter.Listener {
        override fun onEmptyAction() {
            // Set before loadMore so the refresh-state observer skips the spinner for this load.
            refreshing = true
            viewModel.loadMore()
        }

        override fun onIncidentCameraClicked(position: Int, incident: IncidentEntity, incidentCamera: IncidentCameraList.IncidentCamera) {
            val time = System.currentTimeMillis()
            // Taps within one second of the last accepted tap are dropped: with the last tap at
            // 5000 ms, one at 5800 gives 800 < 1000 and is ignored, while one at 6000 gives 1000
            // and is accepted.
            if (time - lastClickTime < 1000) {
                return
            }
            lastClickTime = time

            // The player receives the alarm, incident and camera ids, with snapshotId put
            // explicitly as a null String.
            val intent = Intent(activity, PlayerActivity::class.java)
                    .setAction("com.drarinex.drarinex.ACTION_VIEW_CAMERA_INCIDENT")
                    .putExtra("alarmId", incident.alarm?.id)
                    .putExtra("incidentId", incident.id)
                    .putExtra("cameraId", incidentCamera.cameraId)
                    .putExtra("snapshotId", null as String?)
            // initialImage is null when the view model has no matching event or the event has no
            // image url.
            val event = viewModel.findEvent(incident.id, incidentCamera.cameraId)
            intent.putExtra("initialImage", event?.imageUrl)
            startActivityForResult(intent, 0)
        }
    }

    private fun observeViewModel() {
        // Observers are tied to the view lifecycle, so they stop when the view is destroyed and
        // are added again on the next onActivityCreated.
        viewLifecycleOwner?.let { lifecycleOwner ->
            viewModel.messages().observe(lifecycleOwner, Observer { snackBarMessage ->
                if (snackBarMessage is SnackBarMessage.Error) {
                    showError(snackBarMessage.message)
                } else if (snackBarMessage is SnackBarMessage.Warning) {
                    showWarning(snackBarMessage.message)
                } else if (snackBarMessage is SnackBarMessage.Success) {
                    showSuccess(snackBarMessage.message)
                }
            })

            viewModel.newAlerts().observe(lifecycleOwner, Observer { newAlerts ->
                listAdapter.setNewAlerts(newAlerts ?: false)
            })

            // A true state shows the spinner only when no load-more is pending, a false state
            // always hides it, and null is ignored.
            viewModel.refreshState().observe(lifecycleOwner, Observer { refreshing ->
                if (refreshing != null) {
                    if (refreshing) {
                        if (!this@TimelineFragment.refreshing) {
                            cardList.setRefreshing(true)
                        }
                    } else {
                        cardList.setRefreshing(false)
                    }
                }
            })

            viewModel.timelineDays().observe(lifecycleOwner, Observer { timelineDays ->
                if (refreshing) {
                    if (this@TimelineFragment.timelineDays?.size == timelineDays?.size) {
                        listAdapter.resetItems()
                    }
                }
                refreshing = false
                this@TimelineFragment.timelineDays = timelineDays
                listAdapter.setTimelineDays(this@TimelineFragment.timelineDays)

                val timelineDay = timelineDays.getOrNull(0)
                timelineDay?.isNewAlerts

                // The skeleton set in onCreateView is replaced by real content on the first
                // emission.
                cardList.showSkeleton = false

                // The bars are recoloured only while this page is the visible one, so a hidden
                // page leaves the tint from onPageHidden in place.
                if (userVisibleHint) {
                    updateStatusBarColor()
                }

                // Each emission, including one caused by a load-more, is reported as seen.
                viewModel.markAsSeen()
            })
        }
    }

    private fun loadTimeline() {
        lastRefreshTime = System.currentTimeMillis()
        // Clearing the cached list means a later size comparison cannot match the old list.
        timelineDays = null
        viewModel.load()
    }

    private fun updateStatusBarColor() {
        // Returns early when detached; otherwise it uses the red alert colour while the view model
        // reports active alerts and the accent colour when it does not.
        val context = context ?: return
        // Active alerts tint the action bar and status bar with the alert color
        if (viewModel.hasActiveAlerts()) {
            // The action bar is tinted from API 17 and the status bar from API 21; older devices
            // keep their colours.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                actionBar?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.app_action_bar_red)))
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val window = activity?.window
                window?.statusBarColor = ContextCompat.getColor(context, R.color.app_action_bar_red)
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                actionBar?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.app_color_accent)))
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val window = activity?.window
                window?.statusBarColor = ContextCompat.getColor(context, R.color.app_color_accent)
            }
        }
    }

    override fun onFragmentReady() {
        // Injection uses the application's component, so the hosting activity's application must
        // be a DrarinexApplication.
        val drarinexComponent = (activity?.application as DrarinexApplication).drarinexComponent
        drarinexComponent.inject(this)
    }

    override fun onPageHidden() {
        // Otto throws when unregistering an object that is not registered, which can happen if
        // hide follows pause; the exception is swallowed.
        try {
            bus.unregister(this)
        } catch (ignore: Exception) {
        }

        val context = context ?: return

        // Leaving the page always restores the accent colour, whether or not alerts are active.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            actionBar?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.app_color_accent)))
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = activity?.window
            window?.statusBarColor = ContextCompat.getColor(context, R.color.app_color_accent)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The factory comes from injection, so onFragmentReady must have run before this line.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(TimelineViewModel::class.java)

        listAdapter = TimelineAdapter(context!!, viewModel)
        listAdapter.setListener(listener)
        listAdapter.imageLoader = imageLoader
        // Setting the adapter before observeViewModel ensures emissions always find listAdapter
        // initialised.
        cardList.cardListAdapter = listAdapter

        observeViewModel()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Lets the adapter relayout its cards after rotation or a similar change without a reload.
        listAdapter.refreshForConfigurationChange()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag, onCreateOptionsMenu and onPrepareOptionsMenu are never called for
        // this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_root_activity_notifications, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.fragment_list_card_skeleton, container, false)

        ButterKnife.bind(this, v)

        cardList.setStickyHeader(true)
        cardList.setSkeletonSectionHeader(SkeletonHeader.Title)
        // A swipe triggers a full reload, not a load-more, so refreshing stays false and the
        // spinner is shown.
        cardList.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            loadTimeline()
        })
        cardList.setCardSpacing(resources.getDimensionPixelOffset(R.dimen.root_activity_card_list_card_spacing_start), resources.getDimensionPixelOffset(R.dimen.root_activity_card_list_card_spacing_end))
        // The skeleton stays until the first timelineDays emission turns it off.
        cardList.showSkeleton = true

        return v
    }

    /**
     * Delivered through the bus only while registered, between activate and deactivate, on the
     * poster's thread (a push's too): the timeline loads on the main thread.
     */
    @Subscribe
    fun onIncidentUpdated(signal: IncidentUpdateSignal) {
        activity?.runOnUiThread { loadTimeline() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Clearing is delegated to the view model; the list updates through its observed
            // streams.
            R.id.menu_timeline_clear_new_alerts -> {
                viewModel.clearIncidents()
                return true
            }
            R.id.menu_events -> {
                // Opens the event list with an empty id array and a fixed title string.
                findNavController().navigate(RootFragmentDirections.actionRootFragmentToEventListFragment(arrayOf(), getString(R.string.title_example_events)))
                return true
            }
            else -> {
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        // Only the page the user currently sees is hidden, before the superclass pauses.
        if (userVisibleHint) {
            onPageHidden()
        }
        super.onPause()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        menuItem = menu.findItem(R.id.menu_timeline_clear_new_alerts)
        // The clear item is hidden every time the menu is prepared.
        menuItem?.isVisible = false
        super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        // Mirrors onPause: only the visible page runs its show logic on resume.
        if (userVisibleHint) {
            onPageVisible()
        }
    }

    override fun onPageVisible() {
        try {
            // Otto throws when an object registers twice, for example if the pager's visibility
            // call follows resume; the exception is swallowed.
            bus.register(this)
        } catch (ignore: Exception) {
        }

        // The limit is 30 × 60 × 1000 = 1,800,000 ms, so a page shown 31 minutes after its last
        // load reloads, while one shown 10 minutes after does not unless a new alert is flagged.
        if (System.currentTimeMillis() - lastRefreshTime > 30 * 60 * 1000 || preferences.isNewAlertExist) {
            loadTimeline()
        }

        updateStatusBarColor()
    }

    override fun refreshContent() {
        cardList.setItemOffset(0)
    }

    /**
     * Marker event with no fields; Otto delivers it to onIncidentUpdated by type alone.
     */
    class IncidentUpdateSignal

    companion object {
        val logTag: String = LogUtils.makeLogTag(TimelineFragment::class.java)

        /**
         * The arguments bundle is empty, so nothing depends on arguments to build this fragment.
         */
        fun newInstance(): TimelineFragment {
            val fragment = TimelineFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

}
