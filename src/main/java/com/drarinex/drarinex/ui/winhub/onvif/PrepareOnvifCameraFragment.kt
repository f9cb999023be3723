/*
 * Shows a numbered list of steps for preparing an ONVIF camera and navigates to the next screen
 * when the button is pressed. The adapter is built once in onCreate. onCreateView inflates the
 * layout and wires the list to that adapter, and onActivityCreated then fills the adapter from a
 * string array.
 */
package com.drarinex.drarinex.ui.winhub.onvif

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.drarinex.drarinex.R
import com.drarinex.drarinex.adapter.CameraPrepareStepsAdapter
import com.drarinex.drarinex.adapter.CameraPrepareStepsAdapter.PrepareStep
import com.drarinex.drarinex.ui.widgets.util.ScrollableDecoration
import com.drarinex.drarinex.utils.DimensionUtils

class PrepareOnvifCameraFragment : AddOnvifCameraFragment() {

    private lateinit var mListAdapter: CameraPrepareStepsAdapter

    @BindView(android.R.id.list)
    lateinit var mListView: RecyclerView

    private lateinit var mLayoutManager: LinearLayoutManager

    private var prepareSteps: ArrayList<PrepareStep> = ArrayList()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val paddingVertical = DimensionUtils.dpToPx(1)
        val dividerColor = activity!!.resources.getColor(R.color.divider)
        // A new decoration is added each time, because the RecyclerView is replaced whenever the
        // view is recreated.
        mListView.addItemDecoration(ScrollableDecoration(paddingVertical, dividerColor))

        // Add steps
        mListAdapter.clearSteps()
        // Clearing first matters because the adapter outlives the view: when the view is recreated
        // this code runs again and would otherwise repeat every step.
        val steps = resources.getStringArray(R.array.onvif_camera_prepare_steps)
        for (index in 0 until steps.size) {
            val step = steps[index]
            // Steps are numbered from 1, following their order in the array, and every step gets
            // -1 as its third argument.
            mListAdapter.addStep(PrepareStep(index + 1, step, -1))
        }
    }

    @OnClick(R.id.button)
    internal fun onContinueClicked() {
        val directions = PrepareOnvifCameraFragmentDirections.actionPrepareOnvifCameraFragmentToNext()
        findNavController().navigate(directions)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mListAdapter = CameraPrepareStepsAdapter(activity)
        // The list is empty at this point, so this call adds no steps; the real ones come from
        // onActivityCreated.
        prepareSteps = arrayListOf()
        mListAdapter.addSteps(prepareSteps)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // This layout must contain android.R.id.list and button for the bindings and the
        // click handler.
        val root = inflater.inflate(R.layout.fragment_prepare_spotcam_hd, container, false)
        ButterKnife.bind(this, root)

        mListView.setHasFixedSize(true)
        mLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        mListView.layoutManager = mLayoutManager
        // The adapter set here is the one built in onCreate, so steps added to it later show up in
        // this list.
        mListView.adapter = mListAdapter

        return root
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart, so the title is applied again each time this screen starts.
        activity?.setTitle(R.string.title_add_onvif)
    }
}
