package com.drarinex.domain.services

import com.drarinex.domain.dtos.HikVisionDevice
import com.drarinex.domain.dtos.OnvifScanResult
import io.reactivex.Observable
import io.reactivex.Single
import java.security.PrivateKey

/**
 * Finds HikVision cameras on the local network (SADP) and sets them up over their HTTP API. The
 * HTTP calls need connect() first.
 */
interface IHikVisionService {

    /**
     * The camera refused the given username and password.
     */
    object AuthError : Exception()

    fun activateDevice(mac: String, publicKey: String, privateKey: PrivateKey, newPassword: String): Single<HikVisionDevice>

    fun scanDevices(): Observable<HikVisionDevice>

    fun enableMotionDetect(): Single<Boolean>

    fun enableDhcp(device: HikVisionDevice, username: String, password: String): Single<HikVisionDevice>

    /**
     * Turns ONVIF on with the given user and finds the camera at link by ONVIF discovery.
     */
    fun setupOnvif(link: String, username: String, password: String): Single<OnvifScanResult>

    fun connect(ipv4Address: String, username: String, password: String)

    fun setupFtp(ftpAddress: String, ftpPort: String, ftpUserName: String, ftpPassword: String): Single<Boolean>

    fun configTimeToMatchPhone(): Single<Boolean>
}
