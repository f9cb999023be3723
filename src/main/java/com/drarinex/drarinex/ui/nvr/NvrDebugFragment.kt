/*
 * Shows a debug screen for one hub record, identified by the nvrId argument, and keeps a WebRTC
 * connection attempt to it running while the screen is resumed. The hub record is read from
 * DBAdapter into nvr, and bindNvrDetails renders it into labels and one row per camera. Lifecycle
 * order matters: onCreate reads nvrId and gets a PeerConnectionClient, onActivityCreated loads nvr
 * and builds eventWrapper, onStart binds the details, onResume calls startConnection, and onPause
 * and onDestroy release the connection. HubAPIClient requests (status refresh, rename, camera
 * toggle, job cancel) are tied to the fragment's life with the bind helpers. A successful change
 * ends in requestStatusUpdate, which reloads nvr from the database and rebinds.
 */
package com.drarinex.drarinex.ui.nvr

import android.app.AlertDialog
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SwitchCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.drarinex.drarinex.R
import com.drarinex.drarinex.fragments.AlertEditTextDialogFragment
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.net.nvr.HubAPIClient
import com.drarinex.drarinex.net.nvr.responses.CancelJobResponse
import com.drarinex.drarinex.nvrwebrtc.PeerEventWrapper
import com.drarinex.drarinex.nvrwebrtc.RestSignalClient
import com.drarinex.drarinex.ui.BaseActivity
import com.drarinex.drarinex.utils.DateUtils
import com.drarinex.drarinex.utils.DimensionUtils
import com.drarinex.data.db.DBAdapter
import com.drarinex.data.db.nvr.Nvr
import com.drarinex.webrtc.PeerConnectionClient

import io.reactivex.MaybeObserver
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import org.webrtc.EglBase
import org.webrtc.IceCandidate
import org.webrtc.StatsReport

/**
 * PeerConnectionEvents callbacks change webRTCText through View.post, so the text change runs on
 * the UI thread whichever thread delivers the callback.
 */
class NvrDebugFragment : InjectedFragment(), SwipeRefreshLayout.OnRefreshListener, PeerConnectionClient.PeerConnectionEvents {

    /**
     * Created in onActivityCreated; startConnection reads it, so calling startConnection before
     * that point makes the lateinit access throw.
     */
    private lateinit var eventWrapper: PeerEventWrapper

    /**
     * A pull gesture calls onRefresh and then requestStatusUpdate. The spinner is switched off
     * again by bindNvrDetails or by the refresh error handler.
     */
    @BindView(R.id.fragment_nvr_details_swipe)
    lateinit var swipeLayout: SwipeRefreshLayout

    @BindView(R.id.fragment_nvr_details_name_text)
    lateinit var nameText: TextView

    /**
     * Clickable row that opens the rename dialog. It is disabled while a rename request is pending
     * and re-enabled on both success and failure.
     */
    @BindView(R.id.fragment_nvr_details_name_item)
    lateinit var nameItem: View

    /**
     * Emptied and filled again on every bindNvrDetails call.
     */
    @BindView(R.id.fragment_nvr_details_cameras_container)
    lateinit var camerasContainer: LinearLayout

    @BindView(R.id.fragment_nvr_details_updated_text)
    lateinit var updatedText: TextView

    @BindView(R.id.fragment_nvr_details_id_text)
    lateinit var idText: TextView

    @BindView(R.id.fragment_nvr_details_status_text)
    lateinit var statusText: TextView

    @BindView(R.id.fragment_nvr_details_network_type_text)
    lateinit var networkTypeText: TextView

    @BindView(R.id.fragment_nvr_details_local_ip_text)
    lateinit var ipText: TextView

    @BindView(R.id.fragment_nvr_details_local_port_text)
    lateinit var portText: TextView

    @BindView(R.id.fragment_nvr_details_mac_text)
    lateinit var macText: TextView

    @BindView(R.id.fragment_nvr_details_manufacturer_text)
    lateinit var manufacturerText: TextView

    @BindView(R.id.fragment_nvr_details_model_text)
    lateinit var modelText: TextView

    @BindView(R.id.fragment_nvr_details_serial_text)
    lateinit var serialText: TextView

    @BindView(R.id.fragment_nvr_details_app_version_text)
    lateinit var appVersionText: TextView

    @BindView(R.id.fragment_nvr_details_jobs_text)
    lateinit var jobsText: TextView

