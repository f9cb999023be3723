/*
 * A ButterKnife setter that maps true to VISIBLE and false or null to GONE, which also frees the
 * view's layout space.
 */
package com.drarinex.drarinex.ui.player

import android.view.View
import butterknife.Setter

internal object PlayerActionBarShowClosure : Setter<View, Boolean> {
    override fun set(view: View, value: Boolean?, index: Int) {
        if (value != null && value) {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }
}
