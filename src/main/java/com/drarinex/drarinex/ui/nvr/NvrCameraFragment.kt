/*
 * Shows one camera paired to an NVR hub and lets the user switch its recording on or off or unpair
 * it. onCreate reads nvrId and cameraId from the arguments. onStart reads the camera from the
 * local database and fills the views. Pull-to-refresh, and every successful recording change,
 * fetch the NVR through HubAPIClient, then reread the database and rebind. Whenever the code sets
 * the record switch itself, it detaches the switch listener first, so only user taps send updates;
 * network subscriptions are bound to the destroy lifecycle.
 */
package com.drarinex.drarinex.ui.nvr

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SwitchCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.drarinex.drarinex.R
import com.drarinex.drarinex.fragments.AlertChoiceDialogFragment
import com.drarinex.drarinex.fragments.ProgressDialogFragment
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.net.nvr.HubAPIClient
import com.drarinex.drarinex.ui.BaseActivity
import com.drarinex.data.db.DBAdapter
import com.drarinex.data.db.nvr.NvrCamera

import io.reactivex.disposables.Disposable

import javax.inject.Inject

class NvrCameraFragment : InjectedFragment(), SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.swipe_refresh_layout)
    lateinit var swipeLayout: SwipeRefreshLayout
    @BindView(R.id.idText)
    lateinit var idText: TextView
    @BindView(R.id.nameText)
    lateinit var nameText: TextView
    @BindView(R.id.statusText)
    lateinit var statusText: TextView
    @BindView(R.id.recordSwitch)
    lateinit var recordSwitch: SwitchCompat
    @BindView(R.id.macText)
    lateinit var macText: TextView
    @BindView(R.id.ipText)
    lateinit var ipText: TextView
    @BindView(R.id.portText)
    lateinit var portText: TextView
    @BindView(R.id.uidText)
    lateinit var uidText: TextView
    @BindView(R.id.recordProgress)
    lateinit var recordProgress: ProgressBar
    @BindView(R.id.manufacturerText)
    lateinit var manufacturerText: TextView
    @BindView(R.id.modelText)
    lateinit var modelText: TextView

    @Inject
    lateinit var hubAPIClient: HubAPIClient
    @Inject
    lateinit var dbAdapter: DBAdapter

    /**
     * Assigned only in onCreate when arguments exist; reading either one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var nvrId: String
    private lateinit var cameraId: String
    /**
     * Null when the database has no matching row; bindViews then only stops the spinner and sets
     * the title.
     */
    private var nvrCamera: NvrCamera? = null
    private var unbinder: Unbinder? = null

    /**
     * Held as one field so the same instance can be detached and reattached around programmatic
     * isChecked changes.
     */
    private val recordSwitchListener = object: CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: CompoundButton, on: Boolean) {
            updateRecording(on)
        }
    }

    private fun bindViews() {
        swipeLayout.isRefreshing = false
        activity?.setTitle(R.string.nvr_camera_title)
        nvrCamera?.let { camera ->
            idText.text = camera.cameraId
            nameText.text = camera.name
            recordProgress.visibility = View.INVISIBLE
            recordSwitch.visibility = View.VISIBLE
            // Detach the listener so setting the checked state doesn't trigger an update
            recordSwitch.setOnCheckedChangeListener(null)
            recordSwitch.isChecked = camera.shouldRecord()
            recordSwitch.setOnCheckedChangeListener(recordSwitchListener)
            // The checks run in order, so offline wins over an auth error: a camera set to record
            // that is offline and unauthenticated shows "Offline". When recording is off, the
            // status is "Disabled" whatever the other flags say.
            statusText.text = if (camera.shouldRecord()) {
                if (camera.isRecording) "Recording"
                else if (!camera.isOnline) "Offline"
                else if (!camera.isAuthenticated) "Auth error"
                else "Not recording"
            } else {
                "Disabled"
            }
            // Network and hardware details come from a separate camera record keyed by cameraId;
            // if none exists, these fields keep their previous text.
            dbAdapter.getCamera(camera.cameraId)?.let {
                macText.text = it.macAddress
                ipText.text = it.localIp
                portText.text = it.localPort
                manufacturerText.text = it.manufacturer
                modelText.text = it.model
                uidText.text = it.p2pUid
            }
        }
    }

    /**
     * Asks for confirmation first; unpairing starts only from the dialog's click callback.
     */
    private fun deleteCamera() {
        val dialog = AlertChoiceDialogFragment.newInstance(0, "Unpair Camera",
            "Unpair ${nvrCamera?.name} from your Hub?",
            this.getString(R.string.yes), this.getString(R.string.no))
        dialog.setClickListener(
        object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, i: Int) {
                // Only a click index of -1 starts the unpair; any other index leaves the camera
                // paired.
                if (i == -1) {
                    val progressDialog = ProgressDialogFragment.newInstance(0,
                        "Unpairing Camera",
                        "Unpairing ${nvrCamera?.name} from your Hub", 0, 0)
                    // The request is subscribed before the progress dialog is shown. The cancel
                    // listener captures this disposable, so cancelling the dialog disposes the
                    // request and neither callback runs.
                    val disposable: Disposable = hubAPIClient.removeCamera(nvrId, cameraId)
                        .compose(bindCompletableUntilDestroy())
                        .subscribe(
                            {
                                // On success the fragment is popped, because the camera no longer
                                // belongs to the hub.
                                progressDialog.dismissAllowingStateLoss()
                                (activity as BaseActivity).popFragment()
                            },
                            { throwable ->
                                progressDialog.dismissAllowingStateLoss()
                                Toast.makeText(context, "Failed to unpair ${nvrCamera?.name}", Toast.LENGTH_LONG).show()
                                Log.e(TAG, "Failed to unpair nvr camera", throwable)
                            }
                        )
                    progressDialog.showSafely(childFragmentManager, "progress", mStateWillLoss)
                    progressDialog.isCancelable = true
                    progressDialog.setCancelableOnTouch(false)
                    progressDialog.setCancelListener(object : DialogInterface.OnCancelListener {
                        override fun onCancel(di: DialogInterface) {
                            disposable.dispose()
                        }
                    })
                }
            }
        })
        dialog.showSafely(childFragmentManager, "deleteNvrCamera", mStateWillLoss)
    }

    /**
     * Reads only local storage and may overwrite nvrCamera with null.
     */
    private fun loadNvrCamera() {
        nvrCamera = dbAdapter.getNvrCamera(nvrId, cameraId)
    }

    private fun fetchNvr() {
        swipeLayout.isRefreshing = true
        // The emitted NVR value is ignored; the screen is rebuilt from dbAdapter in loadNvrCamera
        // and bindViews.
        hubAPIClient.getNvr(nvrId).compose(bindMaybeUntilDestroy()).subscribe(
            { _ ->
                loadNvrCamera()
                bindViews()
            },
            { throwable ->
                swipeLayout.isRefreshing = false
                // This restores the switch in case the fetch was started by updateRecording, which
                // hid it behind the progress bar.
                recordProgress.visibility = View.INVISIBLE
                recordSwitch.visibility = View.VISIBLE
                Log.e(TAG, "Error fetching nvr", throwable)
            }
        )
    }

    /**
     * Fills hubAPIClient and dbAdapter, which onActivityCreated and onStart use, so injection has
     * to happen before those callbacks.
     */
    override fun onFragmentReady() {
        (activity!!.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Loads the camera early; onStart loads it again before binding anyway.
        nvrCamera = dbAdapter.getNvrCamera(nvrId, cameraId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Without arguments both ids stay uninitialized, and the later database and API calls
        // fail.
        arguments?.let { args ->
            nvrId = args.getString("nvrId")
            cameraId = args.getString("cameraId")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_nvr, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_nvr_camera, container, false)
        // The Unbinder is kept so onDestroyView can release the bound view fields.
        unbinder = ButterKnife.bind(this, v)

        swipeLayout.setOnRefreshListener(this)
        swipeLayout.setColorSchemeResources(
            R.color.colorAccent,
            R.color.colorPrimary,
            R.color.colorPrimaryDark)
        recordSwitch.setOnCheckedChangeListener(recordSwitchListener)

        return v
    }

    /**
     * Returning true for the unpair item consumes the click; other items go to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_unpair -> {
                deleteCamera()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Reloads and rebinds each time the fragment becomes visible, so the screen shows current
     * database state after returning to it.
     */
    override fun onStart() {
        super.onStart()
        loadNvrCamera()
        bindViews()
    }

    /**
     * Shows progress in place of the switch while the request runs. On success, fetchNvr's
     * bindViews brings the switch back with the refreshed state. The two nulls are passed through
     * to updateCamera unchanged.
     */
    private fun updateRecording(shouldRecord: Boolean) {
        recordProgress.visibility = View.VISIBLE
        recordSwitch.visibility = View.INVISIBLE
        hubAPIClient.updateCamera(nvrId, cameraId, null, null, shouldRecord)
            .compose(bindCompletableUntilDestroy())
            .subscribe({
                fetchNvr()
            }, { throwable ->
                recordProgress.visibility = View.INVISIBLE
                recordSwitch.visibility = View.VISIBLE
                // The revert is silent: turning recording on and failing sets the switch back to
                // off without sending a second update.
                recordSwitch.setOnCheckedChangeListener(null)
                recordSwitch.isChecked = !shouldRecord
                recordSwitch.setOnCheckedChangeListener(recordSwitchListener)
                Log.e(TAG, "Error changing camera config", throwable)
            })
    }

    override fun onRefresh() {
        fetchNvr()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulling the Unbinder after unbinding prevents a second unbind if the view is destroyed
        // again.
        unbinder?.unbind()
        unbinder = null
    }

    companion object {
        val TAG: String = NvrCameraFragment::class.java.simpleName

        /**
         * The argument keys must match the ones onCreate reads.
         */
        fun newInstance(nvrId: String, cameraId: String): NvrCameraFragment {
            val fragment = NvrCameraFragment()
            val args = Bundle()
            args.putString("nvrId", nvrId)
            args.putString("cameraId", cameraId)
            fragment.arguments = args
            return fragment
        }
    }
}