    /**
     * Holds the retry and cancel-all buttons. It is shown only after a connection error and hidden
     * again when one of its buttons is pressed.
     */
    @BindView(R.id.fragment_nvr_debug_retry_item)
    lateinit var webRTCRetryItem: View

    @BindView(R.id.fragment_nvr_debug_text)
    lateinit var webRTCText: TextView

    /**
     * Its label and click listener are replaced by showRetryButton or showJobInProgressPrompt,
     * depending on which error ended the connection attempt.
     */
    @BindView(R.id.fragment_nvr_debug_retry_button)
    lateinit var webRTCRetry: Button

    /**
     * Made visible only by showJobInProgressPrompt; showRetryButton hides it.
     */
    @BindView(R.id.fragment_nvr_debug_cancel_all_button)
    lateinit var webRTCCancelAll: Button

    @Inject
    internal lateinit var dbAdapter: DBAdapter

    @Inject
    internal lateinit var hubAPIClient: HubAPIClient

    @Inject
    internal lateinit var connectivityManager: ConnectivityManager

    @Inject
    internal lateinit var client: RestSignalClient

    /**
     * Becomes null in releaseConnection and is fetched again in onResume. While it is null,
     * startConnection only logs and records the time; it opens nothing.
     */
    private var peerConnectionClient: PeerConnectionClient? = null

    /**
     * Holds only the openConnection subscription, set in its onSubscribe. The other requests rely
     * on the bind helpers instead of this field.
     */
    internal var disposable: Disposable? = null
    /**
     * Reset on every startConnection and passed to eventWrapper as the start time of that attempt.
     */
    private var lastConnectTime: Long = 0

    /**
     * Assigned in onCreate from the fragment arguments. If no arguments were supplied it stays
     * unset, and any later read throws.
     */
    internal lateinit var nvrId: String
    /**
     * Null when the database has no record for nvrId. In that case bindNvrDetails only stops the
     * spinner and sets the title.
     */
    private var nvr: Nvr? = null

    /**
     * Renders the current nvr into the views. It stops the refresh spinner first, so every
     * successful refresh ends here.
     */
    internal fun bindNvrDetails() {
        swipeLayout.isRefreshing = false
        activity?.setTitle(R.string.nvr_details_title)

        nvr?.let { nvr ->
            idText.text = nvr.id
            // Uses the fixed label "Acme Hub" when the record has no name.
            nameText.text = if (nvr.name != null) nvr.name else "Acme Hub"
            statusText.text = if (nvr.isOnline) "Online" else "Offline"

            // Clearing the container first keeps repeated binds, such as one per refresh, from
            // stacking duplicate rows.
            camerasContainer.removeAllViews()
            // With no cameras, a single placeholder row reading "Pair camera" is added, with
            // status, progress, switch and info button hidden. This row gets no bottom margin.
            if (nvr.cameras.size == 0) {
                val inflater = LayoutInflater.from(activity)

                val itemView = inflater.inflate(R.layout.item_nvr_debug_camera, camerasContainer, false)
                val holder = CameraViewHolder(itemView)

                holder.nameText.text = "Pair camera"
                holder.statusText.visibility = View.GONE
                holder.recordProgress.visibility = View.GONE
                holder.recordSwitch.visibility = View.GONE
                holder.infoButton.visibility = View.GONE

                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                camerasContainer.addView(itemView, params)
            } else {
                for (camera in nvr.cameras) {
                    val inflater = LayoutInflater.from(activity)

                    val itemView = inflater.inflate(R.layout.item_nvr_debug_camera, camerasContainer, false)
                    val holder = CameraViewHolder(itemView)

                    holder.nameText.text = camera.name

                    holder.recordProgress.visibility = View.INVISIBLE
                    holder.recordSwitch.visibility = View.VISIBLE
                    // The listener is cleared before isChecked is set from the data, so that check
                    // change reaches no listener. The real listener is attached only afterwards.
                    holder.recordSwitch.setOnCheckedChangeListener(null)
                    holder.recordSwitch.isChecked = camera.shouldRecord()

                    // The video, info and switch listeners come from
                    // NvrDebugFragmentBindViewInlinedLetLambda1,
                    // NvrDebugFragmentBindViewInlinedLetLambda2 and
                    // NvrDebugFragmentBindViewInlinedLetLambda3. Each receives the row's camera
                    // and this fragment, and the switch listener also gets the holder.
                    holder.videoButton.setOnClickListener(NvrDebugFragmentBindViewInlinedLetLambda1(camera, this@NvrDebugFragment))
                    holder.infoButton.setOnClickListener(NvrDebugFragmentBindViewInlinedLetLambda2(camera, this@NvrDebugFragment))
                    holder.recordSwitch.setOnCheckedChangeListener(NvrDebugFragmentBindViewInlinedLetLambda3(camera, holder, this@NvrDebugFragment))

                    // The first matching condition wins. For example, shouldRecord true,
                    // isRecording false, isOnline true and isAuthenticated false gives "Auth
                    // error". Recording disabled shows "Disabled" whatever the other flags are.
                    val statusTextString = if (!camera.shouldRecord()) "Disabled" else if (camera.isRecording) "Recording" else if (!camera.isOnline) "Offline" else if (!camera.isAuthenticated) "Auth error" else "Not recording"
                    holder.statusText.text = statusTextString

                    val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    // A 1 dp bottom margin leaves a thin gap between real camera rows.
                    params.bottomMargin = DimensionUtils.dpToPx(1)
                    camerasContainer.addView(itemView, params)
                }
            }

            networkTypeText.text = nvr.networkType
            ipText.text = nvr.localIp
            portText.text = nvr.localPort
            macText.text = nvr.macAddress
            manufacturerText.text = nvr.manufacturer
            modelText.text = nvr.model
            serialText.text = nvr.serial
            appVersionText.text = nvr.appVersion
            // Shows the update time relative to now. A null update time shows "Offline" regardless
            // of nvr.isOnline.
            if (nvr.updated != null) {
                updatedText.text = "Updated " + DateUtils.formatRelativeTime(context, System.currentTimeMillis(), nvr.updated.time)
            } else {
                updatedText.text = "Offline"
            }
        }
    }

