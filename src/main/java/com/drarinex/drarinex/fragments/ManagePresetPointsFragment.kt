/*
 * Shows a camera's preset points as a list of rows, lets the user add or delete points, and opens
 * a screen for choosing the start-up point. The fragment arguments supply the camera id, an
 * initial list of names and whether the add menu appears. Each resume draws the cached names at
 * once, then refetches the self-test mode, the point list and the self-test point over a
 * reconnected link and draws again. Add and delete each reconnect, run one call, filter the
 * returned list into presetPointNames and redraw. That array is shared by every path, and it must
 * be non-null before populatePresetPoints runs.
 */
package com.drarinex.drarinex.fragments

import android.content.ClipboardManager
import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.drarinex.drarinex.R
import com.drarinex.drarinex.activities.FoscamP2PActivity
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager
import com.drarinex.drarinex.ui.BaseActivity
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.data.repository.CameraRepository
import com.drarinex.domain.DrarinexPreferences
import com.drarinex.domain.entities.CameraEntity
import com.daltavia.sdk.ResetPointList
import com.squareup.otto.Bus
import io.reactivex.Maybe
import io.reactivex.MaybeObserver
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function3
import javax.inject.Inject

class ManagePresetPointsFragment : InjectedFragment() {

    @BindView(R.id.preset_point_list)
    lateinit var mPresetPointListLayout: LinearLayout

    @BindView(R.id.fetch_progress_bar)
    lateinit var mProgressBar: ProgressBar

    @BindView(R.id.start_up_point)
    lateinit var mStartPoint: TextView

    @BindView(R.id.start_up_point_item)
    lateinit var mStartPointItem: LinearLayout

    @Inject
    override lateinit var preferences: DrarinexPreferences

    @Inject
    lateinit var clipboardManager: ClipboardManager

    @Inject
    lateinit var mFoscamAPIManager: FoscamAPIManager

    @Inject
    lateinit var cameraRepository: CameraRepository

    @Inject
    lateinit var mBus: Bus

    private var cameraId: String? = null
    private var camera: CameraEntity? = null
    private var selfTestPoint: String? = null
    private var presetPointNames: Array<String>? = null
    private var addMenuItem: MenuItem? = null
    private var selfTestMode: Int? = 0

