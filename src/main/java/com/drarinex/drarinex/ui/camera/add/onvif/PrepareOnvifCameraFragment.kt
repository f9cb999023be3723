/*
 * Shows the preparation checklist that starts this add-camera flow and moves on to device
 * selection when the footer button is pressed. The adapter is created in onCreate and kept across
 * view rebuilds; onCreateView attaches it to the list and onActivityCreated refills it from
 * resource arrays. When hosted by AddCameraActivity, onCreate also records progress in that
 * activity's furthestStep.
 */
package com.drarinex.drarinex.ui.camera.add.onvif

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.drarinex.drarinex.R
import com.drarinex.drarinex.activities.AddCameraActivity
import com.drarinex.drarinex.adapter.CameraPrepareStepsAdapter
import com.drarinex.drarinex.adapter.CameraPrepareStepsAdapter.PrepareStep
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.ui.BaseActivity
import com.drarinex.drarinex.utils.DimensionUtils
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.drarinex.ui.widgets.util.ScrollableDecoration

import java.util.ArrayList

class PrepareOnvifCameraFragment : AddOnvifCameraFragment() {

    @BindView(android.R.id.list)
    lateinit var mListView: RecyclerView

    private lateinit var mListAdapter: CameraPrepareStepsAdapter
    private lateinit var mLayoutManager: LinearLayoutManager

    private var steps : List<PrepareStep> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here rather than in onCreateView, so it outlives the view and keeps its steps
        // between rebuilds.
        mListAdapter = CameraPrepareStepsAdapter(activity)

        steps = ArrayList<PrepareStep>()
        mListAdapter.setSteps(steps)

        // If progress is already past CHOOSE_CAMERA_TYPE, it is left alone. Otherwise the next
        // block raises it to that step, so furthestStep is never lowered.
        if (activity is AddCameraActivity &&
                (activity as AddCameraActivity).furthestStep != null &&
                (activity as AddCameraActivity).furthestStep.compareTo(AddCameraActivity.FURTHEST_STEP.CHOOSE_CAMERA_TYPE) > 0) {
            return
        }

        if (activity is AddCameraActivity &&
                ((activity as AddCameraActivity).furthestStep == null ||
                (activity as AddCameraActivity).furthestStep.compareTo(AddCameraActivity.FURTHEST_STEP.CHOOSE_CAMERA_TYPE) <= 0)) {
            (activity as AddCameraActivity).furthestStep = AddCameraActivity.FURTHEST_STEP.CHOOSE_CAMERA_TYPE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_prepare_camera, container, false)
        ButterKnife.bind(this, view)

        mListView.setHasFixedSize(true)

        mLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        mListView.layoutManager = mLayoutManager
        mListView.adapter = mListAdapter

        return view
    }

    override fun inject() {
        (activity!!.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)


        // A 1 dp border in the QUIET_LIGHTER colour is drawn between list rows.
        val borderWidth: Int = DimensionUtils.dpToPx(1)
        val borderColor = activity!!.resources.getColor(R.color.QUIET_LIGHTER)
        val itemDecoration = ScrollableDecoration(borderWidth, borderColor)
        mListView.addItemDecoration(itemDecoration)

        // Default values
        mListAdapter.clearSteps()
        // The clear above prevents duplicate rows, because this method runs again whenever the
        // view is rebuilt while the adapter keeps its steps.
        val steps = resources.getStringArray(R.array.camera_prepare_steps)
        val imgs = resources.obtainTypedArray(R.array.camera_prepare_imgs)
        var index = 0;
        for(step in steps) {
            // The pre-increment numbers the steps from 1 while reading images from index 0, so the
            // first step gets number 1 and image 0. A missing image entry yields resource id 0.
            val stepObject = PrepareStep(++index, step, imgs.getResourceId(index - 1, 0))
            mListAdapter.addStep(stepObject)
        }
        // A TypedArray has to be recycled once it has been read.
        imgs.recycle()
    }

    override fun onStart() {
        super.onStart()

        // The title is set on every start, so it is restored when the user comes back to this
        // step.
        activity?.let {
            it.setTitle(R.string.CAMERA_ADD_PREPARE_TITLE)
        }
    }

    @OnClick(R.id.fragment_footer_continue_button)
    internal fun onContinueClicked() {
        // Moves the flow on to choosing the device.
        val fragment = SelectOnvifDeviceFragment.newInstance()

        (activity as BaseActivity).showFragment(fragment, "next step fragment")
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        private val tag = LogUtils.makeLogTag(PrepareOnvifCameraFragment::class.java)

        /**
         * Attaches an empty arguments bundle, since this fragment takes no parameters.
         */
        fun newInstance(): PrepareOnvifCameraFragment {
            val fragment = PrepareOnvifCameraFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }
}
