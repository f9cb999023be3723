package com.drarinex.drarinex.ui.nvr

import android.util.Log
import android.view.View

import com.drarinex.data.db.nvr.NvrCamera

/**
 * Opens the video dialog (NvrVideoFragment) for one camera of the fragment's NVR; its play button
 * opens CallActivity with the camera's id and the NVR id.
 */
class NvrDebugFragmentBindViewInlinedLetLambda1 (private val camera: NvrCamera, private val fragment: NvrDebugFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        Log.d(NvrDebugFragment.TAG, camera.cameraId)

        // A start of 0 lets the dialog pick today's first hour.
        NvrVideoFragment.newInstance(fragment.nvrId, camera.cameraId, 0)
                .show(fragment.childFragmentManager, NvrVideoFragment.tag)
    }
}
