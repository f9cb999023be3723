/*
 * Holds the event list for a chosen set of cameras and a time range, together with the user's
 * multi-selection of those events, and publishes each piece of state to the UI through LiveData.
 * Queries go from queryEvents through fetchEvents into sourceEvents, and the mapped events
 * LiveData prunes the selection against every new list. Deletions go through the event repository
 * and then rewrite sourceEvents. A shared busy flag makes refresh, load-more and both deletes
 * exclusive: a call made while another is running returns without doing anything. Fetches read
 * camera ids and timestamps from searchContext, so setSelectedCameras and applySearch decide what
 * refreshEvents and loadMoreEvents query.
 */
package com.drarinex.drarinex.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.drarinex.drarinex.R
import com.drarinex.drarinex.common.ErrorParser
import com.drarinex.drarinex.common.dto.EventSearchContext
import com.drarinex.drarinex.injection.ResourceProvider
import com.drarinex.drarinex.ui.BaseViewModel
import com.drarinex.drarinex.ui.SingleLiveData
import com.drarinex.drarinex.ui.SnackBarMessage
import com.drarinex.drarinex.utils.DateUtils
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.data.repository.CameraRepository
import com.drarinex.data.repository.EventRepository
import com.drarinex.domain.DrarinexPreferences
import com.drarinex.domain.entities.CameraEntity
import com.drarinex.domain.entities.EventEntity
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.net.HttpURLConnection
import java.util.Date
import java.util.TimeZone

