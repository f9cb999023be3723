/*
 * Copies each field of a snapshot sprite network response one to one into a
 * CameraSnapshotSpriteEntity, with no defaults, checks or conversions added along the way.
 */
package com.drarinex.data.mapper

import com.drarinex.data.net.cammyapi.responses.GetCameraSnapshotSpriteResponse
import com.drarinex.domain.entities.CameraSnapshotSpriteEntity

object CameraSnapshotSpriteEntityMapper {

  fun toEntity(from: GetCameraSnapshotSpriteResponse): CameraSnapshotSpriteEntity = CameraSnapshotSpriteEntity(
      cameraId = from.cameraId,
      spriteHeight = from.spriteHeight,
      spriteWidth = from.spriteWidth,
      imageUrl = from.imageUrl,
      thumbnailUrl = from.thumbnailUrl,
      noOfSprite = from.noOfSprite,
      spritePosition = from.spritePosition,
      timeStamp = from.timeStamp)
}
