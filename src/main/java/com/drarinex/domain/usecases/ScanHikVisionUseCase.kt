/*
 * Streams each device that the injected service's scanDevices call reports. scan passes an empty
 * map because createObservable reads no inputs.
 */
package com.drarinex.domain.usecases

import com.drarinex.domain.dtos.HikVisionDevice
import com.drarinex.domain.services.IHikVisionService

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

class ScanHikVisionUseCase(
    private val service: IHikVisionService,
    transformer: ObservableTransformer<HikVisionDevice, HikVisionDevice>)
    : UseCase<HikVisionDevice>(transformer) {

    override fun createObservable(data: Map<String, Any?>): Observable<HikVisionDevice> {
        return service.scanDevices()
    }

    fun scan(): Observable<HikVisionDevice> =
            this.execute(emptyMap())
}
