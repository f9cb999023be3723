/*
 * Shows a preparation screen in the add-camera flow for HikVision cameras: it inflates its layout,
 * binds views through ButterKnife and sets the bullet-camera image. Pressing the continue button
 * navigates to the reset-camera step. Dependencies are injected from the application component in
 * onFragmentReady. The ButterKnife binding made in onCreateView is released in onDestroyView.
 */
package com.drarinex.drarinex.ui.camera.add.hikvision

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.navigation.Navigation

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.drarinex.drarinex.R
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.utils.LogUtils

class PrepareHikVisionCameraFragment : InjectedFragment() {
    @BindView(R.id.image)
    lateinit var mImage: ImageView

    @BindView(R.id.title)
    lateinit var mTitleText: TextView

    private var mUnbinder: Unbinder? = null

    override fun onFragmentReady() {
        (activity!!.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_prepare_cam, container, false)
            .apply {
                // Binding has to come before the next line, because mImage is a lateinit field
                // that is only set by this call.
                mUnbinder = ButterKnife.bind(this@PrepareHikVisionCameraFragment, this)
                mImage.setImageResource(R.drawable.ic_bullet_camera)
            }
    }

    @OnClick(R.id.button_continue)
    internal fun onContinueClicked() {
        // mTitleText serves only as a view inside the navigation host, so that findNavController
        // can locate the controller.
        Navigation.findNavController(mTitleText).navigate(
            PrepareHikVisionCameraFragmentDirections.actionPrepareCameraToResetCamera()
        )
    }

    override fun onDestroyView() {
        // Unbinding and clearing the reference drops the binder's hold on the destroyed view
        // hierarchy.
        mUnbinder?.unbind()
        mUnbinder = null
        super.onDestroyView()
    }

    companion object {
        private val TAG: String = LogUtils.makeLogTag(PrepareHikVisionCameraFragment::class.java)
    }
}
