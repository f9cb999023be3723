/*
 * A ButterKnife action that clears the selected state of every view it is applied to.
 */
package com.drarinex.drarinex.ui.player

import android.view.View
import butterknife.Action

internal object PlayerActionBarDeselectClosure : Action<View> {
    override fun apply(view: View, index: Int) {
        view.isSelected = false
    }
}
