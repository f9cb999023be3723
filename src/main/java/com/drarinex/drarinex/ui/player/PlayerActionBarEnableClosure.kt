/*
 * A ButterKnife setter that applies the requested enabled state unless the view's disable tag is
 * true. A null value changes nothing.
 */
package com.drarinex.drarinex.ui.player

import android.view.View
import butterknife.Setter
import com.drarinex.drarinex.R

internal object PlayerActionBarEnableClosure : Setter<View, Boolean> {
    override fun set(view: View, value: Boolean?, index: Int) {
        value ?: return
        if(view.getTag(R.id.disable_player_btn)!=null){
            if(view.getTag(R.id.disable_player_btn) as Boolean ==false)
                view.isEnabled = value
        }
        else
            view.isEnabled = value

        // The request is recorded even while the view is locked, so unlocking can reapply it.
        if(value==false)
            view.setTag(R.id.restore_player_btn_value,false)
        else
            view.setTag(R.id.restore_player_btn_value,true)
    }


}
