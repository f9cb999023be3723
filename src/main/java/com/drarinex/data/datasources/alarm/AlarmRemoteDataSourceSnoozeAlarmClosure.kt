/*
 * Turns a SnoozeAlarmResponse into a Maybe of AlarmEntity.Snooze, built from the first snooze
 * entry only.
 */
package com.drarinex.data.datasources.alarm

import com.drarinex.data.net.cammyapi.responses.SnoozeAlarmResponse
import com.drarinex.domain.entities.AlarmEntity

import io.reactivex.Maybe
import io.reactivex.functions.Function

import java.util.Date

object AlarmRemoteDataSourceSnoozeAlarmClosure: Function<SnoozeAlarmResponse, Maybe<AlarmEntity.Snooze>> {
    override fun apply(response: SnoozeAlarmResponse): Maybe<AlarmEntity.Snooze> {
        // A failed call, or a snooze list that is null or empty, completes the Maybe empty instead
        // of emitting.
        if (!response.success || response.snooze.isNullOrEmpty()) {
            return Maybe.empty()
        }

        // A missing start or end time falls back to the current time at the moment apply runs.
        val timestamp: Date = response.snooze!![0].timestamp ?: Date()
        val until: Date = response.snooze!![0].until ?: Date()

        return Maybe.just(AlarmEntity.Snooze(
                startTime = timestamp,
                endTime = until
        ))
    }
}
