/*
 * Hands each snapshot sprite to the first camera model whose camera id matches, by calling
 * loadSprite on it; a sprite with no matching model is skipped.
 */
package com.drarinex.drarinex.ui.player.multi_live_player

import com.drarinex.domain.entities.CameraSnapshotSpriteEntity

class MultiLiveViewVMSnapshotApplier(private val models: List<MultiLiveViewCameraModel>) : (List<CameraSnapshotSpriteEntity>) -> Unit {

    override fun invoke(cameraSnapshotSpriteEntities: List<CameraSnapshotSpriteEntity>) {
        for (cameraSnapshotSprite in cameraSnapshotSpriteEntities) {
            models.firstOrNull { cameraSnapshotSprite.cameraId == it.getCamera().id }?.loadSprite(cameraSnapshotSprite)
        }
    }
}
