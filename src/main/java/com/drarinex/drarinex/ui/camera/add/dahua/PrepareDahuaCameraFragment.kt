/*
 * Shows the preparation step of the Dahua add-camera flow. It inflates the shared scan layout and
 * puts its own image into it. The continue button then moves to the next destination through the
 * generated directions. Injection runs in onFragmentReady, and ButterKnife must bind in
 * onCreateView before mImage is set.
 */
package com.drarinex.drarinex.ui.camera.add.dahua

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
import com.drarinex.drarinex.R
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.utils.LogUtils

class PrepareDahuaCameraFragment : InjectedFragment() {

    companion object {

        private val log = LogUtils.makeLogTag(PrepareDahuaCameraFragment::class.java)
    }

    @BindView(R.id.image)
    lateinit var mImage: ImageView

    @BindView(R.id.title)
    lateinit var mTitleText: TextView

    override fun onFragmentReady() {
        val activity = activity!!
        (activity.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    @OnClick(R.id.continue_btn)
    internal fun onContinueClicked() {
        // mTitleText is used only as a view inside the navigation host to find its NavController.
        // Any bound view of this layout would work.
        Navigation.findNavController(mTitleText).navigate(PrepareDahuaCameraFragmentDirections.action())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_add_camera_scan, container, false)
        ButterKnife.bind(this, view)
        mImage.setImageResource(R.drawable.ic_remove_spaces)
        return view
    }
}