    override fun onFragmentReady() {
        (activity!!.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    /**
     * Reads the three arguments written by newInstance. Without arguments, cameraId and
     * presetPointNames stay null and editable stays false, so no options menu is shown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val isFoscamP2P = activity is FoscamP2PActivity
        var editable = false
        if (arguments != null) {
            cameraId = arguments!!.getString(CAMERA_ID_KEY)
            presetPointNames = arguments!!.getStringArray(PRESET_POINTS_KEY)
            editable = arguments!!.getBoolean(EDITABLE_KEY)
        }
        // With editable false, onCreateOptionsMenu is never called, addMenuItem stays null, and
        // setLoadingState skips it.
        setHasOptionsMenu(editable)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.manage_preset_point, menu)
        // The item is kept so setLoadingState can disable adding while a fetch is running.
        addMenuItem = menu.findItem(R.id.add_preset_point)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_manage_preset_points, container, false)
        ButterKnife.bind(this, view)
        return view
    }

    /**
     * On the positive button, the text typed in the dialog is sent to addPresetPoint unchanged,
     * even when it is empty. The method still returns the superclass result whichever item was
     * chosen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.add_preset_point) {
            val addPresetPointFragment = AlertEditTextDialogFragment.newInstance(
                getString(R.string.prompt_add_preset_point),
                null,
                null,
                getString(R.string.ok),
                getString(R.string.cancel)
            )
            addPresetPointFragment.setOnClickListener(DialogInterface.OnClickListener { di, i ->
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    val preset = addPresetPointFragment.editText.text.toString()
                    addPresetPoint(preset)
                }
            })
            addPresetPointFragment.showSafely(childFragmentManager, "add preset point", mStateWillLoss)
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Any exception from the bus is swallowed, so an unregister without a matching register does
     * not crash the lifecycle.
     */
    override fun onPause() {
        super.onPause()
        try {
            mBus.unregister(this)
        } catch (e: Exception) {

        }
    }

    override fun onResume() {
        super.onResume()
        try {
            mBus.register(this)
        } catch (e: Exception) {

        }
        // The cached names are drawn first so the list is not blank while fetchPresetPoints waits
        // for the camera.
        populatePresetPoints()
        fetchPresetPoints()
    }

    override fun onStart() {
        super.onStart()

        if (activity != null) {
            activity!!.setTitle(R.string.start_up_point_title)
        }
    }

    /**
     * Passes the current cameraId and names, so the next screen sees whatever list this fragment
     * holds at the moment of the click.
     */
    @OnClick(R.id.start_up_point_item)
    internal fun onStartPointItemClicked() {
        val startPresetPointsFragment =
            StartPresetPointsFragment.newInstance(cameraId, presetPointNames)
        (activity as BaseActivity).pushFragment(
            startPresetPointsFragment!!,
            StartPresetPointsFragment.logTag
        )
    }

    /**
     * Reconnects, then deletes the named point. The current selfTestPoint is sent with the
     * request, and the list the camera returns replaces presetPointNames.
     */
    private fun deletePresetPoint(presetPointName: String) {
        val progressDialogFragment =
            ProgressDialogFragment.newInstance(0, null, "Deleting Preset Point...", 0, 0)
        progressDialogFragment.showSafely(childFragmentManager, "progress", mStateWillLoss)

        mFoscamAPIManager.reconnect(cameraId)
            .flatMap { connection ->
                mFoscamAPIManager.deletePresetPoint(
                    connection,
                    selfTestPoint,
                    presetPointName
                )
            }
            .compose(bindMaybeUntilDestroy())
            .subscribe(object : MaybeObserver<ResetPointList> {
                // Drops the four edge names and "." before storing. For example,
                // ["TopMost","Door",".","Gate"] becomes ["Door","Gate"].
                override fun onSuccess(resetPointList: ResetPointList) {
                    val pointNames = resetPointList.pointName
                    val resultList = ArrayList<String>()
                    for (pointName in pointNames) {
                        if ("TopMost" == pointName || "BottomMost" == pointName || "LeftMost" == pointName || "RightMost" == pointName || "." == pointName) {
                            continue
                        }
                        resultList.add(pointName)
                    }
                    presetPointNames = resultList.toTypedArray()
                    populatePresetPoints()
                    // The isAdded check covers a dialog that showSafely did not add, or one that
                    // has already been removed.
                    if (progressDialogFragment.isAdded) {
                        progressDialogFragment.dismissAllowingStateLoss()
                    }
                }

                // An empty result, with no list returned, only closes the dialog, and the list on
                // screen is left as it was.
                override fun onComplete() {
                    if (progressDialogFragment.isAdded) {
                        progressDialogFragment.dismissAllowingStateLoss()
                    }
                }

                // The Disposable is not kept, so this observer has no way to cancel the call
                // itself.
                override fun onSubscribe(d: Disposable) {
                }

                // A failed delete closes the dialog without telling the user and leaves
                // presetPointNames unchanged.
                override fun onError(throwable: Throwable) {
                    if (progressDialogFragment.isAdded) {
                        progressDialogFragment.dismissAllowingStateLoss()
                    }
                }
            })
    }


    /**
     * Works the same way as deletePresetPoint: reconnect, add the named point, then filter the
     * returned list and redraw it.
     */
    private fun addPresetPoint(presetPointName: String) {
        val progressDialogFragment =
            ProgressDialogFragment.newInstance(0, null, "Adding Preset Point...", 0, 0)
        progressDialogFragment.showSafely(childFragmentManager, "progress", mStateWillLoss)

        mFoscamAPIManager.reconnect(cameraId)
            .flatMap { connection -> mFoscamAPIManager.addPresetPoint(connection, presetPointName) }
            .compose(bindMaybeUntilDestroy())
            .subscribe(object : MaybeObserver<ResetPointList> {
                override fun onSuccess(resetPointList: ResetPointList) {
                    val pointNames = resetPointList.pointName
                    val resultList = ArrayList<String>()
                    for (pointName in pointNames) {
                        // Uses the same filter as delete: the edge names and "." never reach the
                        // list.
                        if ("TopMost" == pointName || "BottomMost" == pointName || "LeftMost" == pointName || "RightMost" == pointName || "." == pointName) {
                            continue
                        }
                        resultList.add(pointName)
                    }
                    presetPointNames = resultList.toTypedArray()
                    populatePresetPoints()
                    if (progressDialogFragment.isAdded) {
                        progressDialogFragment.dismissAllowingStateLoss()
                    }
                }

                override fun onComplete() {
                    if (progressDialogFragment.isAdded) {
                        progressDialogFragment.dismissAllowingStateLoss()
                    }
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(throwable: Throwable) {
                    if (progressDialogFragment.isAdded) {
                        progressDialogFragment.dismissAllowingStateLoss()
                    }
                    // The error arrives on the background scheduler, and a toast needs the main
                    // thread.
                    activity?.let {
                        it.runOnUiThread { Toast.makeText(it, "Could not add preset point", Toast.LENGTH_SHORT).show() }
                    }
                }
            })
    }

    /**
     * Rebuilds the whole list from presetPointNames, so it can be called again after every fetch,
     * add or delete. The camera entity is looked up only once and then cached in the field.
     */
    private fun populatePresetPoints() {
        if (camera == null) {
            camera = cameraRepository.getCamera(cameraId)
        }
        // Self-test mode 1 shows the loop label instead of a point name
        if (selfTestMode != 1) {
            // Any other mode, including 0 before the first fetch, shows the stored selfTestPoint
            // text.
            mStartPoint.text = selfTestPoint
        } else {
            mStartPoint.setText(R.string.start_up_point_loop)

        }
        // Old rows are removed first, so calling this again never leaves duplicate rows.
        mPresetPointListLayout.removeAllViews()
        for (presetPointName in presetPointNames!!) {
            // Inflating with a null parent gives the row no layout params, so in practice the else
            // branch below provides match-parent width and wrap-content height.
            val presetPointItem = LayoutInflater.from(activity)
                .inflate(R.layout.layout_preset_point_item, null)
            val viewHolder = ViewHolder(presetPointItem, presetPointName)
            viewHolder.presetPointNameView.text = presetPointName

            val layoutParams = if (presetPointItem.layoutParams is LinearLayout.LayoutParams) {
                presetPointItem.layoutParams as LinearLayout.LayoutParams
            } else {
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }

            // Converts 1dp into whole pixels. At density 2.0 this is 2px; at 1.5 the result 1.5 is
            // truncated to 1px.
            layoutParams.topMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                1f,
                resources.displayMetrics
            ).toInt()

            mPresetPointListLayout.addView(presetPointItem, layoutParams)
        }
    }

    /**
     * All three reads share one reconnected connection. Maybe.zip emits only when each of them
     * yields a value, and one failure sends the whole chain to onError.
     */
    private fun fetchPresetPoints() {
        setLoadingState(true)

        mFoscamAPIManager.reconnect(cameraId)
            .flatMap { connection ->
                Maybe.zip(
                    mFoscamAPIManager.getSelfTestMode(connection),
                    mFoscamAPIManager.getPresetPoints(connection),
                    mFoscamAPIManager.getSelfTestPoint(connection),
                    Function3<Int, List<String>, String, Any> { selfTestMode, presetPointList,
                                                                selfTestPoint ->
                        this.selfTestMode = selfTestMode
                        // The zipper function stores the results in fields as a side effect. Its
                        // returned Any() is only a signal that the observer can redraw.
                        presetPointNames = presetPointList.toTypedArray()
                        this.selfTestPoint = selfTestPoint.toString()
                        Any()

                    })
            }
            .compose(bindMaybeUntilDestroy())
            .subscribe(object : MaybeObserver<Any> {
                override fun onSuccess(any: Any) {
                    populatePresetPoints()
                    setLoadingState(false)
                }

                // If any of the three reads completes empty, zip completes without a value. The
                // spinner is then cleared, but the list is not redrawn.
                override fun onComplete() {
                    setLoadingState(false)
                }

                // After a failure the list is redrawn from whatever state it held before, for
                // example the names passed in through the arguments.
                override fun onError(throwable: Throwable) {
                    setLoadingState(false)
                    populatePresetPoints()
                }

                override fun onSubscribe(d: Disposable) {
                }
            })
    }

    /**
     * While loading, the start-up item and the add menu item are disabled, so neither can act on a
     * list that is about to change.
     */
    private fun setLoadingState(loading: Boolean) {
        mProgressBar.visibility = if (loading) View.VISIBLE else View.GONE
        mStartPointItem.isEnabled = !loading
        if (addMenuItem != null) {
            addMenuItem!!.isEnabled = !loading
        }
    }

    companion object {

        val logTag: String = LogUtils.makeLogTag(ManagePresetPointsFragment::class.java)

        private const val CAMERA_ID_KEY = "camera_id"
        private const val PRESET_POINTS_KEY = "preset_point_names"
        private const val EDITABLE_KEY = "editable"

        /**
         * The editable flag must be non-null, because the !! throws for null. cameraId may be
         * null, and then it is stored as null in the bundle.
         */
        fun newInstance(
            cameraId: String?,
            presetPointNames: Array<String>,
            editable: Boolean?
        ): ManagePresetPointsFragment {
            val managePresetPointsFragment = ManagePresetPointsFragment()
            val bundle = Bundle()
            bundle.putString(CAMERA_ID_KEY, cameraId)
            bundle.putStringArray(PRESET_POINTS_KEY, presetPointNames)
            bundle.putBoolean(EDITABLE_KEY, editable!!)
            managePresetPointsFragment.arguments = bundle

            return managePresetPointsFragment
        }
    }

    /**
     * One list row. It binds its views, always shows the delete icon, hides the start-up indicator
     * and remembers the name it was built for.
     */
    internal inner class ViewHolder(itemView: View, private val presetName: String) {

        @BindView(R.id.preset_point_name)
        lateinit var presetPointName: TextView

        @BindView(R.id.delete_preset_point)
        lateinit var deletePresetPoint: ImageView

        @BindView(R.id.start_up_indicator)
        lateinit var startUpIndicator: ImageView

        val presetPointNameView: TextView
            get() = presetPointName

        init {
            ButterKnife.bind(this, itemView)

            deletePresetPoint.visibility = View.VISIBLE
            startUpIndicator.visibility = View.GONE
        }

        /**
         * Deletes the name captured when the row was built, not the text shown now. Because
         * populatePresetPoints rebuilds every row, these two stay in step.
         */
        @OnClick(R.id.delete_preset_point)
        internal fun onDeletePresetPointClicked() {
            this@ManagePresetPointsFragment.deletePresetPoint(presetName)
        }
    }
}
