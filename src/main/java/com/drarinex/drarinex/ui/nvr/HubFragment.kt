/*
 * Shows one hub record, found by the "nvrId" argument, and lets the user refresh its status with a
 * swipe, open its camera, rename and debug screens, or remove it from the account. On each resume
 * the hub is read from the local DBAdapter and drawn. A status request through HubAPIClient
 * follows, and when it succeeds the hub is read from the database again and redrawn. The cached
 * nvr field is shared state: it decides the screen title, which rows are visible and whether the
 * delete menu item appears. If the database no longer holds the hub, the fragment pops itself off
 * the host BaseActivity.
 */
package com.drarinex.drarinex.ui.nvr

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.drarinex.drarinex.R
import com.drarinex.drarinex.fragments.AlertChoiceDialogFragment
import com.drarinex.drarinex.fragments.ProgressDialogFragment
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.net.nvr.HubAPIClient
import com.drarinex.drarinex.ui.BaseActivity
import com.drarinex.drarinex.utils.DateUtils
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.data.db.DBAdapter
import com.drarinex.data.db.nvr.Nvr

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * Also acts as the SwipeRefreshLayout listener, so a pull-down gesture calls onRefresh.
 */
class HubFragment : InjectedFragment(), SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.swipe_container)
    lateinit var swipeLayout: SwipeRefreshLayout
    @BindView(R.id.cameras_item)
    lateinit var camerasItem: View
    @BindView(R.id.camera_text)
    lateinit var cameraText: TextView
    @BindView(R.id.camera_recording)
    lateinit var cameraRecording: TextView
    @BindView(R.id.hub_name_item)
    lateinit var hubNameItem: View
    @BindView(R.id.hub_name_text)
    lateinit var hubNameText: TextView
    @BindView(R.id.debug_item)
    lateinit var debugItem: View

    /**
     * These lateinit fields are filled only by the inject call in onFragmentReady, and reading
     * them before that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var hubAPIClient: HubAPIClient
    @Inject
    lateinit var dbAdapter: DBAdapter

    /**
     * nvrId comes from the arguments; nvr holds the last database read and is null until loadNvr
     * finds the hub.
     */
    private var nvrId: String? = null
    private var nvr: Nvr? = null
    /**
     * Keeps the ButterKnife binding so onDestroyView can release the view references.
     */
    private var unbinder: Unbinder? = null

    override fun onFragmentReady() {
        (activity!!.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setHasOptionsMenu(true)
        // arguments!! requires the Bundle that newInstance supplies; a missing key leaves nvrId
        // null, and the nvrId!! in refreshStatus then throws.
        nvrId = arguments!!.getString("nvrId")
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_hub, container, false)
        // Must run before swipeLayout is touched, because the lateinit view fields are only
        // assigned by this bind.
        unbinder = ButterKnife.bind(this, rootView)
        swipeLayout!!.setOnRefreshListener(this)
        swipeLayout!!.setColorSchemeResources(
                R.color.material_white,
                R.color.brand_drarinex_blue_light,
                R.color.brand_drarinex_blue_dark
        )
        return rootView
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.fragment_hub, menu)
        super.onCreateOptionsMenu(menu, inflater)
        // Delete is offered only once a hub is loaded; onPrepareOptionsMenu repeats this check
        // every time updateViews invalidates the menu.
        val item = menu.findItem(R.id.action_delete)
        item?.isVisible = nvr != null
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val item = menu.findItem(R.id.action_delete)
        item.isVisible = nvr != null
    }

    override fun onResume() {
        super.onResume()
        // Reading the database first lets updateViews draw the stored hub at once, before the
        // network refresh returns; if loadNvr pops the fragment, updateViews still runs with null
        // and hides the rows.
        loadNvr()
        updateViews()
        refreshStatus()
    }

    override fun onStop() {
        // Clears the spinner so it is not still showing when the fragment returns to the
        // foreground.
        swipeLayout!!.isRefreshing = false
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder?.unbind()
        unbinder = null
    }

    @OnClick(R.id.cameras_item)
    internal fun onCamerasItemClicked() {
        if (activity is BaseActivity) {
            // The rows that call these handlers are only made visible when nvr is non-null, which
            // is why the !! does not throw here; without a BaseActivity host a click does nothing.
            val nvr = nvr!!
            val fragment = HubCameraScanFragment.newInstance(nvr.id)
            (activity as BaseActivity).pushFragment(fragment, HubCameraScanFragment.logTag)
        }
    }

    @OnClick(R.id.debug_item)
    internal fun onDebugItemClicked() {
        if (activity is BaseActivity) {
            val nvr = nvr!!
            val fragment = NvrDebugFragment.newInstance(nvr.id)
            (activity as BaseActivity).pushFragment(fragment, NvrDebugFragment.TAG)
        }
    }

    @OnClick(R.id.hub_name_item)
    internal fun onHubNameItemClicked() {
        if (activity is BaseActivity) {
            val nvr = nvr!!
            val fragment = ChangeHubNameFragment.newInstance(nvr.id)
            (activity as BaseActivity).pushFragment(fragment, ChangeHubNameFragment.TAG)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_delete -> {
                deleteNvr(nvr)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun updateViews() {
        if (nvr == null) {
            activity?.setTitle(R.string.hub)
            camerasItem!!.visibility = View.GONE
            hubNameItem!!.visibility = View.GONE
            debugItem!!.visibility = View.GONE
        } else {
            // Both a null and an empty name fall back to the generic hub string.
            val title = if (TextUtils.isEmpty(nvr?.name)) getString(R.string.hub) else nvr!!.name
            activity?.setTitle(title)

            camerasItem!!.visibility = View.VISIBLE
            hubNameItem!!.visibility = View.VISIBLE

            //HubName
            val hubName = if (TextUtils.isEmpty(nvr?.name)) getString(R.string.hub) else nvr!!.name
            hubNameText!!.text = hubName

            //numCams
            val camList = nvr!!.cameras
            // A null or empty list gives no_cameras, one camera gives one_camera, and a list of 3
            // gives num_of_cameras formatted with "3".
            if (camList == null || camList.size == 0) {
                cameraText!!.setText(R.string.no_cameras)
            } else if (camList.size == 1) {
                cameraText!!.setText(R.string.one_camera)
            } else {
                cameraText!!.text = getString(R.string.num_of_cameras, camList.size.toString())
            }

            //Debug
            if (preferences.isDebugMode) {
                debugItem!!.visibility = View.VISIBLE
                // For an online hub, 4 cameras with 2 recording shows "2 cameras recording"; an
                // offline hub shows the time since its updated timestamp, or "Offline" if it has
                // none.
                if (nvr?.isOnline == true) {
                    val camList1 = nvr?.cameras
                    var numRecording = 0
                    if (camList1 != null) {
                        for (camera in camList1) {
                            if (camera.isRecording) {
                                numRecording++
                            }
                        }
                        cameraRecording!!.text = "$numRecording cameras recording"
                    } else {
                        cameraRecording!!.text = null
                    }
                } else {
                    val lastUpdate = nvr?.updated
                    if (lastUpdate != null) {
                        cameraRecording!!.text = "Last online " + DateUtils.formatRelativeTime(
                                context,
                                System.currentTimeMillis(),
                                lastUpdate.time
                        )
                    } else {
                        cameraRecording!!.text = "Offline"
                    }
                }
            } else {
                debugItem!!.visibility = View.GONE
            }
        }

        // Forces onPrepareOptionsMenu to run again, so the delete item follows the nvr just drawn.
        activity?.invalidateOptionsMenu()

    }

    /**
     * First shows a confirmation dialog. On the positive button it starts deleteDevice and shows a
     * progress dialog. Success dismisses the dialog and pops this screen, and failure shows a
     * toast and logs the error. bindCompletableUntilDestroy ties the request's lifetime to this
     * fragment.
     */
    private fun deleteNvr(nvr: Nvr?) {
        val dialog = AlertChoiceDialogFragment
                .newInstance(
                        0,
                        getString(R.string.remove_hub_title),
                        getString(R.string.remove_hub_message),
                        getString(R.string.yes_string),
                        getString(R.string.cancel)
                )
        val listener = DialogInterface.OnClickListener { dialog, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                val target = nvr!!
                // A null name falls back to a fixed label in the progress text, but the failure
                // toast uses target.name directly.
                val name = if (target.name != null) target.name else "Drarinex Hub"
                val progressDialogFragment = ProgressDialogFragment.newInstance(
                        0,
                        "Removing Hub",
                        "Removing $name from your account",
                        0,
                        0
                )
                // The subscription starts before the progress dialog is shown, and its disposable
                // is kept so the cancel listener below can stop the request.
                val disposable = hubAPIClient.deleteDevice(target.id)
                        .compose(bindCompletableUntilDestroy())
                        .subscribe(
                                Action {
                                    progressDialogFragment.dismissAllowingStateLoss()
                                    val activity = this.activity
                                    if (activity is BaseActivity) {
                                        // Popping is skipped while the activity is finishing,
                                        // because the back stack is being torn down anyway.
                                        if (!activity.isFinishing()) {
                                            activity.popFragment()
                                        }
                                    }
                                },
                                Consumer { throwable ->
                                    progressDialogFragment.dismissAllowingStateLoss()

                                    Toast.makeText(context, "Failed to remove " + target.name, Toast.LENGTH_LONG).show()
                                    Log.e(
                                            TAG,
                                            "Failed to remove nvr",
                                            throwable
                                    )
                                }
                        )
                progressDialogFragment.isCancelable = true
                progressDialogFragment.showSafely(childFragmentManager, "progress", mStateWillLoss)
                progressDialogFragment.setCancelableOnTouch(false)
                // With touch-outside cancelling turned off, only the dialog's own cancel path,
                // such as back, disposes the request.
                progressDialogFragment.setCancelListener(DialogInterface.OnCancelListener { disposable.dispose() })
            }
        }
        dialog.setClickListener(listener)
        dialog.showSafely(childFragmentManager, "deleteNvr", mStateWillLoss)
    }

    /**
     * Turns the spinner on and chains requestStatusUpdate into getNvr through flatMap, which
     * ignores the emitted id and fetches by nvrId. The work runs on the io scheduler and results
     * arrive on the main thread. On success the emitted hub is not used; the screen is redrawn
     * from the database. The view check skips UI work after the view is destroyed.
     */
    private fun refreshStatus() {
        swipeLayout!!.isRefreshing = true
        hubAPIClient
                .requestStatusUpdate(nvrId!!)
                .flatMap { id -> hubAPIClient.getNvr(nvrId) }
                .compose(bindMaybeUntilDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer {
                            if (view == null) return@Consumer
                            swipeLayout!!.isRefreshing = false
                            loadNvr()
                            updateViews()
                        },
                        Consumer { t ->
                            if (view != null) swipeLayout!!.isRefreshing = false
                            try {
                                // parseError can itself throw, so that failure is caught and
                                // logged rather than crashing the error handler.
                                val error = hubAPIClient.parseError(t)
                                showMessage(error.message)
                            } catch (t1: Throwable) {
                                LogUtils.logErrorWithCause(TAG, t1.message, t1)
                            }
                        }
                )
    }

    /**
     * Reloads from the database, and closes the screen when the record is gone, for example after
     * the hub has been removed elsewhere.
     */
    fun loadNvr() {
        nvr = dbAdapter!!.getNvr(nvrId)
        if (nvr == null) {
            closeFragment()
        }
    }

    private fun closeFragment() {
        (activity as? BaseActivity)?.popFragment()
    }

    override fun onRefresh() {
        refreshStatus()
    }

    companion object {
        val TAG: String = HubFragment::class.java.simpleName

        /**
         * Stores the id under "nvrId", the same key that onCreate reads back.
         */
        fun newInstance(nvrId: String): HubFragment {

            val args = Bundle()
            args.putString("nvrId", nvrId)
            val fragment = HubFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