class EventListViewModel(
    private val cameraRepository: CameraRepository,
    private val eventRepository: EventRepository,
    private val resourceProvider: ResourceProvider,
    private val preferences: DrarinexPreferences
) : BaseViewModel() {

    /**
     * Starts true in init and becomes false only when a fetch ends, whether it succeeds or fails.
     */
    private val loadingState = MutableLiveData<Boolean>()

    private val loadingLive: LiveData<Boolean> = loadingState

    /**
     * Raw list written by fetches and deletes; the UI observes the mapped events LiveData instead.
     */
    private val sourceEvents = MutableLiveData<List<EventEntity>>()

    private val snackBarMessages = SingleLiveData<SnackBarMessage>()
    private val dateRangeText = MutableLiveData<String>()
    private val canLoadMore = MutableLiveData<Boolean>()
    private val selectedEventsState = MutableLiveData<List<EventEntity>>()
    private val busyState = MutableLiveData<Boolean>()
    /**
     * The added and removed signals carry only the change: one event on a toggle, or every
     * selection on clear. selectedEventsState carries the whole list.
     */
    private val eventAddedSignal = SingleLiveData<List<EventEntity>>()
    private val eventRemovedSignal = SingleLiveData<List<EventEntity>>()

    private val snackBarLive: LiveData<SnackBarMessage> = snackBarMessages
    private val dateRangeLive: LiveData<String> = dateRangeText
    private val canLoadMoreLive: LiveData<Boolean> = canLoadMore
    private val selectedEventsLive: LiveData<List<EventEntity>> = selectedEventsState
    private val busyLive: LiveData<Boolean> = busyState
    private val eventAddedLive: LiveData<List<EventEntity>> = eventAddedSignal
    private val eventRemovedLive: LiveData<List<EventEntity>> = eventRemovedSignal

    /**
     * The cameras chosen for the screen. formatDateRange, getCameraName and the ownership check
     * read this list, while queries read searchContext.cameraIds, which applySearch can replace.
     */
    private val selectedCameraIds = arrayListOf<String>()
    /**
     * Refers to the same list object, so getCameraIds reflects later changes made by
     * setSelectedCameras.
     */
    private val cameraIdsView = selectedCameraIds

    /**
     * Shared query state: camera ids, min and max timestamps, and limit, a running count of loaded
     * events that deletes decrease.
     */
    private val searchContext = EventSearchContext()

    /**
     * The same instance is pushed into selectedEventsState each time, so observers receive the
     * mutated list rather than a snapshot.
     */
    private var selectedEvents = arrayListOf<EventEntity>()

    private var timeZone:TimeZone = TimeZone.getDefault()

    private val events: LiveData<List<EventEntity>>

    init {
        loadingState.setValue(true)
        sourceEvents.setValue(emptyList())
        selectedEventsState.setValue(selectedEvents)

        // Every list that passes through the map first prunes the selection. For example,
        // selection {A, B} and a new list [A, C] leave selection {A}.
        events = Transformations.map(sourceEvents) {
            if (it != null) {
                // Drop selections whose events are no longer in the list
                selectedEvents.iterator().let { iter ->
                    while (iter.hasNext()) {
                        val selectedEvent = iter.next()
                        // Matches by id, so a reloaded copy of a selected event keeps its
                        // selection.
                        if (it.any { event -> event.id == selectedEvent.id }) {
                            continue
                        }

                        iter.remove()
                    }
                }

                selectedEventsState.setValue(selectedEvents)
            } else {
                // A null list clears every selection.
                selectedEvents.clear()
                selectedEventsState.setValue(selectedEvents)
            }

            // The list is passed on unchanged; only the selection is affected.
            return@map it
        }
    }

    /**
     * Volatile so that a write made in an Rx doFinally callback is seen by the next caller's
     * check.
     */
    @Volatile
    private var busy = false

    private fun isBusy(): Boolean = busy

    /**
     * Returns null unless both the min and max timestamps are set. Otherwise it builds "date •
     * time range", where the time range uses the range_dates format, and upper-cases the result.
     */
    private fun formatDateRange(): String? {
        val startDate = searchContext.minTimestamp
        val endDate = searchContext.maxTimestamp

        var dateRangeStr: String? = null

        if (startDate != null && endDate != null) {
            val startDateString = DateUtils.formatDate(
                resourceProvider.getContext(),
                startDate.time
            )

            val formatString = resourceProvider.getString(R.string.range_dates)

            val dateRangeString = String.format(
                formatString,
                DateUtils.formatTime(
                    resourceProvider.getContext(),
                    startDate.time
                ), DateUtils.formatTime(
                    resourceProvider.getContext(),
                    endDate.time
                )
            )

            dateRangeStr = String.format(
                "%s • %s",
                startDateString,
                dateRangeString
            )

            // A camera label is prefixed only when the screen is not showing exactly one camera;
            // the label is taken from searchContext.cameraIds.
            if (selectedCameraIds.count() != 1) {
                val cameraName: String = if (searchContext.cameraIds.count() == 1) {
                    val camera = cameraRepository.getCamera(searchContext.cameraIds[0])
                    camera?.name ?: "UKNOWN"
                } else {
                    // Compares counts, not ids. With 5 cameras in the repository, a search over 5
                    // ids gives all_cameras, and a search over 3 gives filter_cameras filled with
                    // "3".
                    val camerasCount = cameraRepository.getCameras2().count()

                    if (camerasCount > 0 && camerasCount == searchContext.cameraIds.count()) {
                        resourceProvider.getString(R.string.all_cameras)
                    } else {
                        String.format(
                            resourceProvider.getString(R.string.filter_cameras),
                            searchContext.cameraIds.count().toString()
                        )
                    }
                }

                dateRangeStr = String.format(
                    "%s • %s",
                    cameraName.toUpperCase(),
                    dateRangeStr.toUpperCase()
                )
            }

        }

        return dateRangeStr?.toUpperCase()
    }

    /**
     * A null timestamp makes the query use searchContext.maxTimestamp, and the result replaces the
     * list.
     */
    fun refreshEvents() {
        fetchEvents(null, true)
    }

    fun loadMoreEvents() {
        val currentEvents = sourceEvents.getValue()
        // The last event's start time becomes the upper bound of the next query, so the next page
        // continues from the end of the list. With an empty list the query uses the search bounds,
        // and the result is appended.
        val lastTimestamp = if (currentEvents != null && currentEvents.any()) currentEvents.last().startTimestamp else null

        fetchEvents(lastTimestamp, false)
    }

    fun hasMultipleCameras(): Boolean = selectedCameraIds.count() > 1

    fun getCameraIds(): List<String> {
        return cameraIdsView
    }

    /**
     * False whenever more or fewer than one camera is selected. Ownership means the camera's
     * ownerEmail equals the stored preferences email.
     */
    fun isSingleCameraOwnedByUser(): Boolean {
        return selectedCameraIds.count() == 1 && isOwnedByUser(cameraRepository.getCamera(selectedCameraIds[0]))
    }

    fun getEventRemovedLive(): LiveData<List<EventEntity>> = eventRemovedLive

    fun copySearchContext(): EventSearchContext = searchContext.copy()

    fun getEvents(): LiveData<List<EventEntity>> {
        return events
    }

    fun getCanLoadMoreLive(): LiveData<Boolean> = canLoadMoreLive
    fun getBusyLive(): LiveData<Boolean> = busyLive
    fun getSnackBarLive(): LiveData<SnackBarMessage> = snackBarLive
    fun getLoadingLive(): LiveData<Boolean> = loadingLive
    fun getDateRangeLive(): LiveData<String> = dateRangeLive
    fun getEventAddedLive(): LiveData<List<EventEntity>> = eventAddedLive
    fun getSelectedEventsLive(): LiveData<List<EventEntity>> = selectedEventsLive
    fun getTimeZone() = timeZone

    /**
     * Falls back to the literal "Camera" when the repository has no such camera.
     */
    fun getCameraName(): String {
        return if (selectedCameraIds.count() == 1) {
            cameraRepository.getCamera(selectedCameraIds[0])?.name ?: "Camera"
        } else {
            resourceProvider.getString(R.string.summary_all_cameras)
        }
    }

    fun clearSelectedEvents() {
        // Sends a snapshot of every selection before clearing, so observers can undo each one.
        eventRemovedSignal.setValue(selectedEvents.toList())
        selectedEvents.clear()
        selectedEventsState.setValue(selectedEvents)
    }

    /**
     * Issues one repository delete per camera in searchContext and merges the results. Each true
     * result resets limit and empties the list. The first error ends the stream.
     */
    fun deleteAllEvents() {
        if (isBusy()) return

        setBusy(true)

        Observable
            .fromIterable(searchContext.cameraIds)
            .flatMapMaybe { cameraId ->
                    eventRepository.deleteAllEvents(cameraId)
            }

            .doFinally {
                // Load-more is turned off whether the deletes succeeded or failed.
                setCanLoadMore(false)
                setBusy(false)
            }.subscribeBy(
                onError = {
                    try {
                        val error = ErrorParser.parseError(it)

                        // A 404 is shown as the generic try-again and no-internet message; any
                        // other error shows the parsed title and message.
                        if (error.errorCode != HttpURLConnection.HTTP_NOT_FOUND) {
                            snackBarMessages.postValue(
                                SnackBarMessage.Error(
                                    error.title,
                                    error.message
                                )
                            )
                        } else {
                            snackBarMessages.postValue(
                                SnackBarMessage.Error(
                                    resourceProvider.getString(R.string.try_again_later),
                                    resourceProvider.getString(R.string.delete_no_internet)
                                )
                            )
                        }
                    }
                    catch (ex: Throwable) {
                        // If parsing the error fails, the failure is only logged and no snackbar
                        // is shown.
                        LogUtils.logErrorWithCause(EventListFragment.tag, ex.message, ex)
                    }
                },
                onNext = {
                    if (it) {
                        searchContext.limit = 0
                        sourceEvents.postValue(emptyList())
                    }
                }
        ).addTo(disposables)
    }

    fun deleteSelectedEvents() {
        // Events that get deleted leave the list, and the events map then drops them from the
        // selection.
        deleteEvents(selectedEvents)
    }

    private fun setCanLoadMore(value: Boolean) {
        canLoadMore.postValue(value)
    }

    private fun setBusy(value: Boolean) {
        busy = value
        busyState.postValue(value)
    }

    /**
     * Deletes each event through the repository. Only successful deletes are collected, and each
     * one decreases searchContext.limit. An event with a null cameraId throws at the !! and errors
     * the stream.
     */
    private fun deleteEvents(events: List<EventEntity>) {
        if (isBusy()) return
        setBusy(true)

        val deletedEvents = arrayListOf<EventEntity>()

        Observable
            .fromIterable(events)
            .flatMapMaybe {
                eventRepository
                    .deleteEvent(it.cameraId!!, it.id)
                    .doOnSuccess { success ->
                        if (success) {
                            deletedEvents.add(it)
                            searchContext.limit--
                        }
                    }
            }
            .doFinally {
                setBusy(false)
                // Runs after success or error, so deletes that completed before an error are still
                // removed from the shown list.
                val currentEvents = sourceEvents.getValue() ?: emptyList()
                val modifiedEvents = currentEvents.toMutableList()
                modifiedEvents.removeAll(deletedEvents)
                sourceEvents.postValue(modifiedEvents)
            }
            .subscribeBy(
                onError = {
                    try {
                        val error = ErrorParser.parseError(it)

                        if (error.errorCode != HttpURLConnection.HTTP_NOT_FOUND) {
                            snackBarMessages.postValue(
                                SnackBarMessage.Error(
                                    error.title,
                                    error.message
                                )
                            )
                        } else {
                            snackBarMessages.postValue(
                                SnackBarMessage.Error(
                                    resourceProvider.getString(R.string.try_again_later),
                                    resourceProvider.getString(R.string.delete_no_internet)
                                )
                            )
                        }
                    }
                    catch (ex: Throwable) {
                        LogUtils.logErrorWithCause(EventListFragment.tag, ex.message, ex)
                    }
                }
            )
        .addTo(disposables)
    }

    /**
     * Only updates the search and the label; no fetch happens, so refreshEvents must follow for
     * the list to match.
     */
    fun applySearch(minTimestamp: Date?, maxTimestamp: Date?, cameraIds: List<String>) {
        searchContext.cameraIds = cameraIds.toList()
        searchContext.maxTimestamp = maxTimestamp
        searchContext.minTimestamp = minTimestamp

        dateRangeText.setValue(formatDateRange())
    }

    fun setSelectedCameras(cameraIds: List<String>) {
        // An empty list means every camera the repository returns.
        val actualCameraIds = if (cameraIds.any()) {
            cameraIds
        } else {
            cameraRepository.getCameras2().map { it.id }
        }

        selectedCameraIds.clear()
        selectedCameraIds.addAll(actualCameraIds)

        // toList stores a separate list, so later changes to the argument do not alter the search.
        searchContext.cameraIds = actualCameraIds.toList()

        // Uses the camera's timezone only when exactly one camera is selected and that camera has
        // one set; otherwise the device default.
        timeZone = if (selectedCameraIds.count() == 1) {
            val selectedCamera = cameraRepository.getCamera(selectedCameraIds[0])
            val cameraTimezone = selectedCamera?.timezone
            if (cameraTimezone != null) {
                TimeZone.getTimeZone(cameraTimezone)
            } else {
                TimeZone.getDefault()
            }
        } else {
            TimeZone.getDefault()
        }
    }

    /**
     * Only events from cameras the user owns can be selected. Any other event leaves the selection
     * unchanged and shows a permissions warning.
     */
    fun toggleEventSelection(event: EventEntity) {
        if (isCameraIdOwnedByUser(event.cameraId)) {
            if (selectedEvents.any { it.id == event.id }) {
                // Removes the stored instance found by id, because the argument may be a different
                // object with the same id.
                val currentEvent = selectedEvents.first { it.id == event.id }
                selectedEvents.remove(currentEvent)
                eventRemovedSignal.setValue(listOf(event))
            } else {
                selectedEvents.add(event)
                eventAddedSignal.setValue(listOf(event))
            }

            selectedEventsState.setValue(selectedEvents)
        } else {
            snackBarMessages.setValue(
                SnackBarMessage.Warning(
                    resourceProvider.getString(R.string.try_again_later),
                    resourceProvider.getString(R.string.delete_permissions)
                )
            )
        }
    }

    private fun isOwnedByUser(camera: CameraEntity?): Boolean {
        return camera?.ownerEmail == preferences.email
    }

    private fun isCameraIdOwnedByUser(cameraId: String?): Boolean {
        return cameraId != null && isOwnedByUser(cameraRepository.getCamera(cameraId))
    }

    private fun queryEvents(eventSearchContext: EventSearchContext, lastTimestamp: Date?): Maybe<List<EventEntity>> {
        // A non-null lastTimestamp replaces the search's upper bound; the lower bound always comes
        // from the context.
        val maxTimestamp = lastTimestamp ?: eventSearchContext.maxTimestamp

        val minDate = eventSearchContext.minTimestamp
        val maxDate = maxTimestamp

        return eventRepository.searchEvents(eventSearchContext.cameraIds, minDate, maxDate)
    }

    /**
     * On success, a replace starts from an empty list and resets limit, while a load-more appends
     * to the current list. canLoadMore is true only when exactly 20 events arrived and cameras are
     * set, and limit grows by the count. For example, a replace returning 20 sets limit to 20 and
     * allows more; a following page of 7 makes limit 27 and stops loading more.
     */
    private fun fetchEvents(lastQueryTimestamp: Date?, isReplace: Boolean) {
        if (isBusy()) return

        setBusy(true)

        queryEvents(searchContext, lastQueryTimestamp)
            .doFinally {
                setBusy(false)
                // The loading indicator is cleared even when the query fails.
                loadingState.postValue(false)
            }.subscribeBy(
                onError = {
                    try {
                        val error = ErrorParser.parseError(it)

                        if (error.errorCode != HttpURLConnection.HTTP_NOT_FOUND) {
                            snackBarMessages.postValue(
                                SnackBarMessage.Error(
                                    error.title,
                                    error.message
                                )
                            )
                        } else {
                            snackBarMessages.postValue(
                                SnackBarMessage.Error(
                                    resourceProvider.getString(R.string.try_again_later),
                                    resourceProvider.getString(R.string.delete_no_internet)
                                )
                            )
                        }
                    }
                    catch (ex: Throwable) {
                        LogUtils.logErrorWithCause(EventListFragment.tag, ex.message, ex)
                    }
                },
                onSuccess = {
                    val modifiedEvents = if (isReplace) {
                        searchContext.limit = 0
                        arrayListOf<EventEntity>()
                    } else {
                        // Appends to a copy of the current list, so the posted value is a new list
                        // instance.
                        val currentEvents = sourceEvents.getValue() ?: emptyList()
                        currentEvents.toMutableList()
                    }

                    modifiedEvents.addAll(it)
                    sourceEvents.postValue(modifiedEvents)
                    setCanLoadMore(it.count() == 20 && searchContext.cameraIds.any())

                    searchContext.limit += it.count()
                    loadingState.postValue(false)
                }
            ).addTo(disposables)
    }

}
