/*
 * Shows the preparation screen for a POE camera: one shared title, an image picked by camera type
 * from the activity-scoped SetupCameraViewModel, and a continue button that navigates to the
 * Ethernet pairing screen. On creation it also records progress in the hosting AddCameraActivity,
 * so the flow's furthest step is at least the camera type choice once this screen is reached.
 */
package com.drarinex.drarinex.ui.camera.add

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.drarinex.drarinex.R
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.DrarinexViewModelFactory
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.ui.camera.add.AddCameraActivity.FurthestStep
import com.drarinex.drarinex.utils.LogUtils
import javax.inject.Inject

class PreparePOECameraFragment : InjectedFragment() {

    @BindView(R.id.title)
    lateinit var mTitleText: TextView
    @BindView(R.id.image)
    lateinit var mImage: ImageView

    @Inject
    lateinit var viewModelFactory: DrarinexViewModelFactory


    /**
     * Set in onActivityCreated and kept as a field; being lateinit, reading it earlier throws.
     */
    private lateinit var viewModel: SetupCameraViewModel

    override fun onFragmentReady() {
        (activity!!.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    /**
     * Progress is recorded only under AddCameraActivity, and under any other host nothing is
     * saved. let is inline, so the return inside it leaves onCreate itself and skips the save. A
     * null furthestStep falls through and saves CHOOSE_CAMERA_TYPE.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Record that the flow reached the camera type step, unless it already went further
        if (activity is AddCameraActivity) {
            (activity as AddCameraActivity).furthestStep?.let { furthestStep ->
                if (furthestStep > FurthestStep.CHOOSE_CAMERA_TYPE) return
            }
            (activity as AddCameraActivity).saveFurthestStep(FurthestStep.CHOOSE_CAMERA_TYPE)
        }
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = ViewModelProviders.of(activity!!, viewModelFactory)[SetupCameraViewModel::class.java]

        // Custom title & image resource depending on the camera we're adding
        mTitleText.setText(R.string.setup_camera_eagle_poe_steps_title)
        // Only the two POE types set an image; any other type keeps the layout's image under the
        // shared POE title.
        when (viewModel.getCameraType()) {
            SetupCameraViewModel.CameraType.NIGHTHAWK_POE ->
                mImage.setImageResource(R.drawable.ic_cam_eagle_poe_480)
            SetupCameraViewModel.CameraType.SPIDER_POE ->
                mImage.setImageResource(R.drawable.ic_cam_spider_poe_480)
            else -> {
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Reuses fragment_prepare_wired_camera, so that layout must provide the title, image and
        // continue_btn ids bound here.
        val view = inflater.inflate(R.layout.fragment_prepare_wired_camera, container, false)
        ButterKnife.bind(this, view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @OnClick(R.id.continue_btn)
    internal fun onContinueClicked() {

        // Looks up the NavController through the title view's hierarchy and follows the action to
        // the Ethernet pairing screen.
        Navigation.findNavController(mTitleText).navigate(PreparePOECameraFragmentDirections.actionPreparePoeCameraFragmentToPairEthernetCameraFragment())
    }

    companion object {
        private val logTag = LogUtils.makeLogTag(PreparePOECameraFragment::class.java)
    }
}
