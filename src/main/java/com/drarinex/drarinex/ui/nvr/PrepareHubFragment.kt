/*
 * Shows a vertical list of numbered preparation steps, each pairing a line from a string array
 * with an image from a parallel typed array, and moves to the next screen when the continue button
 * is tapped. The adapter is created in onCreate, attached to the RecyclerView in onCreateView and
 * filled in onActivityCreated, so the lateinit fields rely on that lifecycle order.
 */
package com.drarinex.drarinex.ui.nvr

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
import com.drarinex.drarinex.adapter.DevicePrepareStepsAdapter
import com.drarinex.drarinex.adapter.DevicePrepareStepsAdapter.PrepareStep
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.ui.widgets.util.ScrollableDecoration
import com.drarinex.drarinex.utils.DimensionUtils
import com.drarinex.drarinex.utils.LogUtils

class PrepareHubFragment : InjectedFragment() {
    @BindView(android.R.id.list) lateinit var listView: RecyclerView
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var listAdapter: DevicePrepareStepsAdapter
    private val prepareSteps = mutableListOf<PrepareStep>()

    /**
     * Injects dependencies through the application's component; activity!! throws if the fragment
     * is not attached.
     */
    override fun onFragmentReady() {
        (activity!!.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val borderPadding = DimensionUtils.dpToPx(1)
        listView.addItemDecoration(
                ScrollableDecoration(
                        borderPadding,
                        activity!!.resources.getColor(R.color.divider)
                ))
        // index is read before it is incremented, so the first line uses image slot 0 but is
        // numbered 1, the second uses slot 1 and is numbered 2.
        var index = 0
        // Clearing first keeps steps from doubling if this runs again on the same adapter.
        listAdapter.clearSteps()
        val stepLines = resources.getStringArray(R.array.prepare_steps)
        val stepImages = resources.obtainTypedArray(R.array.prepare_images)
        with(listAdapter) {
            setTitleLayoutId(R.layout.list_item_prepare_step_title)
            // Falls back to resource id 0 when the image array has no resource at a slot, for
            // example when it is shorter than the text array.
            stepLines.forEach { line ->
                val imageResourceId = stepImages.getResourceId(index++, 0)
                addStep(PrepareStep(index, line, imageResourceId))
            }
        }
        // A TypedArray must be recycled once read, and must not be read afterwards.
        stepImages.recycle()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listAdapter = DevicePrepareStepsAdapter(activity)
        listAdapter.addSteps(prepareSteps)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_prepare_hub, container, false)
        ButterKnife.bind(this, view)
        // Declares that the list's own size does not change with adapter contents, so RecyclerView
        // can skip relayout on item changes.
        listView.setHasFixedSize(true)
        layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        listView.layoutManager = layoutManager
        listView.adapter = listAdapter
        return view
    }

    @OnClick(R.id.continue_button)
    internal fun onContinueClicked() {
        findNavController()
                .navigate(PrepareHubFragmentDirections.actionToNextStep())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private val TAG = LogUtils.makeLogTag(PrepareHubFragment::class.java)
    }
}
