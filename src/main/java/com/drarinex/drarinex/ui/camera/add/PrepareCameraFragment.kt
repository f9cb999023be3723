/*
 * Shows a numbered list of preparation steps for camera setup, built from two parallel resource
 * arrays, and opens the camera setup screen when continue is pressed. The adapter is created in
 * onCreate, attached to the list in onCreateView and filled in onActivityCreated, so it has to
 * exist before the view is built. onCreate also records in AddCameraActivity that the flow has
 * reached the camera type step, unless the activity already records a later one.
 */
package com.drarinex.drarinex.ui.camera.add

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.drarinex.drarinex.R
import com.drarinex.drarinex.adapter.CameraPrepareStepsAdapter
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.ui.widgets.util.ScrollableDecoration
import com.drarinex.drarinex.utils.DimensionUtils
import com.drarinex.drarinex.utils.LogUtils

/**
 * It contains the list of steps to be followed by the user for setting up the camera.
 */
class PrepareCameraFragment : InjectedFragment() {
    @BindView(android.R.id.list) internal lateinit var mListView: RecyclerView

    private lateinit var mListAdapter: CameraPrepareStepsAdapter
    private lateinit var mLayoutManager: LinearLayoutManager

    private val steps = ArrayList<CameraPrepareStepsAdapter.PrepareStep>()

    override fun onFragmentReady() {
        (this.activity!!.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This draws a 1 dp divider in the list_decorator colour between rows.
        mListView.addItemDecoration(ScrollableDecoration(DimensionUtils.dpToPx(1), activity!!.resources.getColor(R.color.list_decorator)))

        // The adapter outlives a recreated view, so clearing it first stops the steps from being
        // added a second time when this method runs again.
        mListAdapter.clearSteps()

        val prepareSteps = resources.getStringArray(R.array.prepare_camera_steps)
        val prepareIcons = resources.obtainTypedArray(R.array.prepare_camera_icons)
        // Numbering starts at 1: the third string gets number 3 and the icon at index 2, and an
        // entry that is not a resource gives an id of 0.
        for (i in prepareSteps.indices) {
            mListAdapter.addStep(CameraPrepareStepsAdapter.PrepareStep(i + 1, prepareSteps[i], prepareIcons.getResourceId(i, 0)))
        }
        // The TypedArray is recycled after the loop.
        prepareIcons.recycle()
    }

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)

        mListAdapter = CameraPrepareStepsAdapter(activity)
        mListAdapter.addSteps(steps)

        val activity = activity
        if (activity is AddCameraActivity) {
            val currentStep = activity.furthestStep
            // The step only ever moves forward: a step later than CHOOSE_CAMERA_TYPE is kept by
            // returning early, while null or an earlier step is replaced.
            if (currentStep!= null && currentStep > AddCameraActivity.FurthestStep.CHOOSE_CAMERA_TYPE) {
                return
            }
            activity.furthestStep = AddCameraActivity.FurthestStep.CHOOSE_CAMERA_TYPE
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val root = inflater.inflate(R.layout.fragment_prepare_camera, container, false)
        ButterKnife.bind(this, root)

        // This tells RecyclerView that adapter changes do not change the list's own size.
        mListView.setHasFixedSize(true)
        mLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        mListView.setLayoutManager(mLayoutManager)
        mListView.adapter = mListAdapter

        return root
    }

    @OnClick(R.id.prepare_continue)
    internal fun onContinueClicked() {
        Navigation.findNavController(mListView).navigate(PrepareCameraFragmentDirections.actionToCameraSetup())
    }

    companion object {
        private val TAG = LogUtils.makeLogTag(PrepareCameraFragment::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
