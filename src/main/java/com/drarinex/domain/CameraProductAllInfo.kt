/*
 * Stores camera product settings as plain mutable fields for Gson to turn into JSON and back. Most
 * values are integers, a few are strings or integer arrays. The class has a no-argument
 * constructor, so the field initializers run before Gson fills in values. Keys that are missing
 * from the JSON therefore keep their defaults.
 */
package com.drarinex.domain

import com.google.gson.Gson
import java.io.Serializable

/**
 * This class is to be used for serialization/deserialization
 * between JSON and Kotlin
 */
class CameraProductAllInfo : Serializable {
    /**
     * Every Int field starts at 0, so 0 stands both for a real zero and for a key absent from the
     * JSON.
     */
    var regionCode: Int = 0
    var lensAngle: Int = 0
    var sensorType: Int = 0
    var channelCount: Int = 0
    var encodingType: Int = 0
    var frameCount: Int = 0
    var gainLevel: Int = 0
    var heightPixels: Int = 0
    var irCutMode: Int = 0
    var jpegQuality: Int = 0
    var keyframeInterval: Int = 0
    var lightLevel: Int = 0
    var mountType: Int = 0
    var networkPort: Int = 0
    var resolution: Int = 0
    var modelName: String? = null
    var framerate: Int = 0
    var batteryLevel: Int = 0
    /**
     * Stays null when the JSON has no supportedModes key; eventTypes and the String fields behave
     * the same way.
     */
    var supportedModes: IntArray? = null
    var nightVision: Int = 0
    var zoom: Int = 0
    var audioLevel: Int = 0
    var motionSensitivity: Int = 0
    var storageSize: Int = 0
    var bitrate: Int = 0
    var wifiSignal: Int = 0
    var temperature: Int = 0
    var brightness: Int = 0
    var sleepTimeout: Int = 0
    var recordingLength: Int = 0
    var eventTypes: IntArray? = null
    var serialNumber: String? = null
    var uptime: Int = 0
    var pan: Int = 0
    var tilt: Int = 0
    var powerSource: Int = 0
    var ledMode: Int = 0

    companion object {
        fun toJson(cameraProductAllInfo: CameraProductAllInfo): String {
            val gson = Gson()
            return gson.toJson(cameraProductAllInfo)
        }

        /**
         * Returns null instead of throwing when Gson fails, so malformed input and a failed parse
         * look alike to callers.
         */
        fun fromJson(json: String): CameraProductAllInfo? {
            val gson = Gson()
            return try {
                gson.fromJson(json, CameraProductAllInfo::class.java)
            }
            catch (x: Exception) {
                null
            }
        }
    }
}
