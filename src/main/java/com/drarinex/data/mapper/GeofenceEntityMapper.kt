/*
 * Converts geofences between the network GeofenceResponse, the stored GeofenceModel and the domain
 * GeofenceEntity. The network path takes the alarm id as an argument and turns a missing lat, lon
 * or radius into zero. The stored path reads the alarm id from the model's linked alarm.
 */
package com.drarinex.data.mapper

import com.drarinex.data.db.model.Alarm
import com.drarinex.data.db.model.GeofenceModel
import com.drarinex.data.net.cammyapi.responses.GeofenceResponse
import com.drarinex.domain.entities.GeofenceEntity

object GeofenceEntityMapper {

  fun responseToEntity(from: GeofenceResponse, alarmId: String): GeofenceEntity = GeofenceEntity(
      alarmId = alarmId,
      latitude = from.lat ?: 0.0,
      longitude = from.lon ?: 0.0,
      radius = from.radius ?: 0L,
      enabled = from.enabled)

  fun toEntity(from: GeofenceModel): GeofenceEntity = GeofenceEntity(
      alarmId = from.alarm.id,
      latitude = from.latitude,
      longitude = from.longitude,
      radius = from.radius,
      enabled = from.enabled)

  /**
   * The model gets a fresh Alarm that carries only the alarm id, so it refers to the alarm by id
   * alone; the other alarm fields stay unset.
   */
  fun toModel(from: GeofenceEntity): GeofenceModel {
    val model = GeofenceModel()
    val alarm = Alarm()
    alarm.id = from.alarmId
    model.alarm = alarm
    model.latitude = from.latitude
    model.longitude = from.longitude
    model.radius = from.radius
    model.enabled = from.enabled
    return model
  }
}
