/*
 * Shows the preparation screen for adding a wired camera. It picks a title string and an image
 * from the camera type held in the activity-scoped SetupCameraViewModel. The continue button moves
 * the navigation graph on to the Ethernet pairing screen. Injection through onFragmentReady must
 * have set the factory, and onCreateView must have bound the views, before onActivityCreated reads
 * both.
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
import com.drarinex.drarinex.utils.LogUtils
import javax.inject.Inject

class PrepareEthernetFragment : InjectedFragment() {

    @BindView(R.id.title)
    lateinit var mTitleText: TextView
    @BindView(R.id.image)
    lateinit var mImage: ImageView

    @Inject
    lateinit var viewModelFactory: DrarinexViewModelFactory

    override fun onFragmentReady() {
        (activity!!.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoped to the activity rather than the fragment, so this is the same
        // SetupCameraViewModel instance other fragments in that activity get, and the camera type
        // set earlier in the flow is visible here.
        val viewModel: SetupCameraViewModel =
                ViewModelProviders.of(activity!!, viewModelFactory)[SetupCameraViewModel::class.java]

        // Show different instructions/image depending on the exact camera type we're adding
        when (viewModel.getCameraType()) {
            SetupCameraViewModel.CameraType.PENGUIN -> {
                mTitleText.setText(R.string.setup_camera_penguin_steps_title)
                mImage.setImageResource(R.drawable.ic_cam_penguin_480)
            }
            SetupCameraViewModel.CameraType.NIGHTHAWK -> {
                mTitleText.setText(R.string.setup_camera_penguin_steps_title)
                mImage.setImageResource(R.drawable.ic_cam_eagle_480)
            }
            SetupCameraViewModel.CameraType.ALIEN -> {
                mTitleText.setText(R.string.setup_camera_penguin_steps_title)
                mImage.setImageResource(R.drawable.ic_cam_alien_480)
            }
            // The two POE types get the POE title, while the three types above share one title and
            // differ only in image; any type not listed matches the empty else branch and keeps
            // the layout's own title and image.
            SetupCameraViewModel.CameraType.NIGHTHAWK_POE -> {
                mTitleText.setText(R.string.setup_camera_eagle_poe_steps_title)
                mImage.setImageResource(R.drawable.ic_cam_eagle_poe_480)
            }
            SetupCameraViewModel.CameraType.SPIDER_POE -> {
                mTitleText.setText(R.string.setup_camera_eagle_poe_steps_title)
                mImage.setImageResource(R.drawable.ic_cam_spider_poe_480)
            }
            else -> {
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment machinery adds the returned view to container
        // itself.
        val view = inflater.inflate(R.layout.fragment_prepare_wired_camera, container, false)
        // Populates the @BindView fields and wires the @OnClick handler against this view;
        // mTitleText and mImage stay unset until this runs.
        ButterKnife.bind(this, view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @OnClick(R.id.continue_btn)
    internal fun onContinueClicked() {
        // findNavController looks the NavController up through the given view's hierarchy, so any
        // bound view inside the fragment would do; the title text is used here.
        Navigation.findNavController(mTitleText).navigate(PrepareEthernetFragmentDirections.actionPrepareEthernetFragmentToPairEthernetCameraFragment())
    }

    companion object {
        private val logTag = LogUtils.makeLogTag(PrepareEthernetFragment::class.java)
    }
}
