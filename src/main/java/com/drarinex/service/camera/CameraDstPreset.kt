/*
 * Holds a camera DST preset: a text timezone, an integer timezone, and DST start and end values.
 * The setters are private, so code outside the class can read the values but cannot assign them.
 * Equality and the hash cover all four fields, so equal presets also hash alike.
 */
package com.drarinex.service.camera

class CameraDstPreset {
    var hikTimezone: String? = null
        private set
    var dhTimezone: Int = 0
        private set
    var dstFrom: DstFrom? = null
        private set
    var dstUntil: DstUntil? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is CameraDstPreset) {
            return hikTimezone == other.hikTimezone && dhTimezone == other.dhTimezone &&
                    dstFrom == other.dstFrom && dstUntil == other.dstUntil
        }
        return false
    }

    override fun hashCode(): Int {
        var result = hikTimezone?.hashCode() ?: 0
        result = 31 * result + dhTimezone
        result = 31 * result + (dstFrom?.hashCode() ?: 0)
        result = 31 * result + (dstUntil?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CameraDstPreset(hik_timezone=$hikTimezone, dh_timezone=$dhTimezone, dst_from=$dstFrom, dst_until=$dstUntil)"
    }
}
