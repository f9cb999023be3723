/*
 * Runs the step-by-step setup of a HikVision camera and reports progress as a stream of
 * HikVisionSetupEvent values. createObservable builds a lazy Maybe chain: activate, enable DHCP,
 * set up ONVIF, find or create the camera record, then configure FTP, motion detection and time.
 * Before each service call it pushes a step event into a BehaviorSubject. Nothing runs until the
 * returned observable is subscribed, and the run ends with Finish carrying the camera id, or with
 * AuthError or Error.
 */
package com.drarinex.domain.usecases

import com.drarinex.domain.CreateCameraDTO
import com.drarinex.domain.dtos.HikVisionDevice
import com.drarinex.domain.entities.CameraEntity
import com.drarinex.domain.repositories.ICameraCredRepository
import com.drarinex.domain.repositories.ICameraRepository
import com.drarinex.domain.services.IHikVisionService
import com.drarinex.domain.usecases.SetupHikVisionUseCase.HikVisionSetupEvent
import com.drarinex.domain.usecases.SetupHikVisionUseCase.HikVisionSetupEvent.AuthError
import com.drarinex.domain.usecases.SetupHikVisionUseCase.HikVisionSetupEvent.Create
import com.drarinex.domain.usecases.SetupHikVisionUseCase.HikVisionSetupEvent.Dhcp
import com.drarinex.domain.usecases.SetupHikVisionUseCase.HikVisionSetupEvent.Error
import com.drarinex.domain.usecases.SetupHikVisionUseCase.HikVisionSetupEvent.Finish
import com.drarinex.domain.usecases.SetupHikVisionUseCase.HikVisionSetupEvent.Ftp
import com.drarinex.domain.usecases.SetupHikVisionUseCase.HikVisionSetupEvent.Initialization
import com.drarinex.domain.usecases.SetupHikVisionUseCase.HikVisionSetupEvent.Motion
import com.drarinex.domain.usecases.SetupHikVisionUseCase.HikVisionSetupEvent.Onvif
import com.drarinex.domain.usecases.SetupHikVisionUseCase.HikVisionSetupEvent.Time
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import java.security.PrivateKey
import java.util.TimeZone
import java.util.concurrent.Callable

