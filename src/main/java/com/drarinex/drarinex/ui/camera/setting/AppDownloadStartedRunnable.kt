/*
 * Sets the progress dialog's message to the camera-downloading text; it is posted to the
 * fragment's handler so the dialog is changed from that handler's thread.
 */
package com.drarinex.drarinex.ui.camera.setting

import com.drarinex.drarinex.R

class AppDownloadStartedRunnable(private val subscribe: AppDownloadSubscribe) : Runnable
{

    override fun run()
    {
        subscribe.step.progressDialog.setMessage(subscribe.step.fragment.getString(R.string.msg_downloading_camera))
    }
}
