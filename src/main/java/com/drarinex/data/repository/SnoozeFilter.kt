/*
 * Singleton Rx function that maps any snooze entry to true, so no snooze is ever rejected.
 */
package com.drarinex.data.repository

import com.drarinex.domain.entities.AlarmEntity
import io.reactivex.functions.Function

object SnoozeFilter : Function<AlarmEntity.Snooze, Boolean> {
    override fun apply(snooze: AlarmEntity.Snooze): Boolean {
        return true
    }
}
