package com.drarinex.drarinex.ui.nvr

import android.widget.CompoundButton

import com.drarinex.data.db.nvr.NvrCamera

/**
 * The change listener for camera recording switches
 * Attempts to update the recording status upon switch action
 *
 * @param camera The `NvrCamera` to alter
 * @param holder The `CameraViewHolder` corresponding to `camera`
 * @param fragment The calling fragment
 */
internal class NvrDebugFragmentBindViewInlinedLetLambda3(private val camera: NvrCamera, private val holder: NvrDebugFragment.CameraViewHolder, private val fragment: NvrDebugFragment) : CompoundButton.OnCheckedChangeListener {
    /**
     * This also fires when the checked state is set in code, not only when the user taps, so
     * binding a row can start a config change.
     */
    override fun onCheckedChanged(compoundButton: CompoundButton, enable: Boolean) {
        val clickedCameraId = camera.cameraId

        fragment.enableCamera(clickedCameraId, enable, holder)
    }
}
