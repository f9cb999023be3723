/*
 * Holds a camera together with its associated alarm's name and ID and a current alarm ID.
 */
package com.drarinex.drarinex.ui.alarm.model

import com.drarinex.domain.entities.CameraEntity

data class AlarmCamera(
    val camera: CameraEntity,
    val associatedAlarmName: String?,
    val associatedAlarmId: String?,
    val currentAlarmId: String?

)
