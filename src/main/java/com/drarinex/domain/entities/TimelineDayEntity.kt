/*
 * Summarizes one day's new-alert flag and its incident count.
 */
package com.drarinex.domain.entities

import java.util.Date

data class TimelineDayEntity(var day: Date, var isNewAlerts: Boolean, var numOfIncidents: Int)
