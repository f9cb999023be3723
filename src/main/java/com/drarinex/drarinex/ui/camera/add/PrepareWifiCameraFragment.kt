/*
 * Lists numbered preparation steps for a camera in a RecyclerView. Each step pairs a string with
 * an image, taken from resource arrays chosen by the camera type in the activity-scoped
 * SetupCameraViewModel. The adapter is made in onCreate, attached to the list in onCreateView
 * after ButterKnife binding, and filled in onActivityCreated, so it outlives any one view.
 * onCreate also records in the hosting AddCameraActivity that the flow reached at least the camera
 * type choice. The continue button navigates to the Wi-Fi pairing screen.
 */
package com.drarinex.drarinex.ui.camera.add

import android.content.res.TypedArray
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.drarinex.drarinex.R
import com.drarinex.drarinex.adapter.CameraPrepareStepsAdapter
import com.drarinex.drarinex.adapter.CameraPrepareStepsAdapter.PrepareStep
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.DrarinexViewModelFactory
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.ui.camera.add.AddCameraActivity.FurthestStep
import com.drarinex.drarinex.ui.widgets.util.ScrollableDecoration
import com.drarinex.drarinex.utils.DimensionUtils
import com.drarinex.drarinex.utils.LogUtils
import javax.inject.Inject

class PrepareWifiCameraFragment : InjectedFragment() {

    @BindView(android.R.id.list)
    lateinit var mListView: RecyclerView
    private lateinit var mLayoutManager: LinearLayoutManager
    /**
     * Created once in onCreate and not rebuilt with the view, so it can still hold steps from an
     * earlier pass through onActivityCreated.
     */
    private lateinit var mListAdapter: CameraPrepareStepsAdapter
    @Inject
    lateinit var viewModelFactory: DrarinexViewModelFactory

    private lateinit var viewModel: SetupCameraViewModel
    /**
     * Set by ButterKnife.bind in onCreateView and released and cleared in onDestroyView.
     */
    private var unbinder: Unbinder? = null
    /**
     * Handed to the adapter in onCreate, before the per-camera steps are added in
     * onActivityCreated.
     */
    private val prepareSteps: MutableList<PrepareStep> = ArrayList()

    override fun onFragmentReady() {
        (activity!!.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = ViewModelProviders.of(activity!!, viewModelFactory)[SetupCameraViewModel::class.java]

        val viewPagerActivity = activity!! // Keep a local reference on the stack for less verbosity

        // A 1 dp spacing converted to pixels and the pairing light gray colour together build the
        // list's item decoration.
        val spacingInPixels = DimensionUtils.dpToPx(1)
        val color: Int = viewPagerActivity.resources.getColor(R.color.pairing_light_gray)
        mListView.addItemDecoration(ScrollableDecoration(spacingInPixels, color))

        // Clears earlier steps first, since the adapter outlives the view and is filled again on
        // each pass here.
        mListAdapter!!.clearSteps()  // Custom per camera

        // Custom steps per camera
        var stepsArray: Array<String>
        var imagesArray: TypedArray
        // NIGHTHAWK, PENGUIN and ALIEN each have their own step and image arrays; every other
        // type, the POE ones included, falls back to the generic camera_prepare arrays.
        when (viewModel.getCameraType()) {
            SetupCameraViewModel.CameraType.NIGHTHAWK -> {
                stepsArray = resources.getStringArray(R.array.camera_prepare_nighthawk_steps)
                imagesArray = resources.obtainTypedArray(R.array.camera_prepare_nighthawk_imgs)
            }
            SetupCameraViewModel.CameraType.PENGUIN -> {
                stepsArray = resources.getStringArray(R.array.camera_prepare_penguin_steps)
                imagesArray = resources.obtainTypedArray(R.array.camera_prepare_penguin_imgs)
            }
            SetupCameraViewModel.CameraType.ALIEN -> {
                stepsArray = resources.getStringArray(R.array.camera_prepare_alien_steps)
                imagesArray = resources.obtainTypedArray(R.array.camera_prepare_alien_imgs)
            }
            else -> {
                stepsArray = resources.getStringArray(R.array.camera_prepare_steps)
                imagesArray = resources.obtainTypedArray(R.array.camera_prepare_imgs)
            }
        }

        // Step numbers start at 1, so index 0 becomes step 1. Each step takes the image at the
        // same index, and getResourceId returns the default 0 when that entry holds no resource.
        for (i in stepsArray.indices) mListAdapter!!.addStep(PrepareStep(i + 1, stepsArray[i],
                imagesArray.getResourceId(i, 0)))
        // obtainTypedArray hands out a TypedArray that must be recycled once read and not used
        // afterwards.
        imagesArray.recycle()
    }

    /**
     * After the adapter is set up, progress is recorded only under AddCameraActivity. The return
     * inside let, an inline function, leaves onCreate without saving. A null furthest step saves
     * CHOOSE_CAMERA_TYPE.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Made here because onCreate runs before onCreateView, which attaches this adapter to the
        // list.
        mListAdapter = CameraPrepareStepsAdapter(activity)
        mListAdapter!!.addSteps(prepareSteps)

        // Record that the flow reached the camera type step, unless it already went further
        if (activity is AddCameraActivity) {
            (activity as AddCameraActivity).furthestStep?.let { furthestStep ->
                if (furthestStep > FurthestStep.CHOOSE_CAMERA_TYPE) return
            }
            (activity as AddCameraActivity).saveFurthestStep(FurthestStep.CHOOSE_CAMERA_TYPE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_prepare_wifi_camera, container, false)
        unbinder = ButterKnife.bind(this, view)

        // Declares that the list's own size does not change with its content, so RecyclerView need
        // not relayout itself when items change.
        mListView.setHasFixedSize(true)
        // Vertical and not reversed, so step 1 is drawn at the top.
        mLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        mListView.layoutManager = mLayoutManager
        mListView.adapter = mListAdapter

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the bound view references once the view is gone; nulling unbinder makes a
        // repeated call a no-op through the safe call.
        unbinder?.unbind()
        unbinder = null
    }

    @OnClick(R.id.continue_btn)
    internal fun onContinueClicked() {
        // The fragment's findNavController finds the NavController hosting this fragment and
        // follows the action to the Wi-Fi pairing screen.
        findNavController().navigate(PrepareWifiCameraFragmentDirections.actionPrepareWifiCameraFragmentToPairWifiCameraFragment())
    }

    companion object {
        private val logTag = LogUtils.makeLogTag(PrepareWifiCameraFragment::class.java)
    }
}
