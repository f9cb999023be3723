package com.drarinex.domain.usecases

import com.drarinex.domain.entities.CameraEntity
import com.drarinex.domain.repositories.ICameraCredRepository
import com.drarinex.domain.repositories.ICameraRepository
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

/**
 * Gets cameras
 */
class GetCamerasUseCase(private val repository: ICameraRepository,
                        private val credRepository: ICameraCredRepository,
                        transformer: ObservableTransformer<List<CameraEntity>, List<CameraEntity>>) : UseCase<List<CameraEntity>>(transformer) {

    /**
     * @param refresh invalidate the cached data (if true)
     */
    public fun getCameras(refresh: Boolean): Observable<List<CameraEntity>> {
        return execute(
                mapOf(
                        Pair("refresh", refresh)
                )
        )
    }

    override fun createObservable(data: Map<String, Any?>): Observable<List<CameraEntity>> {
        val refresh = data["refresh"] as Boolean

        return repository
                .fetchCameras(refresh)
                .flatMap { cameras ->
                    // Add camera credentials
                    if( refresh ) {
                        // On refresh, creds are pulled from the API and the manifest and stored,
                        // but the emitted value is always the camera list. If the pull completes
                        // empty, the camera list is not emitted.
                        credRepository.pullCameraCreds().map { cameras }
                    } else {
                        // Without refresh, credentials are left untouched and the cameras pass
                        // straight through.
                        Maybe.just(cameras)
                    }
                }.toObservable()
    }

    companion object
}
