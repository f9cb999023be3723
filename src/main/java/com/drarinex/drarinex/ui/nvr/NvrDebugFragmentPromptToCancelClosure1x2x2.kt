/*
 * Stateless dialog button listener that cancels the dialog for whatever button index it receives.
 */
package com.drarinex.drarinex.ui.nvr

import android.content.DialogInterface

internal object NvrDebugFragmentPromptToCancelClosure1x2x2 : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.cancel()
    }
}
