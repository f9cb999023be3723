/*
 * Shows a camera's preset points as a list and lets the user choose what the camera does at
 * start-up: go to one named preset or to the home position. newInstance stores the camera id and
 * preset names as arguments, and onCreate reads them back. onResume first draws the list from the
 * current fields, then asks the camera for its start-up mode and preset and draws it again.
 * Tapping a row or the home entry writes new values to the camera. The shared fields startUpMode
 * and startUpPresetName are set inside the zip or result callbacks, and the list is then rebuilt
 * on the main thread.
 */
package com.drarinex.drarinex.fragments

import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.drarinex.drarinex.R
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.data.repository.CameraRepository
import com.drarinex.domain.DrarinexPreferences
import com.drarinex.domain.entities.CameraEntity
import com.squareup.otto.Bus
import io.reactivex.Maybe
import io.reactivex.MaybeObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class StartPresetPointsFragment : InjectedFragment() {
    @Inject
    lateinit var mFoscamAPIManager: FoscamAPIManager

    @Inject
    lateinit var mBus: Bus

    @Inject
    lateinit var cameraRepository: CameraRepository

    @Inject
    override lateinit var preferences: DrarinexPreferences

    @BindView(R.id.progress)
    lateinit var mProgressBar: ProgressBar

    @BindView(R.id.camera_preset_list)
    lateinit var mPresetPointListLayout: LinearLayout

    @BindView(R.id.start_up_home_position_indicator)
    lateinit var mHomePositionStartUpIndicator: ImageView

    /**
     * Read from the arguments in onCreate; it stays null if the fragment was created without
     * arguments.
     */
    private var cameraId: String? = null
    /**
     * Loaded from the repository on the first list refresh and then kept, so later refreshes do
     * not query the repository again.
     */
    private var camera: CameraEntity? = null
    /**
     * updatePresetPointList dereferences this with !!, so the names argument must be present
     * before onResume runs.
     */
    private var presetPointNames: Array<String>? = null
    private var startUpPresetName: String? = null
    /**
     * Starts as UNKNOWN_STATE, which is neither home nor preset. Before the first fetch, the home
     * indicator is therefore hidden and, with startUpPresetName null, no row is marked.
     */
    private var startUpMode: Int? = UNKNOWN_STATE


    /**
     * One holder per inflated row. It binds the row's views, hides the delete button, and keeps
     * the row's name so a tap can set that preset as the start-up point.
     */
    inner class ViewHolder(itemView: View, private val presetName: String) {

        @BindView(R.id.camera_preset_schema_text)
        lateinit var presetPointName: TextView

        @BindView(R.id.camera_preset_point_start_up_indicator)
        lateinit var startUpIndicator: ImageView

        @BindView(R.id.camera_preset_point_item_delete_btn)
        lateinit var deletePresetPoint: ImageView

        init {
            ButterKnife.bind(this, itemView)
            deletePresetPoint.visibility = View.GONE

            // updatePresetPointList sets this visibility again right after the holder is built.
            startUpIndicator.visibility = View.VISIBLE
        }

        @OnClick(R.id.camera_preset_point_item_touchable_area)
        internal fun onPresetPointItemClicked() {
            setStartUpPresetPoint(presetName)
        }
    }

    /**
     * Rebuilds the whole list on every call from presetPointNames and the current start-up fields.
     */
    private fun updatePresetPointList() {
        if (camera == null) {
            camera = cameraRepository.getCamera(cameraId)
        }

        // The home indicator is shown only when the mode equals SELFTEST_STARTUP_HOMEPOS.
        if (startUpMode != SELFTEST_STARTUP_HOMEPOS) {
            mHomePositionStartUpIndicator.visibility = View.GONE
        } else {
            mHomePositionStartUpIndicator.visibility = View.VISIBLE
        }

        // Clearing the layout first stops repeated refreshes from adding duplicate rows.
        mPresetPointListLayout.removeAllViews()
        for (modeToName in presetPointNames!!) {
            // The row is inflated with no parent, so its layoutParams is usually null and the
            // fallback below is used.
            val itemView = LayoutInflater.from(activity).inflate(R.layout.list_item_camera_preset_point, null)
            val holder = ViewHolder(itemView, modeToName)
            holder.presetPointName.text = modeToName

            // A row is marked only when the mode is not home and its name matches the stored one.
            // Example: mode 2, stored name "A", names ["A","B"] marks only A. With mode 1, no row
            // is marked.
            if (startUpMode != SELFTEST_STARTUP_HOMEPOS && TextUtils.equals(modeToName, startUpPresetName)) {
                holder.startUpIndicator.visibility = View.VISIBLE
            } else {
                holder.startUpIndicator.visibility = View.GONE
            }

            var layout = itemView.layoutParams as? LinearLayout.LayoutParams
            if (layout == null) {
                layout = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            // Adds a 1 dp gap above each row, converted to pixels; at density 2.0 this gives 2 px.
            layout.topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics).toInt()
            mPresetPointListLayout.addView(itemView, layout)
        }

    }


    /**
     * Connects, then reads the mode and the preset point together. zip emits only if both reads
     * succeed. If either read completes empty, only the progress bar is hidden and the list is not
     * redrawn.
     */
    private fun fetchStartUpState() {

        setProgressVisible(true)

        mFoscamAPIManager!!
                .connect(cameraId)
                .flatMap { connection ->
                    val selfTestModeMaybe = mFoscamAPIManager!!.getSelfTestMode(connection)
                    val presetSelfTestMaybe = mFoscamAPIManager!!.getSelfTestPoint(connection)

                    Maybe
                            .zip(selfTestModeMaybe, presetSelfTestMaybe,
                                    BiFunction { selfTestMode, presetSelfTestPoint ->
                                        startUpMode = selfTestMode
                                        startUpPresetName = presetSelfTestPoint
                                        Any()
                                    })

                }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(object : MaybeObserver<Any> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    // Redraws with the values just fetched, then hides the progress bar.
                    override fun onSuccess(o: Any) {
                        updatePresetPointList()
                        setProgressVisible(false)
                    }

                    // On failure, the list is redrawn with whatever values the fields already
                    // hold.
                    override fun onError(e: Throwable) {
                        setProgressVisible(false)
                        updatePresetPointList()
                    }

                    override fun onComplete() {
                        setProgressVisible(false)
                    }
                })
    }

    /**
     * Writes both the preset mode and the chosen name to the camera. Each field changes only if
     * its own write reports true.
     */
    private fun setStartUpPresetPoint(presetPointName: String) {
        setProgressVisible(true)
        mFoscamAPIManager!!
                .connect(cameraId)
                .flatMap { connection ->
                    val selfTestModeMaybe = mFoscamAPIManager!!.setSelfTestMode(connection, SELFTEST_STARTUP_PRESET)
                    val presetSelfTestPointMaybe = mFoscamAPIManager!!.setPresetPointSelfTest(connection, presetPointName)
                    Maybe
                            .zip(selfTestModeMaybe, presetSelfTestPointMaybe,
                                    BiFunction { success1, success2 ->
                                        if (success1)
                                            // With partial success, such as the mode write true
                                            // and the name write false, the mode becomes 2 while
                                            // the old name stays, so the old row stays marked.
                                            startUpMode = SELFTEST_STARTUP_PRESET
                                        if (success2)
                                            startUpPresetName = presetPointName
                                        Any()
                                    })
                }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(object : MaybeObserver<Any> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onSuccess(o: Any) {
                        updatePresetPointList()
                        setProgressVisible(false)
                    }

                    override fun onError(e: Throwable) {
                        setProgressVisible(false)
                        updatePresetPointList()
                    }

                    override fun onComplete() {
                        setProgressVisible(false)
                    }

                })
    }

    /**
     * The parameter is a mode value, not a name. Only the mode is written to the camera;
     * startUpPresetName is kept as it is.
     */
    private fun moveToPresetPoint(modeToName: Int) {

        setProgressVisible(true)
        mFoscamAPIManager!!
                .connect(cameraId)
                .flatMap { connection ->
                    mFoscamAPIManager!!.setSelfTestMode(
                            connection,
                            modeToName)
                }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(object : MaybeObserver<Any> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onSuccess(o: Any) {
                        // The value emitted by setSelfTestMode is cast to Boolean here.
                        handleResult(o as Boolean)
                    }

                    private fun handleResult(result: Boolean) {
                        // The mode is stored only when the camera reports success.
                        if (result)
                            startUpMode = modeToName
                        updatePresetPointList()
                        setProgressVisible(false)
                    }


                    override fun onError(e: Throwable) {
                        setProgressVisible(false)
                        updatePresetPointList()
                    }

                    override fun onComplete() {
                        setProgressVisible(false)
                    }

                })
    }

    override fun onFragmentReady() {
        val drarinexComponent = (activity!!.application as DrarinexApplication).drarinexComponent

        drarinexComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(false)

        // With no arguments, cameraId and presetPointNames both stay null.
        val bundle = arguments
        if (bundle != null) {
            cameraId = bundle.getString(BUNDLE_CAMERA_ID)
            presetPointNames = bundle.getStringArray(BUNDLE_PRESET_POINT_Names)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_camera_preset_points,
                container, false)

        ButterKnife.bind(this, view)

        return view
    }

    @OnClick(R.id.camera_preset_point_home_position)
    internal fun onHomePositionClicked() {
        moveToPresetPoint(SELFTEST_STARTUP_HOMEPOS)
    }

    override fun onPause() {
        super.onPause()

        // Any exception from unregistering is swallowed so the pause continues.
        try {
            mBus!!.unregister(this)
        } catch (ignored: Exception) {
        }

    }

    override fun onResume() {
        super.onResume()

        try {
            // Pairs with the unregister in onPause, so the fragment is on the bus only while
            // resumed.
            mBus!!.register(this)
        } catch (ignored: Exception) {
        }


        // Draws right away from the current fields, then refreshes from the camera. The second
        // draw happens in the fetch callbacks.
        updatePresetPointList()
        fetchStartUpState()
    }

    override fun onStart() {
        super.onStart()
        val titleResId = R.string.preset_points_manage
        // Sets the activity title on every start, if the fragment is attached to an activity.
        activity?.setTitle(titleResId)
    }

    private fun setProgressVisible(visible: Boolean) {
        mProgressBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {

        internal val logTag = LogUtils.makeLogTag(StartPresetPointsFragment::class.java)

        /**
         * These keys are shared by newInstance, which writes them, and onCreate, which reads them.
         */
        private val BUNDLE_CAMERA_ID = "camera_id"
        private val BUNDLE_PRESET_POINT_Names = "preset_point_names"

        // Start-up modes of the camera's self test
        private const val UNKNOWN_STATE = -1
        /**
         * Only this value shows the home indicator and hides every row mark.
         */
        private const val SELFTEST_STARTUP_HOMEPOS = 1
        private const val SELFTEST_STARTUP_PRESET = 2


        /**
         * Null values are stored as they are. A null name array makes the first list refresh fail
         * on its !!.
         */
        fun newInstance(cameraId: String?, presetPointNames: Array<String>?): StartPresetPointsFragment? {
            val cameraPresetFragment = StartPresetPointsFragment()

            val args = Bundle()
            args.putString(BUNDLE_CAMERA_ID, cameraId)
            args.putStringArray(BUNDLE_PRESET_POINT_Names, presetPointNames)
            cameraPresetFragment.arguments = args
            return cameraPresetFragment
        }
    }

}
