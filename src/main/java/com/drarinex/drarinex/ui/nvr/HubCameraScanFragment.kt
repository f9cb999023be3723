/*
 * Lists the cameras a hub can see, and pairs cameras with it or removes them. A scan merges what
 * the hub reports with what the local database holds. The rows are kept in cameraResults, which
 * the list adapter displays and the switch callbacks update. The mode argument decides what
 * toggling a switch does: in mode 0 each toggle sends a request right away, and in mode 1 the
 * toggle only marks the row and the continue button sends all marked cameras in one batch. A
 * running scan is cancelled before any single add or remove request, so a scan result that arrives
 * late cannot overwrite the row just changed.
 */
package com.drarinex.drarinex.ui.nvr

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ProgressBar

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.drarinex.drarinex.R
import com.drarinex.drarinex.adapter.CameraResultListAdapter
import com.drarinex.drarinex.common.dto.ScannedCamera
import com.drarinex.drarinex.fragments.AlertChoiceDialogFragment
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.net.nvr.HubAPIClient
import com.drarinex.drarinex.ui.main.RootFragment
import com.drarinex.drarinex.ui.widgets.LoadingButton
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.data.db.DBAdapter
import com.drarinex.data.db.model.Alarm
import com.drarinex.data.db.model.Camera
import com.drarinex.net.RetrofitException

import io.reactivex.CompletableTransformer
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.MaybeTransformer
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function

import java.util.Collections
import java.util.concurrent.TimeUnit

import javax.inject.Inject

/**
 * Each row switch reports to this fragment through onCheckedChanged, and a swipe on the list
 * starts a new scan through onRefresh.
 */
