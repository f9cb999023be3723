/*
 * Shows the firmware-downloading text in the progress dialog; it runs via the fragment's handler
 * when SysDownloadSubscribe starts.
 */
package com.drarinex.drarinex.ui.camera.setting

import com.drarinex.drarinex.R

class SysDownloadStartedRunnable(private val subscribe: SysDownloadSubscribe) : Runnable
{

    override fun run()
    {
        subscribe.step.progressDialog.setMessage(subscribe.step.fragment.getString(R.string.msg_downloading_firmware))
    }
}
