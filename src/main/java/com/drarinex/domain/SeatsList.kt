/*
 * A Gson-serializable ArrayList of seat types, of which only CAMERA is declared. The membership
 * overrides only delegate to ArrayList.
 */
package com.drarinex.domain

import com.google.gson.Gson
import java.io.Serializable

class SeatsList : ArrayList<SeatsList.SEAT_TYPE>(), Serializable {

    enum class SEAT_TYPE () {

        CAMERA;


        companion object {
            /**
             * Returns "camera" for CAMERA. A null type falls to the else branch and yields null,
             * as would any constant added without its own mapping.
             */
            fun toName(type: SEAT_TYPE?): String? {
                return when (type) {
                    CAMERA -> "camera"
                    else -> null
                }
            }
        }
    }

    override fun contains(camera: SEAT_TYPE): Boolean {
        return super.contains(camera)
    }

    override fun indexOf(camera: SEAT_TYPE): Int {
        return super.indexOf(camera)
    }

    override fun lastIndexOf(camera: SEAT_TYPE): Int {
        return super.lastIndexOf(camera)
    }

    override fun remove(camera: SEAT_TYPE): Boolean {
        return super.remove(camera)
    }

    override val size: Int
        get() = super.size


    companion object {

        fun toJson(seatsList: SeatsList): String {
            val gson = Gson()
            return gson.toJson(seatsList)
        }

        /**
         * Parsing failures are caught and returned as null rather than thrown. Gson reads enum
         * values by their declared names, so the JSON must hold CAMERA, not the lowercase form
         * from toName.
         */
        fun fromJson(json: String): SeatsList? {
            val gson = Gson()
            var seatsList: SeatsList? = null

            try {
                seatsList = gson.fromJson<SeatsList>(json, SeatsList::class.java)
            } catch (e: Exception) {
                // Malformed JSON yields null
            }

            return seatsList
        }
    }

}
