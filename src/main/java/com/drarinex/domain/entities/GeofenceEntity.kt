/*
 * Geofence keyed by alarmId; coordinates, radius and enabled flag are all nullable.
 */
package com.drarinex.domain.entities

data class GeofenceEntity(
    val alarmId: String,
    val latitude: Double?,
    val longitude: Double?,
    val radius: Long?,
    val enabled: Boolean?
)
