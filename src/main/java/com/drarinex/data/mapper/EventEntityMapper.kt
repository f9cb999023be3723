/*
 * Builds an EventEntity from a network EventResponse or a stored Event, and builds an Event row
 * from an entity plus a Camera. The network path works out image keys from the first five
 * snapshots and converts every snapshot. The stored path reads saved keys and converts the stored
 * snapshots. toEvent writes no snapshots and links the given camera instead.
 */
package com.drarinex.data.mapper

import com.drarinex.data.db.model.Camera
import com.drarinex.data.db.model.Event
import com.drarinex.data.net.cammyapi.responses.EventResponse
import com.drarinex.domain.entities.EventEntity
import com.drarinex.domain.entities.SnapshotEntity

object EventEntityMapper {

  fun responseToEntity(from: EventResponse): EventEntity {
    val entity = EventEntity(from.id)
    entity.title = from.title
    entity.startTimestamp = from.startTimestamp
    entity.endTimestamp = from.endTimestamp
    entity.index = from.index
    entity.isMotion = from.isMotion
    entity.hasFaces = from.hasFaces
    entity.numSnapshots = from.numSnapshots

    val snapshots = from.snapshots
    val snapsList = arrayListOf<SnapshotEntity>()
    if (snapshots != null) {
      // space-separated keys of at most the first five snapshots
      var idCount = 0
      val thumbnail = StringBuilder()
      val stdImage = StringBuilder()
      // Unlike the camera mapper, nothing is sorted here. Which five snapshots supply the keys
      // depends on the iteration order of snapshots.values.
      for (snapResponse in snapshots.values) {
        if (idCount >= 5) {
          break
        }
        if (idCount != 0) {
          thumbnail.append(" ")
          stdImage.append(" ")
        }
        thumbnail.append(snapResponse.prefixUrl + snapResponse.images.thumbnail.key)
        stdImage.append(snapResponse.prefixUrl + snapResponse.images.standardRes.key)
        idCount++
      }
      entity.thumbnailKey = thumbnail.toString()
      entity.standImgKey = stdImage.toString()
      // All snapshots, not just the first five, become SnapshotEntity entries tagged with this
      // event's id.
      for (snapResponse in snapshots.values) {
        snapsList.add(SnapshotEntityMapper.toEntity(snapResponse, from.id))
      }

      entity.snapshots.addAll(snapsList)
    }

    // A response without a camera leaves the camera id, name and timezone null.
    entity.cameraId = from.camera?.id
    entity.cameraName = from.camera?.name
    entity.cameraTimezone = from.camera?.timezone

    return entity
  }

  fun toEntity(from: Event): EventEntity {
    val entity = EventEntity(from.id)
    entity.title = from.title
    entity.startTimestamp = from.startTimestamp
    entity.endTimestamp = from.endTimestamp
    entity.index = from.index
    entity.isMotion = from.isMotion
    entity.hasFaces = from.hasFaces
    entity.numSnapshots = from.numSnapshots
    // A null saved thumbnail key becomes an empty string, while a null standard image key stays
    // null.
    entity.thumbnailKey = from.thumbnailKey ?: ""
    entity.standImgKey = from.standImgKey
    entity.cameraId = from.camera?.id
    entity.cameraName = from.camera?.name
    entity.cameraTimezone = from.camera?.timezone
    val snapsList = arrayListOf<SnapshotEntity>()
    val snapshots = from.snapshots
    for (snapshot in snapshots) {
      snapsList.add(SnapshotEntityMapper.toEntity(snapshot))
    }
    entity.snapshots.addAll(snapsList)
    return entity
  }

  /**
   * The entity id is passed to setBothIds. The entity's snapshots, camera id, name and timezone
   * are not copied; the row links to the Camera argument instead.
   */
  fun toEvent(entity: EventEntity, camera: Camera): Event {
    val event = Event()
    event.setBothIds(entity.id)
    event.title = entity.title
    event.startTimestamp = entity.startTimestamp
    event.endTimestamp = entity.endTimestamp
    event.index = entity.index
    event.isMotion = entity.isMotion
    event.hasFaces = entity.hasFaces
    event.numSnapshots = entity.numSnapshots
    event.thumbnailKey = entity.thumbnailKey
    event.standImgKey = entity.standImgKey
    event.camera = camera
    return event
  }

}
