/*
 * Shows a paged, selectable list of events for the camera ids passed in the fragment arguments,
 * with EventListViewModel holding the data, selection and search state. onCreate reads the camera
 * ids. onActivityCreated builds the view model and the adapter, hands the ids over, and subscribes
 * to the view model's LiveData. From then on the observers drive the adapter, the selection action
 * mode, the search status bar and the refresh spinner. User actions (swipe refresh, search panel,
 * load more, menu items, item clicks) call back into the view model, and a click outside selection
 * mode opens PlayerActivity with a copy of the current search context.
 */
package com.drarinex.drarinex.ui.main

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.drarinex.drarinex.R
import com.drarinex.drarinex.common.dto.SearchParcel
import com.drarinex.drarinex.fragments.AlertChoiceDialogFragment
import com.drarinex.drarinex.fragments.ViewPagerItem
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.ui.SnackBarMessage
import com.drarinex.drarinex.ui.player.PlayerActivity
import com.drarinex.drarinex.ui.widgets.SearchPanel
import com.drarinex.drarinex.utils.ColorUtils
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.drarinex.utils.ViewUtils
import com.drarinex.data.db.DBAdapter
import com.drarinex.domain.entities.EventEntity
import com.drarinex.ui_component.card.list.CardListView
import com.drarinex.ui_component.card.list.SkeletonCard
import com.drarinex.ui_component.card.list.SkeletonHeader
import com.drarinex.ui_component.interfaces.ImageLoader
import com.squareup.picasso.Picasso
import java.util.Date
import javax.inject.Inject

/**
 * Fragment that shows a list of historical events
 */
