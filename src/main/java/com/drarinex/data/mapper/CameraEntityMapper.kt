/*
 * Converts cameras between three forms: the stored Camera row, the network CameraResponse and the
 * domain CameraEntity. toEntity and toCamera copy fields one to one in opposite directions, so a
 * stored row can go to an entity and back. responseToEntity does more than copy. From the response
 * and the given user email it works out ownership, permission defaults, subscription, address and
 * FTP details, and snapshot image keys. It also marks every entity it builds with sequenceNo -1.
 */
package com.drarinex.data.mapper

import com.drarinex.data.db.model.Camera
import com.drarinex.data.net.cammyapi.responses.CameraResponse
import com.drarinex.domain.SeatsList
import com.drarinex.domain.entities.CameraEntity
import java.util.TreeMap

object CameraEntityMapper {

  /**
   * Copies every stored column onto a new entity keyed by the row id; isOwner is the only field
   * changed on the way.
   */
  fun toEntity(from: Camera): CameraEntity {
    val entity = CameraEntity(from.id)
    entity.sequenceNo = from.sequenceNo
    entity.macAddress = from.macAddress
    entity.name = from.name
    entity.timezone = from.timezone
    entity.dateCreated = from.dateCreated
    entity.lastEventTimestamp = from.lastEventTimestamp

    entity.thumbnailKey = from.thumbnailKey
    entity.standImgKey = from.standImgKey
    entity.locationLatitude = from.locationLatitude
    entity.locationLongitude = from.locationLongitude
    entity.ownerEmail = from.ownerEmail
    entity.ownerId = from.ownerId
    entity.manufacturer = from.manufacturer
    entity.model = from.model
    entity.cc = from.cc
    entity.disabled = from.disabled
    entity.localIp = from.localIp
    entity.localPort = from.localPort
    entity.streamUrl = from.streamUrl
    entity.p2pUid = from.p2pUid
    entity.motionEnabled = from.motionEnabled
    entity.remoteAddress = from.remoteAddress
    entity.remotePort = from.remotePort
    entity.wifiMacAddress = from.wifiMacAddress
    entity.cameraUser = from.cameraUser
    entity.cameraPass = from.cameraPass
    entity.cameraPassTimestamp = from.cameraPassTimestamp
    val isOwner = from.isOwner
    // A null owner flag in the stored row becomes false, so the entity always gets a definite
    // value.
    entity.isOwner = when {
      isOwner != null -> isOwner
      else -> false
    }
    entity.isShared = from.isShared
    entity.ftpHost = from.ftpHost
    entity.ftpUsername = from.ftpUsername
    entity.ftpPassword = from.ftpPassword
    entity.ftpPort = from.ftpPort
    entity.isPir = from.isPir
    entity.isIiEnabled = from.isIiEnabled
    entity.cameraProductAllInfo = from.cameraProductAllInfo
    entity.subscription = from.isSubscription
    entity.isPermissionDelete = from.isPermissionDelete
    entity.isPermissionRead = from.isPermissionRead
    entity.isPermissionUpdate = from.isPermissionUpdate
    entity.isPermissionLiveview = from.isPermissionLiveview
    entity.isPermissionShare = from.isPermissionShare
    entity.isPermissionAlarm = from.isPermissionAlarm
    entity.isPermissionRecord = from.isPermissionRecord
    entity.onvifUrn = from.onvifUrn
    entity.onvifName = from.onvifName
    entity.onvifHardware = from.onvifHardware
    return entity
  }

