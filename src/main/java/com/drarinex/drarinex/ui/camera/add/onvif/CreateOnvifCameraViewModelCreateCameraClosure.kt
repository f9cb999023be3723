package com.drarinex.drarinex.ui.camera.add.onvif

import com.drarinex.drarinex.models.Camera

import io.reactivex.Maybe
import io.reactivex.MaybeTransformer

import java.util.concurrent.TimeUnit

/**
 * Applies the same 30 second timeout to every camera Maybe passed through this
 * transformer.
 */
internal object CreateOnvifCameraViewModelCreateCameraClosure : MaybeTransformer<Camera, Camera> {
    override fun apply(upstream: Maybe<Camera>) = applyTimeout(upstream)
    fun applyTimeout(upstream: Maybe<Camera>) = upstream.timeout(30, TimeUnit.SECONDS)
}
