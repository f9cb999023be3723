package com.drarinex.drarinex.ui.nvr

import android.content.Intent
import android.util.Log
import android.view.View

import com.drarinex.data.db.nvr.NvrCamera

/**
 * Opens CallActivity for one camera and passes its id and the fragment's NVR id.
 */
class NvrDebugFragmentBindViewInlinedLetLambda1 (private val camera: NvrCamera, private val fragment: NvrDebugFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(fragment.activity, CallActivity::class.java)

        Log.d(NvrDebugFragment.TAG, camera.cameraId)

        // The extra keys "id" and "clientId" must match what CallActivity reads.
        intent.putExtra("id", camera.cameraId)
        intent.putExtra("clientId", fragment.nvrId)

        fragment.startActivity(intent)
    }
}
