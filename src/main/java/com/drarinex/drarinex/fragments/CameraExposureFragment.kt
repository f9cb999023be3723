/*
 * Lets the user pick one of three exposure modes for a camera and sends that choice to the camera.
 * Each click maps to a mode number of 0, 1 or 2. setExposure reconnects through FoscamAPIManager,
 * sends a CGI command built from a string resource, and handles the reply on the main thread.
 * While a request runs, setProcessing shows the progress bar and disables the three choices, and
 * requestInFlight records the request so that onStop leaves them disabled. The camera record is
 * read from DBAdapter once and then kept in camera.
 */
package com.drarinex.drarinex.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast

import butterknife.BindView
import butterknife.BindViews
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import butterknife.ViewCollections

import com.drarinex.drarinex.R
import com.drarinex.drarinex.common.ErrorParser
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.tool.livestream.ConnectionFoscam
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.drarinex.utils.ViewUtils
import com.drarinex.data.db.DBAdapter
import com.drarinex.data.db.model.Camera
import com.drarinex.domain.DrarinexPreferences

import io.reactivex.Maybe
import io.reactivex.MaybeObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function

import javax.inject.Inject

class CameraExposureFragment : InjectedFragment() {

    /**
     * Read from the arguments in onCreate and stays null when there are none; it is passed
     * unchanged to both getCamera and reconnect.
     */
    private var cameraId: String? = null
    @Inject lateinit var mDBAdapter: DBAdapter
    @Inject lateinit var preferences2: DrarinexPreferences
    @Inject lateinit var mFoscamAPIManager: FoscamAPIManager

    /**
     * These three choices are disabled together while a request runs and enabled together
     * afterwards.
     */
    @BindViews(R.id.exposure50_view, R.id.exposure60_view, R.id.exposure_outdoor_view)
    lateinit var disabledIfProcessing: MutableList<View>

    @BindView(R.id.progress_bar_exposure)
    lateinit var mProgressBar: ProgressBar

    private var camera: Camera? = null

    /**
     * Non-null only between onCreateView and onDestroyView, so setProcessing uses it to tell
     * whether the bound views can be touched.
     */
    private var unbinder: Unbinder? = null

    /**
     * Set at the start of setExposure and cleared by each of the three terminal callbacks; onStop
     * reads it.
     */
    private var requestInFlight = false

    companion object {

        val LOG_TAG: String = LogUtils.makeLogTag(CameraExposureFragment::class.java)

        private const val ARGS_CAMERA_ID = "cameraId"

        /**
         * The id is stored under ARGS_CAMERA_ID so that onCreate can read it back from the
         * arguments.
         */
        internal fun newInstance(cameraId: String?): CameraExposureFragment {
            val fragment = CameraExposureFragment()
            val arguments = Bundle()
            arguments.putString(ARGS_CAMERA_ID, cameraId)
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Queries the database only while camera is null, so later calls do nothing; a null result
     * leaves it null and the next call retries.
     */
    private fun loadCamera() {
        if (camera == null) {
            camera = mDBAdapter.getCamera(cameraId)
        }
    }

    private fun setProcessing(processing: Boolean) {
        // A result that arrives after onDestroyView unbound the views has nothing to change.
        if (unbinder == null) return
        mProgressBar.visibility = if (processing) View.VISIBLE else View.GONE
        if (processing) {
            ViewCollections.run(disabledIfProcessing, ViewUtils.DISABLE)
        } else {
            ViewCollections.run(disabledIfProcessing, ViewUtils.ENABLE)
        }
    }

    /**
     * Mode numbers are 60 Hz = 0, 50 Hz = 1 and outdoor = 2; onSuccess uses the same mapping to
     * pick the toast label.
     */
    @OnClick(R.id.exposure60_view)
    internal fun onExposure60Click() {
        setExposure(0)
    }

    @OnClick(R.id.exposure50_view)
    internal fun onExposure50Click() {
        setExposure(1)
    }

    @OnClick(R.id.exposure_outdoor_view)
    internal fun onExposureOutdoorClick() {
        setExposure(2)
    }

    /**
     * Sets requestInFlight and disables the choices, then reconnects and sends the command with
     * exposure substituted into the resource string; exactly one of onSuccess, onError or
     * onComplete clears the busy state again.
     */
    private fun setExposure(exposure: Int) {
        requestInFlight = true
        setProcessing(true)
        mFoscamAPIManager.reconnect(cameraId)
                .flatMap(Function<ConnectionFoscam, Maybe<Int>> { connectionFoscam ->
                    if (!isAdded) {
                        // Once the fragment is detached, getString would throw, so the chain ends
                        // empty and goes to onComplete without sending anything.
                        return@Function Maybe.empty()
                    }
                    mFoscamAPIManager
                            .callCgi(connectionFoscam, getString(R.string.foscam_api_set_exposure_drarinex, exposure))
                })
                // The camera answers on a background thread; the toast and the choices need the
                // main thread.
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindMaybeUntilDestroy())
                .subscribe(object : MaybeObserver<Int> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    // The reply value t is ignored; the captured exposure chooses the label, so 0
                    // gives 60 Hz, 1 gives 50 Hz and 2 falls to outdoor.
                    override fun onSuccess(t: Int) {
                        requestInFlight = false
                        val exposureType: String
                        when (exposure) {
                            0 -> exposureType = getString(R.string.CAMERA_EXPOSURE_VALUE_60_HZ)
                            1 -> exposureType = getString(R.string.CAMERA_EXPOSURE_VALUE_50_HZ)
                            else -> exposureType = getString(R.string.CAMERA_EXPOSURE_VALUE_OUTDOOR)
                        }
                        Toast.makeText(activity,
                                getString(R.string.exposure_mode_updated, exposureType),
                                Toast.LENGTH_SHORT)
                                .show()
                        setProcessing(false)
                        loadCamera()
                    }

                    override fun onError(e: Throwable) {
                        requestInFlight = false
                        // Any exception from reloading, resetting the views or parsing the error
                        // is logged rather than escaping the observer.
                        try {
                            loadCamera()
                            setProcessing(false)
                            val errorDTO = ErrorParser.parseError(e)
                            showError(errorDTO.message)
                        } catch (ex: Throwable) {
                            LogUtils.logErrorWithCause(LOG_TAG, ex.message, ex)
                        }

                    }

                    // Reached when reconnect or the detached check yields nothing, so no toast is
                    // shown.
                    override fun onComplete() {
                        requestInFlight = false
                        setProcessing(false)
                        loadCamera()
                    }
                })
    }

    protected override fun onFragmentReady() {
        (activity!!.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        loadCamera()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        val args = arguments
        if (args != null) {
            cameraId = args.getString(ARGS_CAMERA_ID)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_camera_exposure, container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs while the views are still bound, before unbind clears unbinder.
        setProcessing(false)
        unbinder?.unbind()
        unbinder = null
    }

    override fun onResume() {
        super.onResume()
        loadCamera()
        if (camera == null) {
            camera = mDBAdapter.getCamera(cameraId)
        }
    }

    override fun onStart() {
        super.onStart()
        activity?.setTitle(R.string.combo_fly_light_frequency)
    }

    /**
     * While a request is running, the choices and the progress bar stay busy until its callback
     * clears them.
     */
    override fun onStop() {
        super.onStop()
        if (!requestInFlight) {
            setProcessing(false)
        }
    }
}
