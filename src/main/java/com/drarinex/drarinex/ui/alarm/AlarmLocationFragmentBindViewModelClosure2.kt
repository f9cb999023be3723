/*
 * Observer of nullable alarm entities whose onChanged ignores every value, null included.
 */
package com.drarinex.drarinex.ui.alarm

import androidx.lifecycle.Observer
import com.drarinex.domain.entities.AlarmEntity

internal object AlarmLocationFragmentBindViewModelClosure2: Observer<AlarmEntity?> {
    override fun onChanged(t: AlarmEntity?) {
    }
}
