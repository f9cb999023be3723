package com.drarinex.domain.entities.business

/**
 * Credentials of a camera.
 * @property cameraId Id of camera
 * @property username Username
 * @property password User password
 * @property timestamp Timestamp of these credentials
 */
data class CameraCredEntity(
  val cameraId: String?,
  val username: String?,
  val password: String?,
  val timestamp: Long?
)
