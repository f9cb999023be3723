/*
 * Reads a list of camera ids from the parameter map and turns the repository's snapshot-sprite
 * lookup into an Observable. The class has no entry method of its own, so callers build the map
 * themselves under PARAM_CAMERA_IDS.
 */
package com.drarinex.domain.usecases

import com.drarinex.domain.entities.CameraSnapshotSpriteEntity
import com.drarinex.domain.repositories.ICameraRepository
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

/**
 * Gets recorded camera snapshots
 */
class GetCamerasSnapshotUseCase(private val repository: ICameraRepository,
                                transformer: ObservableTransformer<List<CameraSnapshotSpriteEntity>, List<CameraSnapshotSpriteEntity>>) : UseCase<List<CameraSnapshotSpriteEntity>>(transformer) {

    override fun createObservable(data: Map<String, Any?>): Observable<List<CameraSnapshotSpriteEntity>> {
        val cameraIds = data[GetCamerasSnapshotUseCase.Companion.PARAM_CAMERA_IDS] as List<String>

        return repository.getSnapshotSprites(cameraIds).toObservable()
    }

    companion object {
        /**
         * This is the key under which callers must put the camera id list; if the entry is
         * missing, the cast in createObservable throws.
         */
        const val PARAM_CAMERA_IDS = "PARAM_CAMERA_IDS"
    }
}