    /**
     * Asks the client to close after a 1000 ms delay and drops the reference, so onResume must
     * fetch a client again. Because both fields are nulled, a second call (onPause and then
     * onDestroy) does nothing.
     */
    private fun releaseConnection() {
        peerConnectionClient?.let {
            it.delayClose(1000, TimeUnit.MILLISECONDS)
            peerConnectionClient = null
        }
        // The subscription from openConnection is stored here, so disposing it stops delivery of
        // connection events to a fragment that is being paused or destroyed.
        disposable?.let {
            if (!it.isDisposed) it.dispose()
            disposable = null
        }
    }

    /**
     * Pushes the jobs list for the same nvrId. The cast requires the host activity to be a
     * BaseActivity; otherwise it throws ClassCastException.
     */
    private fun openJobsScreen() {
        val fragment = NvrJobsFragment.newInstance(nvrId)
        (activity as BaseActivity).pushFragment(fragment, HubCameraScanFragment.logTag)
    }

    /**
     * Replaces nvr with the database copy, which may be null if no record exists.
     */
    internal fun loadNvr() {
        nvr = dbAdapter.getNvr(nvrId)
    }

    /**
     * Shows the spinner, asks the hub to refresh its status, then fetches the hub with getNvr. The
     * result itself is ignored: the screen is redrawn from the database through loadNvr and
     * bindNvrDetails. On error only the spinner stops, and no message is shown.
     */
    internal fun requestStatusUpdate() {
        swipeLayout.isRefreshing = true
        hubAPIClient.requestStatusUpdate(nvrId)
                .flatMap { hubAPIClient.getNvr(nvrId) }
                .compose(bindMaybeUntilDestroy())
                .subscribe(Consumer {
                    loadNvr()
                    bindNvrDetails()
                }, Consumer { throwable -> swipeLayout.setRefreshing(false) })
    }

