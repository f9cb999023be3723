/*
 * Shows the cameras attached to one alarm as stacked rows, each with a two-segment fast/accurate
 * toggle reflecting the camera's isIiEnabled flag, and writes taps back through CameraRepository.
 * onCreate takes alarmId from the arguments, onCreateView binds the row container, and every
 * onResume calls reloadCameras, which refills cameraList from the alarm's camera ids and rebuilds
 * all rows. A segment tap sets updating, which re-renders every segment disabled, then starts the
 * repository update. Whatever the outcome, updating is cleared and the list is reloaded from the
 * repositories.
 */
package com.drarinex.drarinex.ui.alarm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.drarinex.drarinex.R
import com.drarinex.drarinex.common.ErrorParser
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.utils.DimensionUtils
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.data.repository.AlarmRepository
import com.drarinex.data.repository.CameraRepository
import com.drarinex.domain.DrarinexPreferences
import com.drarinex.domain.entities.CameraEntity

import io.reactivex.rxkotlin.subscribeBy

import javax.inject.Inject

class AlarmCameraPriorityFragment : InjectedFragment(), View.OnClickListener {
    @Inject internal lateinit var cameraRepository: CameraRepository
    @Inject internal lateinit var alarmRepository: AlarmRepository
    @Inject internal lateinit var drarinexPreferences: DrarinexPreferences
    @BindView(R.id.camera_list_container) internal lateinit var mAlarmCameraListContainer: LinearLayout

    /**
     * Filled only by reloadCameras, in the order of the alarm's cameraIds. renderCameras reads it
     * to build one row per entry.
     */
    private val cameraList = ArrayList<CameraEntity>()
    /**
     * True from a segment tap until the update Maybe ends. While it is true every segment renders
     * disabled, so a second tap cannot start another update.
     */
    private var updating = false
    private var alarmId: String? = null

    private fun renderCameras() {
        // Each render drops all old rows and inflates new ones from cameraList, so repeated
        // refreshes never duplicate rows.
        mAlarmCameraListContainer.removeAllViewsInLayout()
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // One LayoutParams instance is shared by every row except the last, giving a 1dp gap
        // between rows.
        params.bottomMargin = DimensionUtils.dpToPx(1)

        for (index in cameraList.indices) {
            val camera = cameraList[index]
            val sectionView = LayoutInflater.from(activity).inflate(R.layout.item_alarm_priority_camera, null, false)
            val viewHolder = AlarmCameraViewHolder(sectionView)
            viewHolder.mCameraName!!.text = camera.name
            // A segment can be tapped only when the camera is PIR and no update is running.
            // Non-PIR cameras show their stored mode read-only.
            viewHolder.mFastSegmentText!!.isEnabled = camera.isPir && !updating
            viewHolder.mAccurateSegmentText!!.isEnabled = camera.isPir && !updating
            // Exactly one segment is selected: accurate when isIiEnabled is true, fast otherwise.
            viewHolder.mFastSegmentText!!.isSelected = !camera.isIiEnabled
            viewHolder.mAccurateSegmentText!!.isSelected = camera.isIiEnabled
            // The camera id travels on the tag so onClick can identify the camera without knowing
            // the row index.
            viewHolder.mFastSegmentText!!.tag = camera.id
            viewHolder.mAccurateSegmentText!!.tag = camera.id
            viewHolder.mFastSegmentText!!.setOnClickListener(this)
            viewHolder.mAccurateSegmentText!!.setOnClickListener(this)

            // Every row except the last one gets the bottom margin
            if (cameraList.size != index + 1) {
                mAlarmCameraListContainer.addView(viewHolder.rootView, params)
            } else {
                mAlarmCameraListContainer.addView(viewHolder.rootView)
            }
        }
    }

    private fun refreshCameraList() {
        renderCameras()
    }

    /**
     * The flag is stored before re-rendering, so the new enabled state shows at once.
     */
    private fun setUpdating(updating: Boolean) {
        this.updating = updating
        refreshCameraList()
    }

    /**
     * activity!! throws if the fragment is detached, and the cast throws if the application is not
     * a DrarinexApplication.
     */
    override fun onFragmentReady() {
        (activity!!.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    fun reloadCameras() {
        // cameraList is cleared before the null check. A missing alarm therefore empties the list
        // and throws NullPointerException before any re-render.
        val updatedAlarmEntity = alarmRepository.getAlarm(alarmId)
        cameraList.clear()

        if (updatedAlarmEntity == null) throw NullPointerException()

        // Ids that getCamera returns null for are dropped, so three cameraIds with one unknown id
        // yield two rows.
        for (cameraId in updatedAlarmEntity.cameraIds) {
            val camera = cameraRepository.getCamera(cameraId)
            camera?.let {
                cameraList.add(it)
            }
        }

        refreshCameraList()
    }

    /**
     * Both segments of every row share this listener. The view id picks the value, accurate giving
     * true and fast giving false, and the tag cast relies on renderCameras having set a String id.
     */
    override fun onClick(v: View) {

        val id = v.id
        val cameraId = v.tag as String

        when (id) {
            R.id.accurate_segment_text -> updateCameraIIEnabled(cameraId, true)
            R.id.fast_segment_text -> updateCameraIIEnabled(cameraId, false)
        }
    }

    /**
     * Binds the row views with ButterKnife on construction. Its fields are nullable, which is why
     * renderCameras dereferences them with !!.
     */
    internal inner class AlarmCameraViewHolder(itemView: View) {

        val rootView: View = itemView

        @BindView(R.id.camera_name) var mCameraName: TextView? = null
        @BindView(R.id.camera_priority_segments) var mCameraPrioritySegments: LinearLayout? = null
        @BindView(R.id.fast_segment_text) var mFastSegmentText: TextView? = null
        @BindView(R.id.accurate_segment_text) var mAccurateSegmentText: TextView? = null

        init {
            ButterKnife.bind(this, rootView)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, alarmId stays null and is passed as null to getAlarm.
        arguments?.let {
            alarmId = AlarmScheduleListFragmentArgs.fromBundle(it).alarmId
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_alarm_prioritize_cameras, container, false)
        ButterKnife.bind(this, root)
        return root
    }

    override fun onResume() {
        super.onResume()
        reloadCameras()
    }

    private fun updateCameraIIEnabled(cameraId: String, enabled: Boolean) {
        setUpdating(true)

        // A Maybe ends in exactly one of onSuccess, onComplete or onError. All three clear
        // updating and reload, so the segments become tappable again and show the stored value.
        cameraRepository.updateCameraIIEnabled(cameraId, enabled)
                .compose(bindMaybeUntilDestroy())
                .subscribeBy(
                        onError = {
                            try {
                                // Reloading after a failure puts the segment back to the
                                // repository's value. Any throwable from parsing or showing the
                                // error is caught and logged under TAG rather than escaping the
                                // subscriber.
                                setUpdating(false)
                                reloadCameras()
                                val errorResponse = ErrorParser.parseError(it)
                                showError(errorResponse.message)
                            } catch (t: Throwable) {
                                LogUtils.logErrorWithCause(TAG, t.message, t)
                            }
                        },
                        onComplete = {
                            setUpdating(false)
                            reloadCameras()
                        },
                        onSuccess = {
                            setUpdating(false)
                            reloadCameras()
                        })

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        val TAG = AlarmCameraPriorityFragment::class.java.simpleName
    }
}
