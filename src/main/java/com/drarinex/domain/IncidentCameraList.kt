/*
 * An ArrayList of camera id and name pairs that Gson can write to and read from JSON through the
 * companion helpers. The overrides of contains, indexOf, lastIndexOf, remove and size only
 * delegate to ArrayList, so lookups depend on IncidentCamera.equals.
 */
package com.drarinex.domain

import com.google.gson.Gson
import java.io.Serializable

class IncidentCameraList : ArrayList<IncidentCameraList.IncidentCamera>(), Serializable {

    class IncidentCamera(
        val cameraId: String,
        val cameraName: String
    ) {
        /**
         * Matches only another IncidentCamera whose cameraId and cameraName are both equal.
         * contains, indexOf and remove rely on this test.
         */
        override fun equals(other: Any?): Boolean
        {
            if (other !is IncidentCamera) {
                return false
            }

            return (this.cameraId == other.cameraId && this.cameraName == other.cameraName)
        }
    }

    override fun contains(camera: IncidentCamera): Boolean {
        return  super.contains(camera)
    }

    override fun indexOf(camera: IncidentCamera): Int {
        return super.indexOf(camera)
    }

    override fun lastIndexOf(camera: IncidentCamera): Int {
        return super.lastIndexOf(camera)
    }

    override fun remove(camera: IncidentCamera): Boolean {
        return super.remove(camera)
    }

    override val size: Int
        get() = super.size

    companion object {

        fun toJson(incidentCameraList: IncidentCameraList): String {
            val gson = Gson()
            return gson.toJson(incidentCameraList)
        }

        /**
         * A new Gson is built on each call. Any exception while parsing is caught, so callers get
         * null instead of an error and must check for it.
         */
        fun fromJson(json: String): IncidentCameraList? {
            val gson = Gson()
            var incidentCameraList: IncidentCameraList? = null

            try {
                incidentCameraList = gson.fromJson<IncidentCameraList>(json, IncidentCameraList::class.java)
            } catch (e: Exception) {
                // Malformed JSON yields null
            }

            return incidentCameraList
        }
    }

}
