/*
 * Ignores the alarm argument and returns the constructor's Boolean, so every alarm maps to the
 * same value, possibly null.
 */
package com.drarinex.data.repository

import com.drarinex.domain.entities.AlarmEntity
import io.reactivex.functions.Function

class ModifyAlarmNotificationsResult(private val num: Boolean?) : Function<AlarmEntity, Boolean> {
    override fun apply(alarmEntity: AlarmEntity): Boolean? {
        return num
    }
}
