/*
 * Holds one hub installation and its cameras; online and snapshotUpload can change in place, while
 * the other fields are fixed.
 */
package com.drarinex.domain.entities

data class WinHubEntity(
  val installationId: String,
  val ownerId: String? = null,
  val createdAt: String? = null,
  val updatedAt: String? = null,
  val name: String? = null,
  var online: Boolean = false,
  var snapshotUpload: Boolean? = null,
  val cameras: MutableList<WinHubCameraEntity> = mutableListOf()
)
