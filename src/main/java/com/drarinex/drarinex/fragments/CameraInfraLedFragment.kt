/*
 * Shows and changes a camera's infrared LED setting, which has three choices: automatic, forced
 * off and forced on. Two flags hold the setting: infraLedMode true means automatic, and otherwise
 * infraLedState means on or off; loadCamera turns these into a single visible tick. Each resume
 * reads both values from the camera with updateInfraLedState, and each click writes both with
 * updateInfraLedConfig. Both methods reconnect through FoscamAPIManager, zip two calls, change the
 * flags only when both calls succeed, and post view work to handler. The choices are disabled
 * while a request runs.
 */
package com.drarinex.drarinex.fragments

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import butterknife.BindView
import butterknife.BindViews
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.ViewCollections

import com.drarinex.drarinex.R
import com.drarinex.drarinex.common.ErrorParser
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.tool.livestream.ConnectionFoscam
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.drarinex.utils.ViewUtils
import com.drarinex.data.repository.CameraRepository
import com.drarinex.domain.DrarinexPreferences
import com.drarinex.domain.entities.CameraEntity
import com.daltavia.sdk.DevState

import io.reactivex.Maybe
import io.reactivex.MaybeObserver
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class CameraInfraLedFragment : InjectedFragment() {

    /**
     * Read from the arguments in onCreate and passed unchanged to getCamera and reconnect.
     */
    private var cameraId: String? = null
    @Inject lateinit var cameraRepository: CameraRepository
    @Inject lateinit var preferences3: DrarinexPreferences
    @Inject lateinit var mFoscamAPIManager: FoscamAPIManager

    @BindViews(R.id.infraAuto, R.id.infraOff, R.id.infraOn)
    lateinit var disabledIfProcessing: MutableList<View>

    @BindView(R.id.autoTick)
    lateinit var mAutoTick: View

    @BindView(R.id.offTick)
    lateinit var mOffTick: View

    @BindView(R.id.onTick)
    lateinit var mOnTick: View

    private var camera: CameraEntity? = null

    /**
     * Start from the newInstance arguments and are replaced by the camera's values after each
     * successful read or write.
     */
    private var infraLedMode: Boolean = false
    private var infraLedState: Boolean = false

    /**
     * Binds the same three tick views as mAutoTick, mOffTick and mOnTick, so that loadCamera can
     * hide all of them in one call.
     */
    @BindViews(R.id.autoTick, R.id.offTick, R.id.onTick)
    lateinit var visibles: MutableList<View>

    /**
     * The chains use subscribeOn(Schedulers.io()) and no observeOn, so callbacks may arrive off
     * the main thread; posting here runs the view work on the looper of the thread that created
     * the fragment.
     */
    private val handler = Handler()

    companion object {

        val LOG_TAG: String = LogUtils.makeLogTag(CameraInfraLedFragment::class.java)

        private const val ARG_CAMERA_ID = "camera_id"
        private const val ARG_INFRA_LED_STATE = "infra_led_state"
        private const val ARG_INFRA_LED_MODE = "infra_led_mode"

        // The two booleans seed the ticks shown before the camera is first read.
        internal fun newInstance(cameraId: String?, infraLedState: Boolean, infraLedMode: Boolean): CameraInfraLedFragment {
            val fragment = CameraInfraLedFragment()
            val arguments = Bundle()
            arguments.putString(ARG_CAMERA_ID, cameraId)
            arguments.putBoolean(ARG_INFRA_LED_STATE, infraLedState)
            arguments.putBoolean(ARG_INFRA_LED_MODE, infraLedMode)
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * The camera is loaded lazily, as in the exposure screen; the ticks are redrawn on every call.
     */
    private fun loadCamera() {
        if (camera == null) {
            camera = cameraRepository.getCamera(cameraId)
        }

        // Hiding all three ticks first leaves exactly one visible: mode true shows auto whatever
        // the state, mode false with state true shows on, and both false shows off.
        ViewCollections.run(visibles, ViewUtils.HIDE)
        if (infraLedMode) {
            mAutoTick.visibility = View.VISIBLE
        } else {
            if (infraLedState) {
                mOnTick.visibility = View.VISIBLE
            } else {
                mOffTick.visibility = View.VISIBLE
            }
        }
    }

    private fun setProcessing(processing: Boolean) {
        if (processing) {
            ViewCollections.run(disabledIfProcessing, ViewUtils.DISABLE)
        } else {
            ViewCollections.run(disabledIfProcessing, ViewUtils.ENABLE)
        }
    }

    @OnClick(R.id.infraAuto)
    internal fun onInfraAutoClick() {
        // Keeps the current LED state, so only the mode changes; the off and on clicks also clear
        // automatic mode.
        updateInfraLedConfig(true, infraLedState)
    }

    @OnClick(R.id.infraOff)
    internal fun onInfraOffClick() {
        updateInfraLedConfig(false, false)
    }

    @OnClick(R.id.infraOn)
    internal fun onInfraOnClick() {
        updateInfraLedConfig(false, true)
    }

    /**
     * The parameter shadows the field, so the zipper writes the field through the qualified this.
     */
    private fun updateInfraLedConfig(auto: Boolean, infraLedState: Boolean) {
        setProcessing(true)
        mFoscamAPIManager.reconnect(cameraId)
                .flatMap(Function<ConnectionFoscam, Maybe<Any>> { connectionFoscam ->
                    Maybe.zip(
                            mFoscamAPIManager
                                    .setInfraLed(connectionFoscam, infraLedState),
                            mFoscamAPIManager
                                    .setInfraLedAuto(connectionFoscam, auto), BiFunction<Int, Int, Any> { _, _ ->
                        this@CameraInfraLedFragment.infraLedState = infraLedState
                        // The flags change only inside the zipper, which runs only when both
                        // writes succeed, so a failed write leaves the old values in place.
                        infraLedMode = auto
                        Any()
                    })

                })
                .subscribeOn(Schedulers.io())
                .compose(bindMaybeUntilDestroy())
                .subscribe(object : MaybeObserver<Any> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onSuccess(o: Any) {
                        handler.post {
                            setProcessing(false)
                            loadCamera()
                        }
                    }

                    // loadCamera redraws the ticks from the unchanged flags, which moves the
                    // selection back to the last known setting.
                    override fun onError(e: Throwable) {
                        handler.post {
                            try {
                                loadCamera()
                                setProcessing(false)
                                val errorDTO = ErrorParser.parseError(e)
                                showError(errorDTO.message)
                            } catch (ex: Throwable) {
                                LogUtils.logErrorWithCause(LOG_TAG, ex.message, ex)
                            }
                        }

                    }

                    // Reached when reconnect yields nothing; the flags are unchanged.
                    override fun onComplete() {
                        handler.post {
                            setProcessing(false)
                            loadCamera()
                        }
                    }
                })
    }

    protected override fun onFragmentReady() {
        (activity!!.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Draws the ticks from the argument flags before any reply from the camera arrives.
        loadCamera()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        val args = arguments
        if (args != null) {
            cameraId = args.getString(ARG_CAMERA_ID)
            infraLedMode = args.getBoolean(ARG_INFRA_LED_MODE)
            infraLedState = args.getBoolean(ARG_INFRA_LED_STATE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_camera_infra_led, container, false)
        ButterKnife.bind(this, view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        setProcessing(false)
    }

    override fun onResume() {
        super.onResume()
        loadCamera()
        if (camera == null) {
            camera = cameraRepository.getCamera(cameraId)
        }
        // The camera's current LED values are requested again on every resume.
        updateInfraLedState()
    }

    /**
     * Disables the choices, then reads the device state and the LED config in parallel through
     * zip; the flags are set only if both reads succeed.
     */
    private fun updateInfraLedState() {
        setProcessing(true)
        mFoscamAPIManager.reconnect(cameraId)
                .flatMap(Function<ConnectionFoscam, Maybe<Any>> { connectionFoscam ->
                    Maybe.zip(
                            mFoscamAPIManager
                                    .getDevState(connectionFoscam),
                            mFoscamAPIManager
                                    .getInfraLedConfig(connectionFoscam),
                            BiFunction<DevState, Int, Any> { devState, infraLedConfig ->
                                // LED state 1 means on; config 0 means automatic mode
                                infraLedState = devState.infraLedState == 1
                                // For example, a device state of 1 with a config of 0 sets both
                                // flags true, so loadCamera shows the auto tick.
                                infraLedMode = infraLedConfig == 0
                                Any()
                            })
                })
                .subscribeOn(Schedulers.io())
                .compose(bindMaybeUntilDestroy())
                .subscribe(object : MaybeObserver<Any> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onSuccess(o: Any) {
                        handler.post {
                            loadCamera()
                            setProcessing(false)
                        }
                    }

                    // Resetting the views is posted, while error parsing and showError run
                    // immediately on the thread that delivered the error.
                    override fun onError(e: Throwable) {
                        handler.post {
                            setProcessing(false)
                            loadCamera()
                        }
                        try {
                            val errorDTO = ErrorParser.parseError(e)
                            showError(errorDTO.message)
                        } catch (ex: Throwable) {
                            LogUtils.logErrorWithCause(LOG_TAG, ex.message, ex)
                        }

                    }

                    // Only re-enables the choices; the ticks are not redrawn because the flags did
                    // not change.
                    override fun onComplete() {
                        handler.post { setProcessing(false) }
                    }
                })
    }

    override fun onStart() {
        super.onStart()
        activity?.setTitle(R.string.combo_fly_enable_night_vision)
    }

    override fun onStop() {
        super.onStop()
        // Unlike the exposure screen, this re-enables the choices even while a request is still
        // running.
        setProcessing(false)
    }
}
