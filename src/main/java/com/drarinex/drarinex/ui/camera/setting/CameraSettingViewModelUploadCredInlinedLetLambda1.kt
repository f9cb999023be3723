/*
 * Completion action that clears the view model's loading flag, posts the Boolean last stored in
 * the shared reference and reloads the camera entity from the repository.
 */
package com.drarinex.drarinex.ui.camera.setting

import androidx.lifecycle.MutableLiveData

import com.drarinex.domain.entities.CameraEntity

import io.reactivex.functions.Action

import java.util.concurrent.atomic.AtomicReference

internal class CameraSettingViewModelUploadCredInlinedLetLambda1(
    private val ref: AtomicReference<Boolean?>,
    private val entity: CameraEntity,
    private val model: CameraSettingViewModel,
    private val data: MutableLiveData<Boolean>,
    username: String,
    password: String
) : Action {
    override fun run() {
        model.isLoading = false
        // Posts null if no value was stored in the reference before completion.
        data.postValue(ref.get())
        // Reloading by id replaces the cached entity with the repository's current copy.
        model.cameraEntity = model.cameraRepository.getCamera(entity.id)
    }
}
