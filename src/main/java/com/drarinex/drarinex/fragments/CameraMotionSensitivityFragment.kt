/*
 * Lets the user view and change one camera's motion detection sensitivity among five levels, each
 * a tappable row with a tick mark. The starting level comes from the fragment arguments, and each
 * resume refreshes it by reconnecting to the camera and reading the sensitivity on an io thread.
 * Tapping a row reads the camera's motion detection config, changes its sensitivity and writes it
 * back, falling back to the plain config if the extended one fails. Both flows disable the rows
 * while running, then re-enable them and redraw the ticks through the handler. The shared state is
 * motionSensitivity, which updateTicks reads to choose the visible tick.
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
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.drarinex.utils.ViewUtils
import com.drarinex.data.repository.CameraRepository
import com.drarinex.domain.DrarinexPreferences
import com.drarinex.domain.entities.CameraEntity
import io.reactivex.MaybeObserver
import io.reactivex.MaybeSource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager

class CameraMotionSensitivityFragment : InjectedFragment() {

    companion object {
        val logTag = LogUtils.makeLogTag(CameraMotionSensitivityFragment::class.java)

        /**
         * The argument keys must match the ones read back in onCreate, or the fragment starts with
         * no camera id and a sensitivity of -1.
         */
        fun newInstance(cameraId: String?, motionSensitivity: Int): CameraMotionSensitivityFragment {
            val arguments = Bundle()
            arguments.putString("camera_id", cameraId)
            arguments.putInt("motion_sensitivity", motionSensitivity)
            val fragment = CameraMotionSensitivityFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    @Inject
    lateinit var drarinexPreferences: DrarinexPreferences
    @Inject
    lateinit var cameraRepository: CameraRepository
    @BindViews(R.id.itemSensitivityLowest, R.id.itemSensitivityLower, R.id.itemSensitivityLow, R.id.itemSensitivityMedium, R.id.itemSensitivityHigh)
    lateinit var disabledIfProcessing: List<View>
    @BindView(R.id.highTick)
    lateinit var mHighTick: View
    @BindView(R.id.lowTick)
    lateinit var mLowTick: View
    @BindView(R.id.lowerTick)
    lateinit var mLowerTick: View
    @BindView(R.id.lowestTick)
    lateinit var mLowestTick: View
    @BindView(R.id.mediumTick)
    lateinit var mMediumTick: View
    @BindViews(R.id.lowestTick, R.id.lowerTick, R.id.lowTick, R.id.mediumTick, R.id.highTick)
    lateinit var ticks: List<View>
    @Inject
    lateinit var mFoscamAPIManager: FoscamAPIManager

    private var camera: CameraEntity? = null

    private var cameraId: String? = null

    private val handler = Handler()

    /**
     * -1 means not yet known; it matches no branch in updateTicks, so every tick stays hidden
     * until a real value arrives.
     */
    private var motionSensitivity = -1

    /**
     * Rows are disabled at once on the calling thread, but the result callbacks re-enable them
     * through the handler. The subscription's lifetime is left to bindMaybeUntilDestroy, since
     * onSubscribe keeps no disposable. An empty result only re-enables the rows and leaves the
     * ticks as they were.
     */
    private fun loadMotionSensitivity() {
        setViewsProcessing(true)
        mFoscamAPIManager.reconnect(cameraId)
                .flatMap { mFoscamAPIManager.getSensitivity(it) }
                .subscribeOn(Schedulers.io())
                .compose(bindMaybeUntilDestroy())
                .subscribe(object : MaybeObserver<Int> {
                    override fun onComplete() {
                        setProcessing(false)
                    }

                    // Ticks are redrawn with the last known value. If the error cannot be parsed
                    // into a message, the parse failure is logged and nothing is shown.
                    override fun onError(ex: Throwable) {
                        setProcessing(false)

                        refreshTicks()

                        try {
                            val drarinexApiExceptionResponse = ErrorParser.parseError(ex)

                            showError(drarinexApiExceptionResponse.message)
                        } catch (t: Throwable) {
                            LogUtils.logErrorWithCause(logTag, t.message, t)
                        }
                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    // The value is stored before refreshTicks posts, so the posted updateTicks
                    // draws the new level.
                    override fun onSuccess(sensitivity: Int) {
                        setSensitivity(sensitivity)

                        refreshTicks()

                        setProcessing(false)
                    }

                })
    }

    private fun refreshTicks() {
        // The load and update callbacks may run on the io thread, so the tick change is posted to
        // the handler, which belongs to the thread that built the fragment.
        handler.post {
            updateTicks()
        }
    }

    /**
     * The current config is read and written back with only the sensitivity changed, so the
     * camera's other detection settings are kept.
     */
    private fun setMotionSensitivity(sensitivity: Int) {
        setViewsProcessing(true)
        mFoscamAPIManager.reconnect(cameraId).flatMap { connection ->
            mFoscamAPIManager.getMotionDetectConfigExt(connection)
                    .flatMap { motionDetectConfig ->
                        motionDetectConfig.sensitivity[0] = sensitivity
                        // Only the first entry of the extended config's sensitivity array is
                        // replaced.
                        mFoscamAPIManager.setMotionDetectConfigExt(connection, motionDetectConfig)
                    }
                    // Fall back to the older motion detection config if the extended one fails
                    .onErrorResumeNext(Function<Throwable, MaybeSource<out Int>> {
                        // This runs when any step of the extended read or write fails, and then
                        // the plain config's single sensitivity field is set instead.
                        mFoscamAPIManager.getMotionDetectConfig(connection)
                                .flatMap { motionDetectConfig ->
                                    motionDetectConfig.sensitivity = sensitivity
                                    mFoscamAPIManager.setMotionDetectConfig(connection, motionDetectConfig)
                                }
                    })
        }
                .subscribeOn(Schedulers.io())
                .compose(this.bindMaybeUntilDestroy())
                .subscribe(object : MaybeObserver<Int> {
                    override fun onComplete() {

                        setProcessing(false)
                        refreshTicks()
                    }

                    override fun onError(ex: Throwable) {
                        try {

                            refreshTicks()
                            setProcessing(false)
                            val drarinexApiExceptionResponse = ErrorParser.parseError(ex)

                            // The message is shown through the handler, so it appears on the
                            // handler's thread and not on the io thread.
                            handler.post { showError(drarinexApiExceptionResponse.message) }
                        } catch (t: Throwable) {
                            LogUtils.logErrorWithCause(logTag, t.message, t)
                        }
                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    // Only a response code of 0 counts as applied. Example: tapping High sends 2;
                    // a reply of 0 sets motionSensitivity to 2 and shows the high tick, while any
                    // other code keeps the old tick.
                    override fun onSuccess(responseCode: Int) {
                        if (responseCode == 0)
                            setSensitivity(sensitivity)
                        setProcessing(false)
                        refreshTicks()
                    }

                })
    }

    /**
     * This is the posting variant of setViewsProcessing, for the callbacks that may run off the
     * handler's thread.
     */
    private fun setProcessing(processing: Boolean) {
        handler.post { setViewsProcessing(processing) }
    }

    private fun setSensitivity(value: Int) {
        motionSensitivity = value
    }

    private fun showError(message: CharSequence?) {
        showError(message?.toString())
    }

    private fun setViewsProcessing(isProcessing: Boolean) {
        if (isProcessing)
            ViewCollections.run(disabledIfProcessing, ViewUtils.DISABLE)
        else
            ViewCollections.run(disabledIfProcessing, ViewUtils.ENABLE)
    }

    /**
     * All five ticks are hidden first, so at most one is ever visible.
     */
    private fun updateTicks() {
        if (camera == null)
            camera = cameraRepository.getCamera(cameraId)
        ViewCollections.run(ticks, ViewUtils.HIDE)
        // The stored codes are not in ascending order of level: 4 is lowest, 3 lower, 0 low, 1
        // medium and 2 high. Example: a stored 0 shows the Low tick.
        when (motionSensitivity) {
            4 -> mLowestTick.visibility = View.VISIBLE
            3 -> mLowerTick.visibility = View.VISIBLE
            0 -> mLowTick.visibility = View.VISIBLE
            1 -> mMediumTick.visibility = View.VISIBLE
            2 -> mHighTick.visibility = View.VISIBLE
        }
    }

    /**
     * Injection must happen here, before onResume uses cameraRepository and mFoscamAPIManager.
     */
    override fun onFragmentReady() {
        val component = (activity!!.application as DrarinexApplication).drarinexComponent
        component.inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Draws the tick for the level passed in the arguments before any camera read finishes.
        updateTicks()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        val arguments = arguments
        if (arguments != null) {
            // A missing key gives -1, the same unknown state as the field's initial value.
            motionSensitivity = arguments.getInt("motion_sensitivity", -1)
            cameraId = arguments.getString("camera_id")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_choose_motion_sensitivity, container, false)
        // Binding must happen before updateTicks or setViewsProcessing touch the bound view lists.
        ButterKnife.bind(this, view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Rows are re-enabled so a request still running does not leave them disabled.
        setViewsProcessing(false)
    }

    override fun onResume() {
        super.onResume()
        // The known level is shown immediately, and loadMotionSensitivity then replaces it with
        // the camera's current value.
        updateTicks()
        if (camera == null) {
            camera = cameraRepository.getCamera(cameraId)
        }
        loadMotionSensitivity()
    }

    /**
     * Each click handler passes the same code that updateTicks maps to that row's tick.
     */
    @OnClick(R.id.itemSensitivityHigh)
    internal fun onSensitivityHighClick() {
        setMotionSensitivity(2)
    }

    @OnClick(R.id.itemSensitivityLow)
    internal fun onSensitivityLowClick() {
        setMotionSensitivity(0)
    }

    @OnClick(R.id.itemSensitivityLower)
    internal fun onSensitivityLowerClick() {
        setMotionSensitivity(3)
    }

    @OnClick(R.id.itemSensitivityLowest)
    internal fun onSensitivityLowestClick() {
        setMotionSensitivity(4)
    }

    @OnClick(R.id.itemSensitivityMedium)
    internal fun onSensitivityMediumClick() {
        setMotionSensitivity(1)
    }

    override fun onStart() {
        super.onStart()
        activity?.setTitle(R.string.foscam_motion_sensitivity_title)
    }

    override fun onStop() {
        super.onStop()
        // Re-enables the rows on stop, so a request that was still running when the fragment
        // stopped does not leave them disabled.
        setViewsProcessing(false)
    }
}
