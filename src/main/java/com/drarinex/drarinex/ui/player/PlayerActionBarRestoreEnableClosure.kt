/*
 * The counterpart to the enable setter. False locks the view disabled through the disable tag, and
 * true unlocks it and reapplies the last state the enable setter recorded.
 */
package com.drarinex.drarinex.ui.player

import android.view.View
import butterknife.Setter
import com.drarinex.drarinex.R

internal object PlayerActionBarRestoreEnableClosure : Setter<View, Boolean> {
    override fun set(view: View, value: Boolean?, index: Int) {
        value ?: return
        if(value==false) {
            view.setTag(R.id.disable_player_btn, true)
            view.isEnabled = false
        } else {
            view.setTag(R.id.disable_player_btn, false)
            var savedEnabledState = view.getTag(R.id.restore_player_btn_value) as? Boolean
            // With no recorded Boolean, the view keeps its current enabled flag.
            savedEnabledState?.let {
                view.isEnabled = it
            }

        }


    }

}