class SetupHikVisionUseCase(
  private val hikVisionService: IHikVisionService,
  private val cameraCredRepository: ICameraCredRepository,
  private val cameraRepository: ICameraRepository,
  transformer: ObservableTransformer<HikVisionSetupEvent, HikVisionSetupEvent>
) : UseCase<HikVisionSetupEvent>(transformer) {
  /**
   * Step events arrive in the order the chain reaches them; Initialization, Dhcp and Create are
   * skipped when their step is not needed.
   */
  sealed class HikVisionSetupEvent {
    object Initialization : HikVisionSetupEvent()
    object Dhcp : HikVisionSetupEvent()
    object Onvif : HikVisionSetupEvent()
    object Create : HikVisionSetupEvent()
    object Ftp : HikVisionSetupEvent()
    object Motion : HikVisionSetupEvent()
    object Time : HikVisionSetupEvent()
    data class Finish(val id: String) : HikVisionSetupEvent()
    data class Error(val e: Throwable) : HikVisionSetupEvent()
    object AuthError : HikVisionSetupEvent()
  }

  /**
   * Reads the values placed by setupDevice; a missing or wrongly typed device, key or password
   * fails at its cast, while username falls back to admin.
   */
  override fun createObservable(data: Map<String, Any?>): Observable<HikVisionSetupEvent> {
    val device = data["device"] as HikVisionDevice
    val publicKey = data["publicKey"] as String
    val privateKey = data["privateKey"] as PrivateKey
    val username = data["username"] as? String ?: "admin"
    val password = data["password"] as String
    // A BehaviorSubject hands the latest step event to anyone subscribing after it was pushed.
    val subject = BehaviorSubject.create<HikVisionSetupEvent>()

    // Deferred so the activation check and its event happen at subscription time rather than when
    // the chain is built.
    val action = Maybe.defer(
      Callable {
        if (!device.isActivated) {
          subject.onNext(Initialization)
          hikVisionService.activateDevice(device.mac, publicKey, privateKey, password).toMaybe()
        } else {
          Maybe.just(device)
        }
      }
    )
      .flatMap { updatedDevice ->
        if (!device.isDhcpEnable) {
          subject.onNext(Dhcp)
          hikVisionService.enableDhcp(updatedDevice, username, password).toMaybe()
        } else {
          Maybe.just(updatedDevice)
        }
      }
      .flatMap { updatedDevice ->
        subject.onNext(Onvif)
        // A null ipv4Address throws inside flatMap; RxJava turns that into an error, so the caller
        // gets Error rather than a crash.
        hikVisionService.connect(updatedDevice.ipv4Address!!, username, password)
        hikVisionService.setupOnvif(updatedDevice.ipv4Address!!, username, password)
          .map { Pair(updatedDevice, it) } // Pair the scan result with the device
          .toMaybe()
      }
      .flatMap { pair ->
        // Reuse the camera already saved for this MAC address, otherwise create a new one
        cameraRepository.getCameraByMac(device.normalizedMac)?.let {
          Maybe.just(it)
        } ?: run {
          subject.onNext(Create)
          createCamera(pair.first, pair.second.onvifUrn, pair.second.onvifScopeName, pair.second.onvifScopeModel, username, password)
        }
      }
      .flatMap { camera ->
        subject.onNext(Ftp)
        // Null FTP fields on the camera fail the same way as a missing address. From here each
        // step maps back to the camera id so Finish can carry it.
        hikVisionService.setupFtp(camera.ftpHost!!, camera.ftpPort!!, camera.ftpUsername!!, camera.ftpPassword!!)
          .toMaybe()
          .map { camera.id }
      }
      .flatMap { id ->
        subject.onNext(Motion)
        hikVisionService.enableMotionDetect()
          .toMaybe()
          .map { id }
      }
      .flatMap { id ->
        subject.onNext(Time)
        hikVisionService.configTimeToMatchPhone()
          .toMaybe()
          .map { id }
      }

    var disposable: Disposable? = null

    return subject
      .doOnSubscribe {
        // Runs once per subscriber, so a second subscription starts the whole setup again and
        // replaces the stored Disposable.
        disposable = action.subscribeBy(
          onError = {
            if (it is IHikVisionService.AuthError) {
              // Only IHikVisionService.AuthError gets its own event; every other throwable is
              // wrapped in Error.
              subject.onNext(AuthError)
            } else {
              subject.onNext(Error(it))
            }
          },
          onSuccess = {
            subject.onNext(Finish(it))
          }
        )
      }.doOnDispose(Action { disposable?.dispose() })
  }

  /**
   * Packs the arguments under the keys createObservable reads and goes through execute so the
   * transformer is applied; a null username becomes admin.
   */
  fun setupDevice(device: HikVisionDevice, publicKey: String, privateKey: PrivateKey, username: String?, password: String): Observable<HikVisionSetupEvent> {
    return execute(
      mapOf(
        "device" to device,
        "publicKey" to publicKey,
        "privateKey" to privateKey,
        "username" to username,
        "password" to password
      )
    )
  }

  /**
   * Builds the camera record with fixed manufacturer and model values and the phone's default time
   * zone, then uploads the credentials and emits the camera only after that upload succeeds.
   */
  fun createCamera(device: HikVisionDevice, onvifUrn: String?, onvifName: String?, onvifHardware: String?, username: String, password: String): Maybe<CameraEntity> {
    return Maybe
      .defer(
        Callable {
          val zone = TimeZone.getDefault()
          val dto = CreateCameraDTO()
          dto.macAddress = device.normalizedMac
          dto.name = "HikVision"
          dto.timezone = zone.id
          dto.manufacturer = "HikVision"
          dto.model = "ONVIF"
          dto.isCc = false
          dto.isIiEnabled = false
          dto.isMotionEnabled = false
          dto.onvifUrn = onvifUrn
          dto.onvifName = onvifName
          dto.onvifHardware = onvifHardware
          cameraRepository.createCamera(dto)
        }
      )
      .flatMap { camera ->
        cameraCredRepository.uploadCameraCred(camera.id, username, password)
          .map { camera }
      }
  }

  companion object {
  }
}
