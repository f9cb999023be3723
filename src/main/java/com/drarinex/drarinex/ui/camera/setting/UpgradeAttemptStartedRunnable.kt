/*
 * Prepares the progress dialog for an upgrade attempt by hiding its negative button and choosing
 * between a numbered message and a plain one.
 */
package com.drarinex.drarinex.ui.camera.setting

import com.drarinex.drarinex.R

class UpgradeAttemptStartedRunnable(private val subscribe: UpgradeAttemptSubscribe) : Runnable
{

    override fun run() {
        subscribe.owner.progressDialog.hideNegativeButton()
        // counter[0] is zero-based. With totalCount 3 and counter[0] at 1, the message shows "2"
        // of "3". A totalCount of 1 or less uses the plain upgrading text.
        subscribe.owner.progressDialog.setMessage(if (subscribe.totalCount > 1)  subscribe.owner.fragment.getString(R.string.msg_upgrade_with_count, (subscribe.counter[0] + 1).toString(), subscribe.totalCount.toString()) else subscribe.owner.fragment.getString(R.string.msg_upgrading_camera))
    }

}
