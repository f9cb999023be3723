/*
 * Stores one alarm's scheduled state for a day between start and end times, with an optional time
 * zone; nested enums convert days and states to and from indexes and lowercase text.
 */
package com.drarinex.domain.entities

import java.util.Locale

data class ScheduleEntity(
    var alarmId: String,
    var day: Day? = null,
    var startTime: Long = 0L,
    var endTime: Long = 0L,
    var timeZone: String? = null,
    var state: State? = null
) {

    enum class Day(val index: Int) {
        SUNDAY(0),
        MONDAY(1),
        TUESDAY(2),
        WEDNESDAY(3),
        THURSDAY(4),
        FRIDAY(5),
        SATURDAY(6);

        companion object {
            /**
             * Reduces the index with % 7, so 8 gives MONDAY; any remainder not matched below,
             * including a negative one, yields SATURDAY.
             */
            fun fromIndex(index: Int): Day {
                return when (index % 7) {
                    0 -> SUNDAY
                    1 -> MONDAY
                    2 -> TUESDAY
                    3 -> WEDNESDAY
                    4 -> THURSDAY
                    5 -> FRIDAY
                    else -> SATURDAY
                }
            }

            /**
             * Steps one day forward, wrapping SATURDAY back to SUNDAY.
             */
            fun next(day: Day): Day {
                return when (day) {
                    SUNDAY -> MONDAY
                    MONDAY -> TUESDAY
                    TUESDAY -> WEDNESDAY
                    WEDNESDAY -> THURSDAY
                    THURSDAY -> FRIDAY
                    FRIDAY -> SATURDAY
                    SATURDAY -> SUNDAY
                }
            }

            /**
             * Matches exact lowercase names without normalizing case, so "Sunday" or any unknown
             * text yields SATURDAY.
             */
            fun parse(weekDay: String): Day {
                return when (weekDay) {
                    "sunday" -> SUNDAY
                    "monday" -> MONDAY
                    "tuesday" -> TUESDAY
                    "wednesday" -> WEDNESDAY
                    "thursday" -> THURSDAY
                    "friday" -> FRIDAY
                    else -> SATURDAY
                }
            }
        }
    }

    enum class State {
        ARMED,
        DISARMED,
        GEOFENCE;

        companion object {
            /**
             * Gives the lowercase label that parse maps back to the same state.
             */
            fun toLabel(state: State): String {
                return when (state) {
                    ARMED -> "armed"
                    DISARMED -> "disarmed"
                    else -> "geofence"
                }
            }

            /**
             * Lowercases with the default locale first, so "ARMED" parses as ARMED; any
             * unrecognized text yields GEOFENCE.
             */
            fun parse(state: String): State {
                return when (state.lowercase(Locale.getDefault())) {
                    "armed" -> ARMED
                    "disarmed" -> DISARMED
                    else -> GEOFENCE
                }
            }
        }
    }
}