@Suppress("MagicNumber")
class HubCameraScanFragment : InjectedFragment(), RootFragment.RecyclerViewFragment,
        SwipeRefreshLayout.OnRefreshListener,
        CompoundButton.OnCheckedChangeListener {
    /**
     * Read from the arguments in onCreate, and needed there to build the adapter, so arguments
     * must be present before the adapter is built.
     */
    private lateinit var nvrId: String

    // mode 0 pairs cameras as they are toggled, mode 1 pairs the selected cameras on continue
    private var mode: Int = 0

    @BindView(android.R.id.list)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.swipe_layout)
    lateinit var swipeLayout: SwipeRefreshLayout

    @BindView(R.id.progress_bar)
    lateinit var progressBar: ProgressBar

    @BindView(R.id.empty_layout)
    lateinit var emptyLayout: ViewGroup

    @BindView(R.id.continue_button)
    lateinit var continueButton: LoadingButton

    @Inject
    lateinit var hubAPIClient: HubAPIClient

    @Inject
    lateinit var dbAdapter: DBAdapter

    private lateinit var listAdapter: CameraResultListAdapter
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * Holds a subscription only while a scan is running; every end of a scan and every cancel sets
     * it back to null.
     */
    private var scanDisposable: Disposable? = null

    /**
     * Shared row state: seeded from the database, replaced by each successful scan, changed
     * through the paired flags, and read by the continue action and the selection limit.
     */
    private val cameraResults: MutableList<CameraResultListAdapter.CameraResult> = mutableListOf()

    /**
     * Pairs a scan error with its retry number; -1 marks an error that must not be retried.
     */
    inner class ExceptionWithRetry(val retryCount: Int, val throwable: Throwable)

    /**
     * Fills hubAPIClient and dbAdapter, which every other method here reads, so it must run before
     * them.
     */
    override fun onFragmentReady() {
        val drarinexApp = activity!!.application as DrarinexApplication
        drarinexApp.drarinexComponent.inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The adapter is built in onCreate without its dependencies, and they are filled in here
        // once the activity is attached.
        injectAdapter(listAdapter)

        // Shows the cameras already stored for this hub until the first scan result replaces them.
        val cameras = dbAdapter.getNvrCamerasByNvrId(nvrId)
        cameraResults.clear()
        for (camera in cameras) {
            cameraResults.add(CameraResultListAdapter.CameraResult(camera))
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, state: Boolean) {
        // A switch without a result tag is not tied to a row, so its change is ignored.
        if (buttonView.getTag(R.id.position_key) == null) {
            return
        }

        val cameraResult = buttonView.getTag(R.id.position_key) as CameraResultListAdapter.CameraResult

        if (mode == 0) {
            if (state) {
                addCamera(cameraResult)
            } else {
                confirmRemoval(cameraResult)
            }
        } else {
            cameraResult.paired = state
            updateSelectionState()
        }
    }


    /**
     * In mode 1, sends an add request for every marked camera that is stored locally. If any add
     * fails, the whole batch ends in the error handler. Otherwise the hub may be renamed after a
     * linked alarm, and then the activity closes.
     */
    @OnClick(R.id.continue_button)
    internal fun onContinueClicked() {
        setLoading(true)
        val cannotBeAdded = mutableListOf<Camera>()
        var anyAdded = false
        var addError: Throwable? = null
        // The add callbacks come from requests merged by flatMap, which may run them concurrently,
        // so the list is synchronized.
        val addedResults = Collections.synchronizedList(mutableListOf<CameraResultListAdapter.CameraResult>())

        // If no row is marked, no request is sent: toList yields an empty list, no alarm is found,
        // and the chain goes straight to closing the activity.
        Observable.fromIterable(cameraResults)
                .flatMap { cameraResult: CameraResultListAdapter.CameraResult ->
                    val camera = dbAdapter.getCamera(cameraResult.cameraId)

                    if (camera != null && cameraResult.paired) {
                        anyAdded = true
                        hubAPIClient
                            .addCamera(nvrId, camera.id, camera.cameraUser, camera.cameraPass)
                            .doOnSuccess { added -> if (added) addedResults.add(cameraResult) }
                            .onErrorResumeNext(
                                Function {
                                    // The error is raised once all adds are done.
                                    cannotBeAdded.add(camera)
                                    // The error is recorded and the stream resumes with false, so
                                    // one failed add does not cancel the other adds. After toList
                                    // has waited for all of them, the last recorded error is
                                    // thrown into the error handler.
                                    addError = it
                                    Maybe.just(false)
                                })
                            .toObservable()
                    } else {
                        Observable.empty<Boolean>()
                    }
                }
                .toList()
                .flatMap { _ ->
                    addError?.let { throw it }
                    // The first added camera that has a related alarm decides the new hub name;
                    // later cameras are not checked.
                    var relevantAlarm: Alarm? = null

                    // find an alarm related to one of the added cameras
                    for (cameraResult in addedResults) {
                        relevantAlarm = dbAdapter.getAlarmRelatedToCamera(cameraResult.cameraId)

                        if (relevantAlarm != null) {
                            break
                        }
                    }

                    if (relevantAlarm != null) {

                        // changeHubName yields a Maybe, and toSingle turns an empty result into an
                        // error, so that case also ends in the error handler.
                        hubAPIClient.changeHubName(nvrId, relevantAlarm.name)
                                .map {
                                    nvrId
                                }
                                .toSingle()
                    } else {
                        Single.just<String>(nvrId)
                    }
                }
                .compose<String>(this.applySingleAnimations<String>())
                .subscribe({
                    setLoading(false)

                    // The activity is closed only if it is still attached and not already
                    // finishing.
                    if (activity != null &&
                        !activity!!.isFinishing) {
                        activity!!.finish()
                    }
                }) { error ->
                    try {
                        setLoading(false)

                        // Parsing the error can itself throw; that second error is logged instead
                        // of shown.
                        val hubError = hubAPIClient.parseError(error)

                        showError(hubError.message)
                    } catch (ex: Throwable) {
                        LogUtils.logErrorWithCause(logTag, ex.message, ex)
                    }
                }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        arguments?.let {
            this.nvrId = HubCameraScanFragmentArgs.fromBundle(it).nvrId
            this.mode = HubCameraScanFragmentArgs.fromBundle(it).mode
        }

        // Built here so it exists before onCreateView attaches it and before onActivityCreated
        // injects it.
        listAdapter = CameraResultListAdapter(
                activity,
                this,
                nvrId)
    }


    override fun onCreateView(inflater: LayoutInflater,
                              parent: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val layout = inflater.inflate(R.layout.fragment_scan_camera_list, parent, false)
        ButterKnife.bind(this, layout)

        this.swipeLayout.setOnRefreshListener(this)
        this.swipeLayout.setColorSchemeResources(
            R.color.accentColor,
            R.color.accentColorAltTwo,
            R.color.accentColorAltThree)

        this.layoutManager = LinearLayoutManager(activity)
        this.recyclerView.layoutManager = layoutManager
        this.recyclerView.adapter = listAdapter

        return layout
    }


    override fun onResume() {
        super.onResume()

        // Only mode 1 needs the continue button, because in mode 0 every toggle is sent at once.
        if (this.mode == 1) {
            activity?.setTitle(R.string.title_add_cameras)
            this.continueButton.visibility = View.VISIBLE
        } else {
            activity?.setTitle(R.string.title_onboarding)
            this.continueButton.visibility = View.GONE
        }

        updateViews()
        // A new scan starts every time the fragment resumes, and it replaces any scan still
        // running.
        startScan()
    }


    override fun onStop() {
        // Clears the refresh spinner if a scan is still running when the fragment stops.
        swipeLayout.isRefreshing = false
        super.onStop()
    }


    /**
     * Moves the list back to its first row.
     */
    override fun refreshContent() {
        recyclerView.smoothScrollToPosition(0)
    }

    /**
     * Rebuilds the adapter from cameraResults, so any switch that was toggled without a stored
     * change is drawn again from the paired flags.
     */
    private fun updateViews() {
        listAdapter.clearResults()

        if (cameraResults.size > 0) {
            recyclerView.visibility = View.VISIBLE
            emptyLayout.visibility = View.GONE
            listAdapter.addResults(cameraResults)
        } else {
            recyclerView.visibility = View.GONE
            emptyLayout.visibility = View.VISIBLE
        }

        // The selection limit is worked out again after every rebuild, because the paired count
        // may have changed.
        updateSelectionState()

        // Asks the activity to rebuild its options menu after every rebuild of the list.
        activity!!.invalidateOptionsMenu()
    }


    /**
     * Once the number of paired rows reaches the hub's maxCameras, the adapter is switched to
     * paired-only. For example, with maxCameras 4, four paired rows switch it on and three switch
     * it off.
     */
    private fun updateSelectionState() {
        // The hub must be stored locally; a missing record throws here.
        val nvr = dbAdapter.getNvr(nvrId)!!
        val maxCameras = nvr.maxCameras

        // Counts every row whose paired flag is set, whether or not it has been sent to the hub
        // yet.
        val selectedCount = cameraResults
                .map { it.paired }
                .sumBy { if (it) 1 else 0 }

        if (selectedCount >= maxCameras) {
            listAdapter.setPairedOnly(true)
        } else {
            listAdapter.setPairedOnly(false)
        }
    }


    /**
     * Emits nothing when mode is neither 0 nor 1, or when a hub request completes with no value.
     * startScan turns that empty result into the offline message.
     */
    private fun loadCameraResults(): Maybe<List<CameraResultListAdapter.CameraResult>> =
        when (mode) {
            0 -> {
                // Maybe.zip waits for both the hub record and the scan, and completes empty if
                // either one does.
                Maybe.zip(
                        hubAPIClient.getNvr(nvrId),
                        hubAPIClient.scanCameras(nvrId),
                        BiFunction { cameraNvrId: String,
                                     foundCameras: List<ScannedCamera> ->
                            val results = arrayListOf<CameraResultListAdapter.CameraResult>()

                            // Stored cameras come first, so cameras the hub did not report this
                            // time still appear.
                            for (value in dbAdapter.getNvrCamerasByNvrId(cameraNvrId)) {
                                results.add(CameraResultListAdapter.CameraResult(value))
                            }

                            for (value in foundCameras) {
                                val cameraResult = CameraResultListAdapter.CameraResult(value)

                                // Matching depends on the equality of CameraResult: a scanned
                                // camera equal to a stored one updates that entry in place, so the
                                // list holds no duplicate.
                                val index = results.indexOf(cameraResult)
                                if (index == -1) {
                                    results.add(cameraResult)
                                } else {
                                    results[index].updateFrom(cameraResult)
                                }
                            }

                            results
                        }
                )
            }
            1 -> {
                // Mode 1 shows only what the hub reports and leaves out the stored cameras.
                hubAPIClient.scanCameras(nvrId).map { foundCameras ->
                    val results = arrayListOf<CameraResultListAdapter.CameraResult>()

                    for (value in foundCameras) {
                        results.add(CameraResultListAdapter.CameraResult(value))
                    }

                    results
                }
            }
            else -> {
                Maybe.empty<List<CameraResultListAdapter.CameraResult>>()
            }
        }


    private fun startScan() {
        // Disposing runs the doOnDispose step below at once, which clears the spinner; the spinner
        // is turned back on in the next line.
        scanDisposable?.dispose()
        swipeLayout.isRefreshing = true

        scanDisposable = this@HubCameraScanFragment
                .loadCameraResults()
                .map { resultCameras ->
                    val result = arrayListOf<CameraResultListAdapter.CameraResult>()

                    // For each result the stored hub link, the camera's links to other hubs and
                    // the stored camera are read.
                    for (scannedCamera in resultCameras) {
                        val nvrCamera = this@HubCameraScanFragment.dbAdapter.getNvrCamera(nvrId, scannedCamera.cameraId)
                        val existingMemberships = this@HubCameraScanFragment.dbAdapter.getNvrCameras(scannedCamera.cameraId)
                        val camera = this@HubCameraScanFragment.dbAdapter.getCamera(scannedCamera.cameraId)

                        // every branch currently keeps the camera in the results
                        if (camera == null) {
                            result.add(scannedCamera)
                        } else if (!camera.isSubscription) {
                            result.add(scannedCamera)
                        } else if (camera.isOwner == false) {
                            result.add(scannedCamera)
                        } else if (nvrCamera == null &&
                                existingMemberships.size > 0) {
                            // another hub already occupies this camera
                            result.add(scannedCamera)
                        } else if (nvrCamera == null) {
                            result.add(scannedCamera)
                        } else {
                            // a hub / camera combination allowed during this scan
                            result.add(scannedCamera)
                        }
                    }

                    result
                }
                .retryWhen { errorObs ->
                    errorObs.zipWith(Flowable.range(1, 5), BiFunction<Throwable, Int, ExceptionWithRetry> { throwable, i ->
                        val currentRetry = i.toInt()

                        // Only an HTTP 503 is retried. It is tried again at most three times, with
                        // delays of the one_second resource times 1, 2 and 3 milliseconds. The
                        // fourth 503 gets retry number 4 and fails. Any other error fails at once.
                        if (throwable is RetrofitException &&
                                (throwable.kind as? RetrofitException.Kind.HTTP)?.response?.code() == 503) {
                            ExceptionWithRetry(currentRetry, throwable)
                        } else {
                            // fail immediately!!!
                            ExceptionWithRetry(-1, throwable)
                        }
                    }).flatMap { exWithRetry ->
                        // fail immediately
                        if (exWithRetry.retryCount < 0) {
                            // Returning an error Flowable from retryWhen ends the scan with this
                            // error.
                            Flowable.error<Throwable>(exWithRetry!!.throwable!!)
                        } else if (exWithRetry.retryCount > 3) {
                            Flowable.error<Throwable>(exWithRetry.throwable!!)
                        } else {
                            val retryDelay: Long = DrarinexApplication.getAppContext().resources
                                    .getInteger(R.integer.one_second).toLong() * exWithRetry.retryCount // backoff linearly...

                            // When the timer fires, the upstream is subscribed again, which
                            // repeats the whole scan.
                            Flowable.timer(retryDelay, TimeUnit.MILLISECONDS)
                        }
                    }
                }
                .doOnDispose {
                    // Runs when a scan is cancelled by startScan, addCamera or removeCamera, so
                    // the spinner stops and the list is drawn from the current rows.
                    this.scanDisposable = null
                    swipeLayout.isRefreshing = false
                    updateViews()
                }
                .compose(this.applyMaybeAnimations())
                .subscribe({ cameras ->
                    this.scanDisposable = null
                    // Only a successful scan replaces the rows; errors and empty results keep the
                    // rows that were already there.
                    swipeLayout.isRefreshing = false

                    cameraResults.clear()
                    cameraResults.addAll(cameras)
                    updateViews()
                }, { error ->
                    this.scanDisposable = null
                    // The rows are redrawn before the message is shown, so the list still matches
                    // cameraResults after a failure.
                    swipeLayout.isRefreshing = false
                    updateViews()

                    try {
                        val hubError = hubAPIClient.parseError(error)

                        showError(hubError.message)
                    } catch (e: Throwable) {
                        LogUtils.logErrorWithCause(logTag, e.message, e)
                    }
                }, {
                    this.scanDisposable = null
                    // An empty result means the hub gave no data, so it is reported as the device
                    // being offline.
                    swipeLayout.isRefreshing = false
                    showError(R.string.HUB_DEVICE_OFFLINE_ERROR)
                    updateViews()
                })
    }


    /**
     * The progress bar appears only in mode 0; in mode 1 the continue button shows its own loading
     * state. In both modes the list is locked while a request runs.
     */
    private fun setLoading(loading: Boolean) {
        if (mode == 0) {
            this.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        } else {
            this.progressBar.visibility = View.GONE
        }

        this.listAdapter.setLocked(loading)
        this.continueButton.setIsLoading(loading)
    }


    /**
     * Runs only after the user confirms removal in mode 0.
     */
    private fun removeCamera(cameraResult: CameraResultListAdapter.CameraResult) {
        // The scan is cancelled first, so a result that arrives late cannot overwrite the row
        // being changed.
        if (scanDisposable != null && !scanDisposable!!.isDisposed) {
            scanDisposable!!.dispose()
            scanDisposable = null
        }

        setLoading(true)

        hubAPIClient
                .removeCamera(nvrId, cameraResult.cameraId)
                .compose(this.applyCompletableDefaultAnimations())
                .subscribe({
                    setLoading(false)
                    // The paired flag changes only after the hub confirms, and the row is redrawn
                    // from it.
                    cameraResult.paired = false

                    val index = listAdapter.indexOfResult(cameraResult)

                    this.listAdapter.notifyItemChanged(index)
                    updateSelectionState()
                }) { error ->
                    setLoading(false)

                    // On failure the paired flag stays set, so redrawing the row turns its switch
                    // back on.
                    val index = listAdapter.indexOfResult(cameraResult)

                    this.listAdapter.notifyItemChanged(index)
                    updateSelectionState()

                    LogUtils.logErrorWithCause(logTag, error.message, error)

                    try {
                        val hubError = hubAPIClient.parseError(error)

                        showError(hubError.message)
                    } catch (e: Throwable) {
                        LogUtils.logErrorWithCause(logTag, e.message, e)
                    }
                }
    }


    /**
     * The switch has already moved to off; the hub is only called if the user confirms.
     */
    private fun confirmRemoval(cameraResult: CameraResultListAdapter.CameraResult) {
        val dialogFrag = AlertChoiceDialogFragment.newInstance(
            0,
            getString(R.string.title_camera_removal),
            getString(R.string.message_camera_removal),
            getString(R.string.remove_button),
            getString(R.string.cancel_button))

        // Any choice other than the positive button redraws the list, which puts the switch back
        // on.
        dialogFrag.setClickListener { _, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                removeCamera(cameraResult)
            } else {
                updateViews()
            }
        }

        // Dismissing the dialog also redraws the list, for the same reason.
        dialogFrag.setCancelListener { dialog ->
            updateViews()
        }

        // The dialog is attached to the child fragment manager, so it belongs to this fragment.
        dialogFrag.showSafely(childFragmentManager, "confirm deletion", mStateWillLoss)
    }


    override fun onRefresh() {
        startScan()
    }


    /**
     * Pairs one camera in mode 0 as soon as its switch is turned on, sending the credentials
     * stored for it.
     */
    private fun addCamera(cameraResult: CameraResultListAdapter.CameraResult) {
        if (scanDisposable != null && !scanDisposable!!.isDisposed) {
            scanDisposable!!.dispose()
            scanDisposable = null
        }

        val camera = dbAdapter.getCamera(cameraResult.cameraId)

        // A camera not stored locally has no credentials to send, so nothing is requested and its
        // row is redrawn unpaired.
        camera?.let {
            setLoading(true)

            hubAPIClient
                    .addCamera(nvrId, cameraResult.cameraId, camera.cameraUser, camera.cameraPass)
                    .compose(this.applyMaybeAnimations())
                    .subscribe({ _ ->
                        setLoading(false)
                        // The row is marked paired only after the request succeeds, so a failed
                        // add leaves the flag off and the redraw turns the switch off again.
                        cameraResult.paired = true

                        val index = listAdapter.indexOfResult(cameraResult)

                        this.listAdapter.notifyItemChanged(index)
                        updateSelectionState()
                    }) { error ->
                        setLoading(false)

                        // On failure the row is redrawn from its unchanged paired flag.
                        val index = listAdapter.indexOfResult(cameraResult)

                        this.listAdapter.notifyItemChanged(index)
                        updateSelectionState()

                        LogUtils.logErrorWithCause(logTag, error.message, error)

                        try {
                            val hubError = hubAPIClient.parseError(error)

                            showError(hubError.message)
                        } catch (e: Throwable) {
                            LogUtils.logErrorWithCause(logTag, e.message, e)
                        }
                    }
        } ?: this.listAdapter.notifyItemChanged(listAdapter.indexOfResult(cameraResult))
    }

    /**
     * Hub requests deliver on the main thread and stop once the fragment is destroyed.
     */
    private fun <T : Any> applySingleAnimations(): SingleTransformer<T, T> = bindSingleUntilDestroy()

    /**
     * The Maybe form of the same binding, used by the scan and by single adds.
     */
    private fun <T : Any> applyMaybeAnimations(): MaybeTransformer<T, T> = bindMaybeUntilDestroy()

    /**
     * The Completable form of the same binding, used by removals.
     */
    private fun applyCompletableDefaultAnimations(): CompletableTransformer = bindCompletableUntilDestroy()

    /**
     * The adapter gets its dependencies from the same component as the fragment.
     */
    private fun injectAdapter(adapter: CameraResultListAdapter) {
        val drarinexApp = activity!!.application as DrarinexApplication
        drarinexApp.drarinexComponent.inject(adapter)
    }

    companion object {

        val logTag: String = LogUtils.makeLogTag(HubCameraScanFragment::class.java)

        /**
         * mode defaults to 0, which pairs each camera as soon as it is toggled.
         */
        fun newInstance(nvrId: String, mode: Int = 0) : HubCameraScanFragment {
            val returnFragment = HubCameraScanFragment()
            // The values are passed as arguments, where onCreate reads them back.
            returnFragment.arguments = HubCameraScanFragmentArgs.Builder(nvrId, mode).build().toBundle()

            return returnFragment
        }
    }
}
