/*
 * Converts alarm schedules between the stored Schedule, the domain ScheduleEntity and schedule
 * period responses. Response periods carry start and end as time of day strings, which
 * toMillisOfDay turns into milliseconds since midnight using a shared SimpleDateFormat.
 */
package com.drarinex.data.mapper

import com.drarinex.data.db.model.Alarm
import com.drarinex.data.db.model.Schedule
import com.drarinex.data.net.cammyapi.responses.ScheduleResponse
import com.drarinex.domain.entities.ScheduleEntity
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

object ScheduleEntityMapper {
    private val timeFormat = SimpleDateFormat("HH:mm:ss.SSS")

    fun toEntity(from: Schedule): ScheduleEntity? =
        ScheduleEntity(
            from.alarm?.id!!,
            from.day,
            from.startTime,
            from.endTime,
            from.timeZone,
            from.state
        )

    fun toSchedule(from: ScheduleEntity): Schedule =
        Schedule()
            .apply {
                day = from.day
                startTime = from.startTime
                endTime = from.endTime
                timeZone = from.timeZone
                state = from.state
            }
            .also { it.alarm = Alarm().apply { id = from.alarmId } }

    fun toEntity(
        alarmId: String,
        from: ScheduleResponse.PeriodItem,
        day: ScheduleEntity.Day,
        timeZone: String
    ): ScheduleEntity =
        ScheduleEntity(
            alarmId,
            day,
            from.period.start.toMillisOfDay(),
            from.period.end.toMillisOfDay(),
            timeZone,
            if ("armed" == from.state) ScheduleEntity.State.ARMED
            else if ("disarmed" == from.state) ScheduleEntity.State.DISARMED
            else ScheduleEntity.State.GEOFENCE
        )

    // Milliseconds elapsed since midnight for a time of day string
    private fun String.toMillisOfDay(): Long {
        // The string is parsed on the epoch day in the default zone, then midnight of that same
        // day is subtracted: for "08:30:00.000" this gives 8 × 3,600,000 + 30 × 60,000 =
        // 30,600,000.
        val date: Date =
            try {
                timeFormat.timeZone = TimeZone.getDefault()
                timeFormat.parse(this)
            } catch (e: ParseException) {
                e.printStackTrace()
                // When parsing fails, the current moment is used, so the result is the time of day
                // now.
                Date()
            }

        val cal = Calendar.getInstance()
        cal.time = (date)
        val now = cal.timeInMillis

        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        val today = cal.timeInMillis

        return now - today
    }
}
