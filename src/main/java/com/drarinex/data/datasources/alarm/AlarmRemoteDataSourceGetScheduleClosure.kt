/*
 * Turns a ScheduleResponse into a pair of the alarm's override mode and its schedule periods
 * grouped by day, for use as an RxJava map function. The alarmId given at construction is stamped
 * on every ScheduleEntity built. The response's timezone is also passed to every entity.
 */
package com.drarinex.data.datasources.alarm

import com.drarinex.data.mapper.ScheduleEntityMapper
import com.drarinex.data.net.cammyapi.responses.ScheduleResponse
import com.drarinex.domain.entities.AlarmEntity
import com.drarinex.domain.entities.ScheduleEntity

import io.reactivex.functions.Function

class AlarmRemoteDataSourceGetScheduleClosure(private val alarmId: String)
    : Function<ScheduleResponse, Pair<AlarmEntity.OverrideMode, Map<ScheduleEntity.Day, List<ScheduleEntity>>>> {

    override fun apply(response: ScheduleResponse): Pair<AlarmEntity.OverrideMode, Map<ScheduleEntity.Day, List<ScheduleEntity>>> {
        // The match ignores case, so "armed" or "Armed" gives ARMED and "disarmed" gives DISARMED.
        // A null mode or any other text falls through to NONE.
        val overrideMode = when {
            (response.overrideMode != null && response.overrideMode.toUpperCase()?.equals("ARMED") == true) ->
                AlarmEntity.OverrideMode.ARMED
            (response.overrideMode != null && response.overrideMode.toUpperCase()?.equals("DISARMED") == true) ->
                AlarmEntity.OverrideMode.DISARMED
            else ->
                AlarmEntity.OverrideMode.NONE
        } ?: AlarmEntity.OverrideMode.NONE

        val schedule = mutableMapOf<ScheduleEntity.Day, MutableList<ScheduleEntity>>()
        response.scheduleMap.forEach { entry: Map.Entry<String, ScheduleResponse.Schedule> ->
            val day = ScheduleEntity.Day.parse(entry.key)
            // The list is fetched or created before it is stored. Keys that Day.parse maps to the
            // same Day then append to one list instead of replacing each other.
            val list = schedule[day] ?: mutableListOf()
            schedule[day] = list

            list.addAll(entry.value.periods.map { period ->
                ScheduleEntityMapper.toEntity(alarmId, period, day, response.timezone)
            })
        }

        return Pair(overrideMode, schedule)
    }
}
