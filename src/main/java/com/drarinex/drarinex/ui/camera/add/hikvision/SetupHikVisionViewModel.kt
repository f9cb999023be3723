package com.drarinex.drarinex.ui.camera.add.hikvision

import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.drarinex.drarinex.ui.BaseViewModel
import com.drarinex.domain.dtos.HikVisionDevice
import com.drarinex.domain.usecases.SetupHikVisionUseCase
import com.drarinex.domain.usecases.SetupHikVisionUseCase.HikVisionSetupEvent
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.security.KeyPairGenerator

/**
 * Runs the setup of one HikVision device with the credentials given to its dialog, reporting each
 * step of SetupHikVisionUseCase.
 */
class SetupHikVisionViewModel(
    private val setupHikVisionUseCase: SetupHikVisionUseCase,
    private val username: String,
    private val password: String,
    private val device: HikVisionDevice
) : BaseViewModel() {

    private val setupEvents = MutableLiveData<HikVisionSetupEvent>()

    private var started = false

    fun observeSetup(): LiveData<HikVisionSetupEvent> = setupEvents

    /**
     * Starts the setup once; a dialog recreated while it runs keeps observing the same run.
     */
    fun startSetup() {
        if (started) return
        started = true

        // The device encrypts its activation key with this public key; only this run can read it.
        val keyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.generateKeyPair()
        val publicKey = Base64.encodeToString(keyPair.public.encoded, Base64.NO_WRAP)

        setupHikVisionUseCase.setupDevice(device, publicKey, keyPair.private, username, password)
            .subscribeBy(onNext = { setupEvents.value = it })
            .addTo(disposables)
    }
}
