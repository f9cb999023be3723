/*
 * Runs the supplied action only when the positive button is clicked; negative, neutral and
 * list-item clicks do nothing.
 */
package com.drarinex.drarinex.ui.camera.setting

import android.content.DialogInterface

class RestartCameraDialogClickListener(
    private val action: () -> Unit
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE)
        {
            action()
        }
    }
}