class EventListFragment() : InjectedFragment(), RootFragment.RecyclerViewFragment, SwipeRefreshLayout.OnRefreshListener,
    SearchPanel.SearchPanelCallback, ViewPagerItem {

    /**
     * Exposes the class's simple name, used as the log tag and through the public `tag` getter.
     */
    companion object {
        private val TAG = EventListFragment::class.java.simpleName

        val tag: String
            get() = TAG
    }

    /**
     * Set to null by refreshList; the events observer compares its size with the incoming list
     * while a load-more is in progress.
     */
    private var events: List<EventEntity>? = null
    /**
     * Set true by onLoadMore and cleared when the next event list arrives; while true, the busy
     * observer does not start the pull-to-refresh spinner.
     */
    private var refreshing: Boolean = false


    /**
     * Bound by ButterKnife in onCreateView, so it must not be touched before the view exists.
     */
    @BindView(android.R.id.list)
    internal lateinit var cardList: CardListView

    @Inject
    lateinit var picasso: Picasso
    @Inject
    lateinit var dbAdapter: DBAdapter
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Kept from onCreateOptionsMenu so that onPrepareOptionsMenu can change its visibility.
     */
    private var clearAllMenuItem: MenuItem? = null
    private lateinit var viewModel: EventListViewModel

    private lateinit var listAdapter: EventListAdapter

    @BindView(R.id.search_panel)
    lateinit var searchPanel: SearchPanel

    @BindView(R.id.search_status_layout)
    lateinit var searchStatusLayout: FrameLayout
    @BindView(R.id.search_status_text)
    lateinit var searchStatusText: TextView

    private var actionMode: ActionMode? = null
    /**
     * Epoch milliseconds of the last refreshList call; starting at 0 means the first onPageVisible
     * always refreshes.
     */
    private var lastRefreshTime: Long = 0
    /**
     * Epoch milliseconds of the last accepted viewEvent call, used for its one-second debounce.
     */
    private var lastViewEventTime = 0L
    /**
     * Assigned in onCreate (an empty list when there are no arguments) and passed to the view
     * model in onActivityCreated.
     */
    private lateinit var cameraIds: List<String>
    /**
     * The no-argument Handler is tied to the looper of the thread that constructs the fragment;
     * onActivityResult posts its work here.
     */
    private val uiHandler = Handler()
    /**
     * Only cleared here, in refreshList.
     */
    private val eventSections = LinkedHashMap<String, List<EventEntity>>()


    /**
     * Every subscription uses the view's lifecycle owner, so the observers stop when the view is
     * destroyed. This must run after listAdapter is created, because several observers call it.
     */
    private fun observeViewModel() {
        viewLifecycleOwner?.run {
            // Maps each snackbar message subtype to the matching error, warning or success
            // display.
            viewModel.getSnackBarLive().observe(this, Observer { snackBarMessage ->
                when (snackBarMessage) {
                    is SnackBarMessage.Error -> showError(snackBarMessage.message)
                    is SnackBarMessage.Warning -> showWarning(snackBarMessage.message)
                    is SnackBarMessage.Success -> showSuccess(snackBarMessage.message)
                }
            })

            // A non-empty selection starts the action mode if none is active and invalidates it,
            // so onPrepareActionMode recounts. An empty selection finishes the mode, and
            // onDestroyActionMode then clears the selection. A null value is ignored.
            viewModel.getSelectedEventsLive().observe(this, Observer { selectedEvents ->
                selectedEvents?.run {
                    if (selectedEvents.isNotEmpty()) {
                        // Show the selection toolbar
                        if (actionMode == null) {
                            startActionMode()
                        }
                        actionMode?.invalidate()
                    }
                    else {
                        // Clear the selection toolbar if no events are selected
                        actionMode?.finish()
                    }
                }
            })

            // Both the added and the removed events only trigger a full adapter redraw; null
            // values are skipped.
            viewModel.getEventAddedLive().observe(this, Observer { event ->
                event ?: return@Observer

                // Update the event list
                listAdapter.notifyDataSetChanged()
            })

            viewModel.getEventRemovedLive().observe(this, Observer { event ->
                event ?: return@Observer

                // Update the event list
                listAdapter.notifyDataSetChanged()
            })

            // If a load-more returns a list of the same size, every item is also redrawn. Then
            // refreshing is cleared, the list is handed to the adapter, and the options menu is
            // invalidated so that onPrepareOptionsMenu re-evaluates the clear-all item.
            viewModel.getEvents().observe(this, Observer { events ->
                if (refreshing && this@EventListFragment.events?.size == events?.size) {
                    listAdapter.notifyDataSetChanged()
                }
                refreshing = false
                listAdapter.setEvents(events)

                activity?.run {
                    if (!isFinishing) {
                        invalidateOptionsMenu()
                    }
                }
            })

            // A null value is treated as false, which hides the loading-more row.
            viewModel.getCanLoadMoreLive().observe(this, Observer { canLoadMore ->
                listAdapter.showLoadingMore = canLoadMore ?: false
            })

            // A non-null date range string shows the status bar with that text, and null hides it.
            viewModel.getDateRangeLive().observe(this, Observer { dateRangeStringOrNull ->
                if (dateRangeStringOrNull != null) {
                    searchStatusLayout.visibility = VISIBLE
                    searchStatusText.text = dateRangeStringOrNull
                }
                else {
                    searchStatusLayout.visibility = GONE
                }
            })

            // While busy, the list spinner is shown only if this is not a load-more. When no
            // longer busy, it is hidden either way. A null value leaves it unchanged.
            viewModel.getBusyLive().observe(this, Observer { busy ->
                busy?.run {
                    if (busy) {
                        if (!refreshing) {
                            cardList.setRefreshing(true)
                        }
                    }
                    else {
                        cardList.setRefreshing(false)
                    }
                }
            })

            // A null value is treated as false, which hides the skeleton placeholders.
            viewModel.getLoadingLive().observe(this, Observer { loading ->
                cardList.showSkeleton = loading ?: false
            })
        }
    }

    /**
     * loadImage falls through to the interface's default. loadImageWithProgress cancels any
     * pending Picasso request on the view before starting a new fit-and-center-crop load tagged
     * with CameraListFragment.TAG, so a recycled view does not receive an earlier image. The
     * progress bar argument is not used.
     */
    private val imageLoader = object : ImageLoader {
        override fun loadImage(
            url: String?,
            placeholderRes: Int,
            errorRes: Int,
            width: Int,
            height: Int,
            imageView: ImageView,
            progressBar: ProgressBar?
        ) {
            super.loadImage(url, placeholderRes, errorRes, width, height, imageView, progressBar)
        }

        override fun loadImageWithProgress(
            url: String?,
            imageView: ImageView,
            progressBar: ProgressBar?
        ) {
            picasso.cancelRequest(imageView)
            picasso.load(url).fit().centerCrop().tag(CameraListFragment.TAG).into(imageView)
        }


        override fun clear(imageView: ImageView) {
            picasso.cancelRequest(imageView)
        }
    }

    /**
     * Adapter callbacks. onLoadMore sets refreshing before asking for more, so the busy observer
     * skips the spinner and the events observer handles the same-size case.
     */
    private val listener = object : EventListAdapter.Listener {
        override fun onItemSelectionToggle(position: Int, event: EventEntity) {
            toggleEventSelection(event)
        }

        override fun onLoadMore() {
            refreshing = true
            viewModel.loadMoreEvents()
        }

        override fun onItemClick(position: Int, event: EventEntity) {
            onEventClick(event)
        }
    }

    /**
     * Records the time, drops the local caches and asks the view model to reload; the new list
     * arrives through the getEvents observer.
     */
    private fun refreshList() {
        lastRefreshTime = System.currentTimeMillis()
        events = null
        eventSections.clear()
        viewModel.refreshEvents()
    }

    private fun startActionMode() {
        // The cast requires the host activity to be an AppCompatActivity; any other host throws
        // here.
        actionMode =
            (activity as AppCompatActivity).startSupportActionMode(object : ActionMode.Callback {

                // The count last written to the title view. Starting at -1 forces the first
                // onPrepareActionMode to set the label.
                private var selectedEventsLabel = -1

                override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                    mode.getMenuInflater().inflate(R.menu.menu_event_actionmode, menu)
                    // Add the label and count views
                    val selectedEventViews =
                        LayoutInflater.from(context)?.inflate(R.layout.view_selected_events_info, null)
                    mode.setCustomView(selectedEventViews)
                    return true
                }

                // Tints the menu icons, then updates the title only when the count changed: 0
                // selected shows the select_items string, 3 selected shows "3". Returns true only
                // when the label changed.
                override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                    ViewUtils.tintMenuItems(menu, resources.getColor(R.color.icon_color))
                    // Update the count of selected events
                    val selectedEvents = viewModel.getSelectedEventsLive().value
                    val numEvents = selectedEvents?.size ?: 0
                    var invalidate = false
                    if (numEvents != selectedEventsLabel) {
                        selectedEventsLabel = numEvents
                        val label = if (selectedEventsLabel == 0) getString(R.string.select_items)
                        else selectedEventsLabel.toString()

                        val countView = mode.getCustomView().findViewById<View>(android.R.id.title) as TextView
                        countView.text = label
                        invalidate = true
                    }
                    return invalidate
                }

                override fun onActionItemClicked(mode: ActionMode, clickedMenuItem: MenuItem): Boolean {
                    when (clickedMenuItem.itemId) {
                        // Asks for confirmation first; the selected events are deleted only when
                        // the positive button is pressed. Any other menu item is reported as not
                        // handled.
                        R.id.action_remove_events -> {

                            val dialog = AlertChoiceDialogFragment.newInstance(
                                0,
                                getString(R.string.remove_selected_snapshots_title),
                                getString(R.string.remove_selected_snapshots_description),
                                getString(R.string.remove_selected_snapshots_positive_button_text),
                                getString(R.string.remove_selected_snapshots_negative_button_text)
                            )
                            dialog.setClickListener(object : DialogInterface.OnClickListener {
                                override fun onClick(d: DialogInterface, buttonId: Int) {
                                    if (buttonId == Dialog.BUTTON_POSITIVE) {
                                        viewModel.deleteSelectedEvents()
                                    }
                                }
                            })
                            dialog.showSafely(childFragmentManager, "remove_events", this@EventListFragment.mStateWillLoss)
                            return true
                        }
                        else -> return false
                    }
                }

                // Whether the mode ends through finish() or by user dismissal, the selection is
                // cleared and the field is reset, so the next non-empty selection starts a fresh
                // mode.
                override fun onDestroyActionMode(mode: ActionMode) {
                    viewModel.clearSelectedEvents()
                    actionMode = null
                }
            })
    }

    /**
     * Before showing the panel, it is filled from viewModel.copySearchContext(), so it opens with
     * the current filter. Hiding it applies nothing.
     */
    private fun toggleSearchPanel() {
        if (searchPanel.visibility != VISIBLE) {
            searchPanel.applySearchContext(viewModel.copySearchContext())
            searchPanel.visibility = VISIBLE
        }
        else {
            searchPanel.visibility = GONE
        }
    }

    /**
     * Picks the skeleton card type and the card spacing that match the adapter's card mode; any
     * other mode leaves both unchanged. Runs at setup and after a configuration change.
     */
    private fun updateSkeletonCard() {
        when (listAdapter.cardMode) {
            EventListAdapter.CardMode.NORMAL -> {
                cardList.setSkeletonCard(SkeletonCard.ImageHeader)
                cardList.setCardSpacing(
                    resources.getDimensionPixelOffset(R.dimen.card_list_item_spacing),
                    resources.getDimensionPixelOffset(R.dimen.card_list_item_spacing)

                )
            }
            EventListAdapter.CardMode.END_TO_END -> {
                cardList.setSkeletonCard(SkeletonCard.ImageDetailE2E)
                cardList.setCardSpacing(
                    resources.getDimensionPixelOffset(R.dimen.end_to_end_item_spacing),
                    resources.getDimensionPixelOffset(R.dimen.end_to_end_item_spacing)

                )
            }
            else -> {
            }
        }
    }

    /**
     * Injects picasso, dbAdapter and viewModelFactory from the application component; the factory
     * must be present before onActivityCreated runs.
     */
    override fun onFragmentReady() {
        (activity?.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    /**
     * The view model must exist before the adapter and the observers, which both use it. The
     * camera ids are set before the camera queries that follow. context!! throws if the fragment
     * is detached.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel =
            ViewModelProviders.of(this, viewModelFactory).get(EventListViewModel::class.java)
        viewModel.setSelectedCameras(cameraIds)
        searchPanel.setCamerasLocked(!viewModel.hasMultipleCameras())
        activity?.run { title = viewModel.getCameraName() }
        listAdapter = EventListAdapter(context!!, viewModel)
        listAdapter.listener = listener
        listAdapter.imageLoader = imageLoader

        cardList.cardListAdapter = listAdapter
        updateSkeletonCard()
        observeViewModel()
    }

    /**
     * Handling is posted to uiHandler, so it runs after this callback returns. Only RESULT_OK with
     * request code 0 is handled, and it passes the selected cameras extra to the search panel.
     * data!! throws if the result has no intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        uiHandler.post {
            if (resultCode != Activity.RESULT_OK) {
                return@post
            }

            when (requestCode) {
                0 -> {
                    searchPanel.setCamerasSearch(
                        data!!.getSerializableExtra("EventSearchCameraActivity.RESULT_SEARCH_CAMERAS")
                    )
                }
            }
        }
    }

    /**
     * Drops the date range but keeps the view model's current camera ids, then reloads the list.
     */
    @OnClick(R.id.search_status_dismiss)
    internal fun onClickSearchStatusDismiss() {
        searchStatusLayout.visibility = GONE
        viewModel.applySearch(null, null, viewModel.getCameraIds())
        refreshList()
    }

    /**
     * Redraws the adapter and re-applies the skeleton and spacing so they match the adapter's card
     * mode after the change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        listAdapter.refresh()
        updateSkeletonCard()
    }

    /**
     * Enables the options menu and reads the camera ids from the navigation arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        val args = arguments
        cameraIds =
            if (args != null) {
                EventListFragmentArgs.fromBundle(args).cameraIds.toList()
            }
            else {
                listOf()
            }
    }

    /**
     * Inflates the list menu and keeps the clear-all item for onPrepareOptionsMenu.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_event_list, menu)
        clearAllMenuItem = menu.findItem(R.id.action_clear_all)

        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Binds the views, wires swipe refresh to onRefresh, and injects the search panel, giving it
     * this fragment as host and callback.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_event_list, container, false)
        ButterKnife.bind(this, view)
        cardList.setStickyHeader(true)
        cardList.setOnRefreshListener(this)
        cardList.setSkeletonSectionHeader(SkeletonHeader.Title)

        injectSearchPanel(searchPanel)
        searchPanel.setFragment(this)
        searchPanel.setCallback(this)

        // run yields the event_highlight color at 0.1 alpha, and apply then sets it as the status
        // bar background; both steps are skipped when there is no context.
        context?.run {
            ColorUtils.adjustAlpha(
                ContextCompat.getColor(
                    this,
                    R.color.event_highlight
                ), 0.1f
            )
        }?.apply {
            searchStatusLayout.setBackgroundColor(this.toInt())
        }

        return view
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Every event is deleted only after the positive button of the confirmation dialog.
            // The select item opens the action mode with no selection, and the search item shows
            // or hides the panel.
            R.id.action_clear_all -> {
                val dialog =
                    AlertChoiceDialogFragment.newInstance(
                        0,
                        getString(R.string.clear_all_snapshots_alert_title),
                        getString(R.string.clear_all_snapshots_alert_description),
                        getString(R.string.clear_all_snapshots_alert_positive_button_text),
                        getString(R.string.clear_all_snapshots_alert_negative_button_text)
                    )
                dialog.setClickListener(object : DialogInterface.OnClickListener {
                    override fun onClick(d: DialogInterface, buttonId: Int) {
                        when (buttonId) {
                            Dialog.BUTTON_POSITIVE -> {
                                viewModel.deleteAllEvents()
                            }
                        }
                    }
                }
                )

                dialog.showSafely(childFragmentManager, "delete_all_events", this.mStateWillLoss)
                return true
            }
            R.id.action_select -> {
                startActionMode()
                return true
            }
            R.id.action_search -> {
                toggleSearchPanel()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Only a page the user can see reports being hidden on pause.
     */
    override fun onPause() {
        if (userVisibleHint) {
            onPageHidden()
        }
        super.onPause()
    }

    /**
     * The clear-all item is visible only when isSingleCameraOwnedByUser() returns true.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        clearAllMenuItem?.isVisible = viewModel.isSingleCameraOwnedByUser()
    }

    /**
     * Only a page the user can see reports being shown on resume, which may trigger a refresh.
     */
    override fun onResume() {
        super.onResume()
        if (userVisibleHint) {
            onPageVisible()
        }
    }

    /**
     * Reloads only when the last refresh is more than 1,800,000 ms old. For example, with
     * lastRefreshTime still 0, any current time passes.
     */
    override fun onPageVisible() {
        // refresh data if it's too old
        if (System.currentTimeMillis() - lastRefreshTime > 1000 * 60 * 30)
        // 30 minutes = 30 minutes * 60 seconds * 1000 ms
        {
            refreshList()
        }
    }

    /**
     * Nothing happens when the page is hidden.
     */
    override fun onPageHidden() {
    }

    /**
     * Resets the card list's item offset to 0.
     */
    override fun refreshContent() {
        cardList.setItemOffset(0)
    }

    /**
     * Debounce: a call less than 1000 ms after the last accepted one is ignored. With calls at
     * 5000, 5600 and 6000 ms, the second is dropped and the third proceeds.
     */
    private fun viewEvent(event: EventEntity) {
        val now = System.currentTimeMillis()
        if (now - lastViewEventTime < 1000) {
            // hack to prevent multiple calls to viewEvent from view click listener
            // we limit viewEvent to one usage per second.
            return
        }
        lastViewEventTime = now

        // The search context copy carries the clicked event id to the player.
        val eventSearchContext = viewModel.copySearchContext()
        eventSearchContext.selectedEventId = event.id

        val eventId = event.id
        // The event is flagged as the latest when its id equals the id that dbAdapter reports as
        // its camera's latest.
        val latestEventId = dbAdapter.getLatestEvent(event.cameraId)?.id
        val isLatestEvent = eventId == latestEventId

        val intent = Intent(activity, PlayerActivity::class.java)
        intent.action = "com.drarinex.drarinex.ACTION_VIEW_CAMERA_EVENT"
        intent.putExtra("eventContext", eventSearchContext)
        // The thumbnail key is split on spaces and trailing empty pieces are dropped, so "a b "
        // gives [a, b]. The first id becomes the initial image. The latest flag and the snapshot
        // count are added only when at least one id exists.
        val thumbnailIds = event.thumbnailKey.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (thumbnailIds.isNotEmpty()) {
            intent.putExtra("initialImage", thumbnailIds[0])
            intent.putExtra("EXTRA_EVENT_LATEST", isLatestEvent)
            intent.putExtra("EXTRA_EVENT_SNAPSHOT_COUNT", event.numSnapshots)
        }

        LogUtils.logDebug(TAG, "viewEvent event id ${event.id}")

        startActivity(intent)
        LogUtils.logDebug(TAG, "viewEvent startActivity event id ${event.id}")

    }

    /**
     * Turns the parcel's epoch-millisecond bounds into Dates, applies them together with the
     * parcel's cameras, then reloads.
     */
    private fun applySearch(parcel: SearchParcel) {
        val fromDate = Date(parcel.fromTime)
        val toDate = Date(parcel.toTime)
        val cameraIds: List<String> = parcel.selectedSearchCameras

        viewModel.applySearch(fromDate, toDate, cameraIds)
        refreshList()
    }

    /**
     * The search panel callback hides the panel before applying the search.
     */
    override fun onSearchRequested(parcel: SearchParcel) {
        searchPanel.visibility = GONE
        applySearch(parcel)
    }

    private fun toggleEventSelection(event: EventEntity) {
        viewModel.toggleEventSelection(event)
    }

    /**
     * While the action mode is active, a click toggles selection; otherwise it opens the event.
     */
    private fun onEventClick(event: EventEntity) {
        if (actionMode != null) {
            viewModel.toggleEventSelection(event)
        }
        else {
            viewEvent(event)
        }
    }

    /**
     * Injects the component only into a SearchPanel; any other argument, including null, is
     * ignored.
     */
    private fun injectSearchPanel(o: Any?) {
        if (o is SearchPanel) {
            (activity?.application as DrarinexApplication).drarinexComponent.inject(o)
        }
    }

    /**
     * Swipe-to-refresh performs a full reload.
     */
    override fun onRefresh() {
        refreshList()
    }
}// end class
