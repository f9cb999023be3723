/*
 * Probes one camera's live-view connectivity and emits a LiveViewConnectionTest describing it.
 * call() first posts a status message naming the camera, then fills the test with the camera's
 * identity and a credentials flag. Only for P2P-capable cameras that have a P2P UID does it chain
 * two probes: a P2P session probe, then a Foscam connect/reconnect probe. Both probes write into
 * the same test object, and both are skipped once the fragment reports cancellation. Failures are
 * stored in the test's fields instead of ending the stream.
 */
package com.drarinex.drarinex.fragments

import android.text.TextUtils
import com.drarinex.drarinex.R
import com.drarinex.data.db.model.Camera
import com.drarinex.service.camera.CameraUtils
import com.tutk.IOTC.IOTCAPIs
import com.tutk.IOTC.St_SInfo
import io.reactivex.Observable
import java.util.concurrent.Callable

/**
 * Holds the shared diagnosing scope (fragment and result being filled) and the camera to test;
 * nothing runs until call() is invoked.
 */
internal class DrarinexTroubleshootFragmentStartDiagnosingClosure16x1(val outer: StartDiagnosingScope, val camera: Camera) : Callable<Observable<DrarinexTroubleshootFragment.LiveViewConnectionTest>> {

    override fun call(): Observable<DrarinexTroubleshootFragment.LiveViewConnectionTest> {
        // Posted to the main handler so the errorDetail write happens on that handler's thread,
        // not on whichever thread runs call().
        DrarinexTroubleshootFragment.mainHandler.post {
            outer.result.errorDetail = outer.fragment.getString(R.string.cam_diagnosis_check, camera.name)
        }
        val test = DrarinexTroubleshootFragment.LiveViewConnectionTest()
        test.cameraId = camera.id
        test.cameraName = camera.name
        test.cameraModel = camera.model
        // True only when both user and password are non-empty; if either is empty the flag is
        // false.
        test.isCredentialsAvailable = !TextUtils.isEmpty(camera.cameraUser) && !TextUtils.isEmpty(camera.cameraPass)
        val deviceType = CameraUtils.detectDeviceType(camera.manufacturer, camera.macAddress)
        val isFoscam = deviceType == CameraUtils.DEVICE_TYPE.FOSCAM
        // Foscam counts as P2P too, so both Drarinex and Foscam devices go through the session
        // probe and the Foscam probe below.
        val isP2PCamera = deviceType == CameraUtils.DEVICE_TYPE.DRARINEX || isFoscam
        // Only Drarinex or Foscam devices with a P2P UID are probed; others emit the test with just
        // the basic fields.
        return if (isP2PCamera && !TextUtils.isEmpty(camera.p2pUid)) {
            // The same test instance flows through every step and each step mutates it, so fields
            // set earlier survive a later error.
            Observable.just(test)
                .map<DrarinexTroubleshootFragment.LiveViewConnectionTest> {
                    // Cancellation is checked before the network call; when cancelled, the test
                    // passes through with only its basic fields.
                    if (!outer.fragment.isCancelled) {
                        val stSInfo = St_SInfo()
                        // A negative session id means the connect failed; its value is kept as
                        // text in tutk, e.g. -13 becomes "-13".
                        val sid = IOTCAPIs.IOTC_Connect_ByUID(camera.p2pUid)
                        if (sid >= 0) {
                            // The check fills stSInfo; the mode is read and the session closed
                            // only when it returns a non-negative value.
                            val ret = IOTCAPIs.IOTC_Session_Check(sid, stSInfo)
                            if (ret >= 0) {
                                // session mode: 0 or below is direct P2P, 1 is relay, 2 is LAN
                                if (stSInfo.Mode <= 0) {
                                    test.mode = "P2P"
                                } else if (stSInfo.Mode.toInt() == 1) {
                                    test.mode = "RELAY"
                                    // RemoteIP is a byte array decoded as UTF-8, Kotlin's default
                                    // for String(ByteArray), then joined with the port as
                                    // "ip:port".
                                    val remoteIP = String(stSInfo.RemoteIP)
                                    val remotePort = stSInfo.RemotePort.toString()
                                    test.remoteIp = "$remoteIP:$remotePort"
                                } else if (stSInfo.Mode.toInt() == 2) {
                                    test.mode = "LAN"
                                }
                                IOTCAPIs.IOTC_Session_Close(sid)
                            }
                        } else {
                            test.tutk = sid.toString()
                        }
                    }
                    test
                }
                .flatMap<DrarinexTroubleshootFragment.LiveViewConnectionTest> {
                    // Runs for every uncancelled P2P-capable camera, whatever the session probe
                    // found above.
                    if (!outer.fragment.isCancelled) {
                            outer.fragment.mFoscamAPIManager.connect(camera.id)
                                .map {
                                    // Progress 0 leaves foscam untouched. Listed codes map to
                                    // their message, and any other nonzero code falls back to the
                                    // invalid-GUID message.
                                    if (it.progress != 0) {
                                        when (it.progress) {
                                            1 -> test.foscam = outer.fragment.getString(R.string.foscam_missing_prm)
                                            2 -> test.foscam = outer.fragment.getString(R.string.foscam_invalid_logic)
                                            3 -> test.foscam = outer.fragment.getString(R.string.foscam_miss_r_info)
                                            4 -> test.foscam = outer.fragment.getString(R.string.foscam_low_capacity)
                                            5 -> test.foscam = outer.fragment.getString(R.string.foscam_still_downloaded)
                                            6 -> test.foscam = outer.fragment.getString(R.string.foscam_in_watch)
                                            7 -> test.foscam = outer.fragment.getString(R.string.foscam_can_not_get_guid)
                                            8 -> test.foscam = outer.fragment.getString(R.string.foscam_guid_invalid)
                                            9 -> test.foscam = outer.fragment.getString(R.string.foscam_guid_is_new)
                                            10 -> test.foscam = outer.fragment.getString(R.string.foscam_guid_connected)
                                            11 -> test.foscam = outer.fragment.getString(R.string.foscam_guid_no_need)
                                            12 -> test.foscam = outer.fragment.getString(R.string.foscam_guid_wait_verify)
                                            251658240 -> test.foscam = outer.fragment.getString(R.string.foscam_progress_hint)
                                            265289728 -> test.foscam = outer.fragment.getString(R.string.foscam_progress_hint_operate)
                                            266338304 -> test.foscam = outer.fragment.getString(R.string.foscam_progress_hint_guid_operate)
                                            267386880 -> test.foscam = outer.fragment.getString(R.string.foscam_missing_user_id)
                                            else -> test.foscam = outer.fragment.getString(R.string.foscam_guid_invalid)
                                        }
                                    }
                                    it
                                }
                                .flatMap { outer.fragment.mFoscamAPIManager.reconnect(camera.id) }
                                .map { test }
                                .onErrorReturn {
                                    test.foscam = it.message
                                    return@onErrorReturn test
                                }
                                .toObservable()
                    } else {
                        Observable.just(test)
                    }
                }
                .onErrorReturn {
                    test.tutk = it.message
                    return@onErrorReturn test
                }
        } else {
            // Cameras that are not P2P-capable, or that have no UID, emit the test without any
            // probe.
            Observable.just(test)
        }
    }

}
