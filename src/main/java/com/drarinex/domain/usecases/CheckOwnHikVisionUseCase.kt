/*
 * Looks up a camera by MAC address in the camera repository and emits one Optional, which holds
 * the camera when it is found and is empty otherwise.
 */
package com.drarinex.domain.usecases

import com.drarinex.domain.common.Optional
import com.drarinex.domain.entities.CameraEntity
import com.drarinex.domain.repositories.ICameraRepository
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

class CheckOwnHikVisionUseCase(private val cameraRepository: ICameraRepository,
                               transformer: ObservableTransformer<Optional<CameraEntity>, Optional<CameraEntity>>)
: UseCase<Optional<CameraEntity>>(transformer) {

  fun checkHikVision(mac: String, serialNo: String): Observable<Optional<CameraEntity>> {

    return execute(
      mapOf(
        Pair("mac", mac),
        Pair("sn", serialNo)
      )
    )
  }

  override fun createObservable(data: Map<String, Any?>): Observable<Optional<CameraEntity>> {

    val mac = data["mac"] as String
    val sn = data["sn"] as String

    // The lookup runs when createObservable is called, not when a subscriber subscribes, because
    // Observable.just takes an already computed value.
    val camera = cameraRepository.getCameraByMac(mac)

    // A null result becomes Optional.empty(), so subscribers get exactly one item, never an error
    // or an empty stream.
    return if (camera != null) {
      Observable.just(Optional.of(camera))
    } else {
      Observable.just(Optional.empty())
    }
  }

  companion object
}
