/*
 * Click listener that opens the camera screen by pushing an NvrCameraFragment, built from the NVR
 * id and camera id, onto the hosting BaseActivity.
 */
package com.drarinex.drarinex.ui.nvr

import android.view.View

import com.drarinex.drarinex.ui.BaseActivity
import com.drarinex.data.db.nvr.NvrCamera

class NvrDebugFragmentBindViewInlinedLetLambda2(private val camera: NvrCamera, private val fragment: NvrDebugFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val cameraFragment = NvrCameraFragment.newInstance(fragment.nvrId, camera.cameraId)

        (fragment.activity as BaseActivity).pushFragment(cameraFragment, NvrCameraFragment.TAG)
    }
}
