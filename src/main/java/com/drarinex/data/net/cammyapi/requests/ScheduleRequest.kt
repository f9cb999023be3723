/*
 * Builds a nested, mutable schedule payload: an override mode, a timezone and a string-keyed map
 * of schedules, where each schedule lists periods that pair start and end strings with a state.
 */
package com.drarinex.data.net.cammyapi.requests

import com.google.gson.annotations.SerializedName

data class ScheduleRequest(
    var overrideMode: String? = null,
    var timezone: String? = null,
    @SerializedName("schedule") var scheduleMap: Map<String, Schedule>? = null
) {
    data class Schedule(var periods: MutableList<PeriodItem> = mutableListOf())
    data class PeriodItem(
        var period: Period? = null,
        var state: String? = null
    )

    class Period(
        var start: String? = null,
        var end: String? = null
    )
}
