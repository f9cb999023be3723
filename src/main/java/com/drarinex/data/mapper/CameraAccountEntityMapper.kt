/*
 * Builds a CameraAccountEntity either from a stored CameraAccount row or from an
 * AccountEmailResponse from the network. The network path takes the camera id as a separate
 * argument, while the stored path reads it from the row's linked camera, which may be null.
 */
package com.drarinex.data.mapper

import com.drarinex.data.db.model.CameraAccount
import com.drarinex.data.net.cammyapi.responses.AccountEmailResponse
import com.drarinex.domain.entities.CameraAccountEntity

object CameraAccountEntityMapper {

  fun toEntity(from: CameraAccount): CameraAccountEntity = CameraAccountEntity(
      read = from.read,
      write = from.write,
      share = from.share,
      delete = from.delete,
      cameraId = from.camera?.id,
      email = from.email,
      inValue = from.`in`)

  /**
   * When the response has no perms object, all four permission fields come out null rather than
   * false.
   */
  fun responseToEntity(from: AccountEmailResponse, cameraId: String): CameraAccountEntity = CameraAccountEntity(
      read = from.perms?.read,
      write = from.perms?.write,
      share = from.perms?.share,
      delete = from.perms?.delete,
      cameraId = cameraId,
      email = from.email,
      inValue = from.`in`)
}
