/*
 * Singleton Rx function that accepts every alarm, returning true whatever the alarm's contents
 * are.
 */
package com.drarinex.data.repository

import com.drarinex.domain.entities.AlarmEntity
import io.reactivex.functions.Function

object AlarmSensitivityFilter : Function<AlarmEntity, Boolean> {

    override fun apply(alarmEntity: AlarmEntity): Boolean {
        return true
    }
}