    /**
     * Requires nvr to be loaded, because the !! throws when it is null. The current name pre-fills
     * the edit field.
     */
    private fun showRenameDialog() {
        val nvr = nvr!!
        val dialogFragment = AlertEditTextDialogFragment.newInstance("Rename Hub",
                nvr.name,
                "Name",
                getString(R.string.save),
                getString(R.string.cancel))
        dialogFragment.setOnClickListener(DialogInterface.OnClickListener { dialog, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // Disabling the row stops a second rename dialog from being opened while this
                // request is pending.
                nameItem.isEnabled = false
                val newName = dialogFragment.editText.text.toString()
                hubAPIClient.changeHubName(nvrId, newName)
                        .compose(bindMaybeUntilDestroy())
                        .subscribe(Consumer {
                            nameItem.isEnabled = true
                            // A status refresh follows a successful rename, so the new name
                            // appears only after the database reload.
                            requestStatusUpdate()
                        }, Consumer { throwable ->
                            nameItem.isEnabled = true
                            Toast.makeText(context, "Failed to change name", Toast.LENGTH_LONG).show()
                            Log.e(TAG, "Failed to change nvr name", throwable)
                        })
            }
        })
        val fm = childFragmentManager
        dialogFragment.showSafely(fm, "p2p port", mStateWillLoss)
    }

    override fun onFragmentReady() {
        (activity!!.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    /**
     * Gives the event wrapper its own injected dependencies from the same application component.
     */
    private fun injectEventWrapper(wrapper: PeerEventWrapper) {
        (activity!!.application as DrarinexApplication).drarinexComponent.inject(wrapper)
    }

    /**
     * Starts a connection attempt, and can run again from the retry and job-cancel buttons. It
     * logs, stamps the start time into lastConnectTime and eventWrapper, and points client at
     * nvrId. It then opens the connection only if a PeerConnectionClient is held.
     */
    fun startConnection() {
        eventWrapper.logDebug(getString(R.string.debug_starting_clint, nvrId))
        lastConnectTime = System.currentTimeMillis()
        eventWrapper.setStartTime(lastConnectTime)

        client.setNvrId(nvrId)
        peerConnectionClient?.let {
            // The final argument, 10000, is passed through unchanged. Because of observeOn, the
            // observer methods below run on the main thread and can touch views directly.
            it.openConnection(context, eventWrapper, client, nvrId, 10000)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<EglBase> {
                        override fun onSubscribe(d: Disposable) {
                            // Keeping the Disposable lets releaseConnection stop delivery when the
                            // fragment pauses.
                            disposable = d
                        }

                        override fun onNext(eglBase: EglBase) {
                            // we have successfully connected
                            webRTCText.text = "control channel open"
                        }

                        override fun onError(e: Throwable) {
                            webRTCText.text = "connection error"
                            val drarinexHubError = hubAPIClient.parseError(e)
                            // A parsed error code of "JobInProgress" with a jobId shows the cancel
                            // prompt. "JobInProgress" without info or jobId leaves only the
                            // "connection error" text, with no button. Any other code, or no code
                            // at all, logs the error and offers a retry.
                            if (drarinexHubError.errorInfo?.code != null) {
                                val errorMsg = drarinexHubError.errorInfo.code
                                when (errorMsg) {
                                    "JobInProgress" -> if (drarinexHubError.errorInfo.info != null && drarinexHubError.errorInfo.info.jobId != null) {
                                        webRTCText.text = "another JobInProgress"
                                        showJobInProgressPrompt(drarinexHubError.errorInfo.info.jobId)
                                    }
                                    else -> {
                                        Log.e(TAG, e.message, e)
                                        showRetryButton()
                                    }
                                }
                            } else {
                                Log.e(TAG, e.message, e)
                                showRetryButton()
                            }
                        }

                        override fun onComplete() {

                        }
                    })
        }
    }

    /**
     * Posting to the view keeps the UI work on the main thread. The retry button's listener is
     * replaced, the cancel-all button is hidden, and a tap hides the row and calls startConnection
     * again.
     */
    fun showRetryButton() {
        webRTCRetry.post {
            webRTCRetryItem.visibility = View.VISIBLE
            webRTCCancelAll.visibility = View.GONE
            webRTCRetry.text = "retry connection"
            webRTCRetry.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    webRTCRetryItem.visibility = View.GONE
                    startConnection()
                }
            })
        }
    }

    /**
     * Rewires both buttons for a hub that is busy with jobId. Each button hides the row, asks for
     * confirmation, cancels one job or all jobs, and reconnects only when the cancel succeeds. A
     * failed cancel shows an alert with the exception message.
     */
    fun showJobInProgressPrompt(jobId: String) {
        webRTCRetry.post {
            webRTCRetryItem.visibility = View.VISIBLE
            webRTCCancelAll.visibility = View.VISIBLE
            webRTCRetry.text = "cancel job and reconnect"
            webRTCRetry.setOnClickListener(View.OnClickListener {
                // INVISIBLE keeps the row's space in the layout while the dialog is shown. After
                // "cancel" the row stays hidden.
                webRTCRetryItem.visibility = View.INVISIBLE

                AlertDialog.Builder(context)
                        .setTitle("Job In Progress")
                        .setMessage("Would you like to stop current job and start streaming?")
                        .setCancelable(true)
                        .setPositiveButton(R.string.ok) { dialogInterface, _ ->
                            dialogInterface.cancel()

                            // Cancelling a single job goes through bindMaybeUntilDestroy, so its
                            // result is dropped once the fragment is gone. startConnection
                            // then runs on the main thread because of observeOn.
                            hubAPIClient.cancelJob(nvrId, jobId)
                                    .compose(bindMaybeUntilDestroy())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(object : MaybeObserver<CancelJobResponse> {
                                        override fun onSubscribe(d: Disposable) {

                                        }

                                        override fun onSuccess(cancelJobResponse: CancelJobResponse) {
                                            startConnection()
                                        }

                                        override fun onComplete() {

                                        }

                                        override fun onError(e: Throwable) {
                                            // handle error
                                            AlertDialog.Builder(context)
                                                    .setTitle(getText(R.string.exception_default_title_generic))
                                                    .setMessage(e.message)
                                                    .setCancelable(false)
                                                    .setPositiveButton(R.string.ok) { dialog, _ -> dialog.cancel() }
                                                    .create()
                                                    .show()
                                        }
                                    })
                        }
                        .setNegativeButton("cancel") { dialog, _ -> dialog.cancel() }
                        .create()
                        .show()
            })

            webRTCCancelAll.text = "cancel all jobs and reconnect"
            webRTCCancelAll.setOnClickListener(View.OnClickListener {
                webRTCRetryItem.visibility = View.INVISIBLE
                AlertDialog.Builder(context)
                        .setTitle("Job In Progress")
                        .setMessage("Would you like to stop all jobs and start streaming?")
                        .setCancelable(true)
                        .setPositiveButton(R.string.ok) { dialogInterface, _ ->
                            dialogInterface.cancel()
                            // The returned list is not inspected. Any success, including an empty
                            // list, leads straight to startConnection.
                            hubAPIClient.cancelAllJob(nvrId)
                                    .compose(bindMaybeUntilDestroy())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(object : MaybeObserver<List<CancelJobResponse>> {
                                        override fun onSubscribe(d: Disposable) {
                                        }

                                        override fun onSuccess(cancelJobResponses: List<CancelJobResponse>) {
                                            startConnection()
                                        }

                                        override fun onComplete() {

                                        }

                                        override fun onError(e: Throwable) {
                                            // handle error
                                            AlertDialog.Builder(context)
                                                    .setTitle(getText(R.string.exception_default_title_generic))
                                                    .setMessage(e.message)
                                                    .setCancelable(false)
                                                    .setPositiveButton(R.string.ok) { dialog, _ -> dialog.cancel() }
                                                    .create()
                                                    .show()
                                        }
                                    })
                        }
                        .setNegativeButton("cancel") { dialog, _ -> dialog.cancel() }
                        .create()
                        .show()
            })
        }
    }

    /**
     * Reads nvrId from the arguments written by newInstance and gets the shared client instance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
        val arguments = arguments
        if (arguments != null) {
            nvrId = arguments.getString(ARG_NVR_ID)
        }

        // The client comes from PeerConnectionClient.getInstance(). After onPause releases it,
        // onResume fetches it again.
        peerConnectionClient = PeerConnectionClient.getInstance()
    }

    /**
     * Loads nvr before onStart binds it. The wrapper is built with the application context and
     * this fragment as its event target, then injected.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        nvr = dbAdapter.getNvr(nvrId)
        eventWrapper = PeerEventWrapper(TAG, activity!!.applicationContext, this)
        injectEventWrapper(eventWrapper)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentView = inflater.inflate(R.layout.fragment_nvr_v3_debug, container, false)
        ButterKnife.bind(this, contentView)
        swipeLayout.setOnRefreshListener(this)
        swipeLayout.setColorSchemeResources(R.color.drarinex_purple,
                R.color.drarinex_gray,
                R.color.blue)
        webRTCText.text = "disconnected"
        return contentView
    }

    /**
     * Reloading from the database on every start lets changes made on other screens show up when
     * returning here.
     */
    override fun onStart() {
        super.onStart()
        loadNvr()
        bindNvrDetails()
    }

    /**
     * onPause nulls peerConnectionClient, so it is fetched again here before each new connection
     * attempt.
     */
    override fun onResume() {
        super.onResume()
        if (peerConnectionClient == null) {
            peerConnectionClient = PeerConnectionClient.getInstance()
        }

        // Now start connection
        startConnection()
    }

    /**
     * Releasing before super.onPause stops connection events from reaching views while the
     * fragment is leaving the foreground.
     */
    override fun onPause() {
        releaseConnection()
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Usually a no-op, because onPause has already released everything.
     */
    override fun onDestroy() {
        releaseConnection()
        super.onDestroy()
    }

    override fun onRefresh() {
        requestStatusUpdate()
    }

    /**
     * Swaps the switch for a progress spinner while the request runs. On success,
     * requestStatusUpdate rebuilds every camera row, and the new rows show the switch again.
     * Errors go to NvrDebugFragmentEnableCameraClosure2 with the holder and this fragment.
     */
    internal fun enableCamera(cameraId: String, enable: Boolean, holder: CameraViewHolder) {
        holder.recordProgress.visibility = View.VISIBLE
        holder.recordSwitch.visibility = View.INVISIBLE
        hubAPIClient.updateCamera(nvrId, cameraId, null, null, enable)
                .compose(bindCompletableUntilDestroy())
                .subscribe(object : Action {
                    override fun run() {
                        requestStatusUpdate()
                    }
                }, NvrDebugFragmentEnableCameraClosure2(holder, this))
    }

    override fun onSignalConnectionOpen() {
        webRTCText.post { }
    }

    override fun onSignalConnectionClosed() {
        webRTCText.post { }
    }

    override fun onSignalConnectionError(description: String, error: Throwable?) {

    }

    override fun onControlChannelOpen() {
        webRTCText.post { }
    }

    override fun onIceCandidate(iceCandidate: IceCandidate) {

    }

    override fun onIceCandidatesRemoved(iceCandidates: Array<IceCandidate>) {

    }

    /**
     * These four callbacks write the latest signalling stage into webRTCText. The observer in
     * startConnection writes to the same view, so whichever write runs last is what stays on
     * screen.
     */
    override fun onIceConnected() {
        webRTCText.post(object : Runnable {
            override fun run() {
                webRTCText.text = "ice connected"
            }
        })
    }

    override fun onIceDisconnected() {
        webRTCText.post(object : Runnable {
            override fun run() {
                webRTCText.text = "ice disconnected"
            }
        })
    }

    override fun onAnswerSent() {
        webRTCText.post(object : Runnable {
            override fun run() {
                webRTCText.text = "sending answer"
            }
        })
    }

    override fun onOfferReceived() {
        webRTCText.post(object : Runnable {
            override fun run() {
                webRTCText.text = "offer received"
            }
        })
    }

    override fun onPeerConnectionStatsReady(reports: Array<StatsReport>) {

    }

    @OnClick(R.id.fragment_nvr_details_name_item)
    internal fun onNameClick() {
        showRenameDialog()
    }

    @OnClick(R.id.fragment_nvr_details_jobs_item)
    internal fun onJobsClick() {
        openJobsScreen()
    }

    /**
     * Binds one camera row's views with ButterKnife. Some IDs match the fragment's own, but the
     * lookup is limited to the row view passed in, so each holder finds its own row's children.
     */
    class CameraViewHolder(view: View) {

        @BindView(R.id.fragment_nvr_details_name_text)
        lateinit var nameText: TextView

        @BindView(R.id.fragment_nvr_details_status_text)
        lateinit var statusText: TextView

        @BindView(R.id.item_nvr_camera_progress)
        lateinit var recordProgress: ProgressBar

        @BindView(R.id.item_nvr_camera_record_switch)
        lateinit var recordSwitch: SwitchCompat

        @BindView(R.id.item_nvr_camera_info_button)
        lateinit var infoButton: ImageButton


        @BindView(R.id.item_nvr_camera_video_button)
        lateinit var videoButton: ImageButton

        init {
            ButterKnife.bind(this, view)
        }
    }

    companion object {
        private const val ARG_NVR_ID = "nvrId"

        /**
         * Used as the log tag and passed to PeerEventWrapper.
         */
        val TAG = NvrDebugFragment::class.java.simpleName

        /**
         * Stores nvrId under ARG_NVR_ID; onCreate reads it back from there, so fragments created
         * without this method have no nvrId.
         */
        fun newInstance(nvrId: String): NvrDebugFragment {
            val fragment = NvrDebugFragment()
            val args = Bundle()
            args.putString(ARG_NVR_ID, nvrId)
            fragment.arguments = args

            return fragment
        }
    }
}