  /**
   * The order of steps matters here, because the permission fallback below reads entity.isOwner.
   * Ownership must therefore be decided first.
   */
  fun responseToEntity(from: CameraResponse, userEmail: String?): CameraEntity {
    val entity = CameraEntity(from.id)
    entity.macAddress = from.macAddress
    entity.wifiMacAddress = from.wifiMacAddress
    entity.name = from.name
    entity.timezone = from.timezone
    entity.dateCreated = from.dateCreated
    entity.ownerEmail = from.owner
    entity.ownerId = from.ownerId
    entity.manufacturer = from.manufacturer
    entity.model = from.model
    entity.cc = from.cc
    entity.disabled = from.disabled
    entity.localIp = from.localIp
    entity.localPort = from.localPort
    entity.streamUrl = from.streamUrl
    entity.motionEnabled = from.motionEnabled
    entity.isPir = from.isPir
    entity.isIiEnabled = from.iiEnabled
    entity.onvifUrn = from.onvifUrn
    entity.onvifName = from.onvifName
    entity.onvifHardware = from.onvifHardware

    // Subscription is set to true if any seat name equals the camera seat type name, ignoring
    // case. Otherwise the field is not written here.
    if (from.seats != null) {
      for (seat in from.seats) {
        if (seat.equals(SeatsList.SEAT_TYPE.toName(SeatsList.SEAT_TYPE.CAMERA), ignoreCase = true)) {
          entity.subscription = true
        }
      }
    }

    // Ownership is decided by case-sensitive string equality with the given email. With Kotlin's
    // ==, a null owner and a null userEmail also count as owner.
    if (from.owner == userEmail) {
      entity.isOwner = true
      entity.isShared = false
    } else {
      entity.isOwner = false
      entity.isShared = true
    }

    // Permissions sent by the server are copied as they are. Only when the whole object is missing
    // are defaults chosen from ownership.
    val permissions = from.permissions
    if (permissions != null) {
      entity.isPermissionDelete = permissions.delete
      entity.isPermissionRead = permissions.read
      entity.isPermissionUpdate = permissions.update
      entity.isPermissionLiveview = permissions.liveView
      entity.isPermissionShare = permissions.share
      entity.isPermissionAlarm = permissions.alarm
      entity.isPermissionRecord = permissions.record
    } else {
      // An owner gets all seven permissions. Anyone else gets only read, live view and record.
      if (entity.isOwner) {
        entity.isPermissionRead = true
        entity.isPermissionUpdate = true
        entity.isPermissionDelete = true
        entity.isPermissionLiveview = true
        entity.isPermissionAlarm = true
        entity.isPermissionShare = true
        entity.isPermissionRecord = true
      } else {
        entity.isPermissionRead = true
        entity.isPermissionUpdate = false
        entity.isPermissionDelete = false
        entity.isPermissionLiveview = true
        entity.isPermissionAlarm = false
        entity.isPermissionShare = false
        entity.isPermissionRecord = true
      }
    }

    // A meta wifi_mac_address overrides the top-level wifiMacAddress set earlier, unless the meta
    // key is absent.
    val meta = from.meta
    // A missing p2p_uid, remote_address or remote_port key sets that field to null, but a missing
    // wifi_mac_address keeps the earlier value.
    if (meta != null) {
      entity.p2pUid = meta["p2p_uid"]
      entity.wifiMacAddress = meta["wifi_mac_address"] ?: entity.wifiMacAddress
      entity.remoteAddress = meta["remote_address"]
      entity.remotePort = meta["remote_port"]
    }
    val ftp = from.ftp
    // The response's own ftp object is changed in place, so the caller's CameraResponse also loses
    // the prefix. For example, "H_abc" becomes "abc", while "abc" stays as it is.
    if (ftp != null) {
      // strip the "H_" prefix from the password
      ftp.password = ftp.password?.removePrefix("H_")
      entity.ftpHost = ftp.host
      entity.ftpUsername = ftp.username
      entity.ftpPassword = ftp.password
      entity.ftpPort = ftp.port
    }

    // Without a location the coordinates are not set here; toCamera later stores any null
    // coordinate as 0.0.
    val location = from.location
    if (location != null) {
      entity.locationLatitude = location.lat
      entity.locationLongitude = location.lng
    }

    val latestEvent = from.latestEvent
    if (latestEvent != null) {
      // The last event time is the latest event's end timestamp, not its start.
      entity.lastEventTimestamp = latestEvent.endTimestamp
      val snapshots = latestEvent.snapshots
      if (snapshots != null) {
        // space-separated keys of at most the first five snapshots, in key order
        val sortedSnapshots = TreeMap(snapshots)
        // The TreeMap walks snapshots in ascending key order. Keys "b", "a", "c" give the order a,
        // b, c, and with seven snapshots only the first five are used, joined by four spaces. An
        // empty map yields two empty strings.
        var idCount = 0
        val thumbnail = StringBuilder()
        val stdImage = StringBuilder()
        for ((_, response) in sortedSnapshots) {
          if (idCount >= 5) {
            break
          }
          if (idCount != 0) {
            thumbnail.append(" ")
            stdImage.append(" ")
          }
          // Each part is prefixUrl joined directly to the image key, with no separator between
          // them.
          thumbnail.append(response.prefixUrl + response.images.thumbnail.key)
          stdImage.append(response.prefixUrl + response.images.standardRes.key)
          idCount++
        }
        entity.thumbnailKey = thumbnail.toString()
        entity.standImgKey = stdImage.toString()
      }
    }
    // Every entity built from a response gets this value, whatever the response holds.
    entity.sequenceNo = -1
    return entity
  }

  /**
   * Reverses toEntity field by field, with subscription written to isSubscription. Null
   * coordinates become 0.0, so a round trip turns a missing location into 0.0, 0.0.
   */
  fun toCamera(entity: CameraEntity): Camera {
    val camera: Camera = Camera()
    camera.id = entity.id
    camera.sequenceNo = entity.sequenceNo
    camera.macAddress = entity.macAddress
    camera.name = entity.name
    camera.timezone = entity.timezone
    camera.dateCreated = entity.dateCreated
    camera.lastEventTimestamp = entity.lastEventTimestamp
    camera.thumbnailKey = entity.thumbnailKey
    camera.standImgKey = entity.standImgKey
    camera.locationLatitude = entity.locationLatitude ?: 0.0 // some of lat & lng values are null
    camera.locationLongitude = entity.locationLongitude ?: 0.0
    camera.ownerEmail = entity.ownerEmail
    camera.ownerId = entity.ownerId
    camera.manufacturer = entity.manufacturer
    camera.model = entity.model
    camera.cc = entity.cc
    camera.disabled = entity.disabled
    camera.localIp = entity.localIp
    camera.localPort = entity.localPort
    camera.streamUrl = entity.streamUrl
    camera.p2pUid = entity.p2pUid
    camera.motionEnabled = entity.motionEnabled
    camera.remoteAddress = entity.remoteAddress
    camera.remotePort = entity.remotePort
    camera.wifiMacAddress = entity.wifiMacAddress
    camera.cameraUser = entity.cameraUser
    camera.cameraPass = entity.cameraPass
    camera.cameraPassTimestamp = entity.cameraPassTimestamp
    camera.isOwner = entity.isOwner
    camera.isShared = entity.isShared
    camera.ftpHost = entity.ftpHost
    camera.ftpUsername = entity.ftpUsername
    camera.ftpPassword = entity.ftpPassword
    camera.ftpPort = entity.ftpPort
    camera.isPir = entity.isPir
    camera.isIiEnabled = entity.isIiEnabled
    camera.cameraProductAllInfo = entity.cameraProductAllInfo
    camera.isSubscription = entity.subscription
    camera.isPermissionDelete = entity.isPermissionDelete
    camera.isPermissionRead = entity.isPermissionRead
    camera.isPermissionUpdate = entity.isPermissionUpdate
    camera.isPermissionLiveview = entity.isPermissionLiveview
    camera.isPermissionShare = entity.isPermissionShare
    camera.isPermissionAlarm = entity.isPermissionAlarm
    camera.isPermissionRecord = entity.isPermissionRecord
    camera.onvifUrn = entity.onvifUrn
    camera.onvifName = entity.onvifName
    camera.onvifHardware = entity.onvifHardware
    return camera
  }

}
