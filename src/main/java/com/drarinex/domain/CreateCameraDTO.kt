/*
 * Holds the data for creating a camera: twelve nullable strings, two optional coordinates and four
 * flags, compared by value. toString, equals and hashCode each walk the same eighteen properties
 * in the same order, so equal instances give the same hash. A property added to the constructor
 * must be added to all three methods to keep that true.
 */
package com.drarinex.domain

/**
 * Every parameter has a default, so the class can be built with no arguments. All flags default to
 * false except isMotionEnabled, which defaults to true. lat and lng cannot be reassigned after
 * construction, while the other properties can.
 */
class CreateCameraDTO(
    var name: String? = null,
    var timezone: String? = null,
    var macAddress: String? = null,
    var wifiMacAddress: String? = null,
    val lat: Double? = null,
    val lng: Double? = null,
    var manufacturer: String? = null,
    var model: String? = null,
    var isCc: Boolean = false,
    var localIp: String? = null,
    var localPort: String? = null,
    var isPir: Boolean = false,
    var isIiEnabled: Boolean = false,
    var isMotionEnabled: Boolean = true,
    var onvifUrn: String? = null,
    var onvifName: String? = null,
    var onvifHardware: String? = null,
    var p2pUid: String? = null
) {

    override fun toString(): String {
        // The flag labels drop the is prefix (cc, iiEnabled, motionEnabled) except isPir, so these
        // labels do not match the property names one to one.
        return "CreateCameraDTO(name=$name, timezone=$timezone, macAddress=$macAddress, wifiMacAddress=$wifiMacAddress, lat=$lat, lng=$lng, manufacturer=$manufacturer, model=$model, cc=$isCc, localIp=$localIp, localPort=$localPort, isPir=$isPir, iiEnabled=$isIiEnabled, motionEnabled=$isMotionEnabled, onvifUrn=$onvifUrn, onvifName=$onvifName, onvifHardware=$onvifHardware, p2pUid=$p2pUid)"
    }

    override fun equals(other: Any?): Boolean {
        // The same reference returns true at once, skipping the eighteen field comparisons.
        if (this === other) {
            return true
        }

        // The is test also accepts instances of subclasses, not only this exact class.
        if (other !is CreateCameraDTO) {
            return false
        }
        // Kotlin == on the nullable fields treats two nulls as equal, and a null never equals a
        // value.
        return (this.name == other.name &&
                this.timezone == other.timezone &&
                this.macAddress == other.macAddress &&
                this.wifiMacAddress == other.wifiMacAddress &&
                this.lat == other.lat &&
                this.lng == other.lng &&
                this.manufacturer == other.manufacturer &&
                this.model == other.model &&
                this.isCc == other.isCc &&
                this.localIp == other.localIp &&
                this.localPort == other.localPort &&
                this.isPir == other.isPir &&
                this.isIiEnabled == other.isIiEnabled &&
                this.isMotionEnabled == other.isMotionEnabled &&
                this.onvifUrn == other.onvifUrn &&
                this.onvifName == other.onvifName &&
                this.onvifHardware == other.onvifHardware &&
                this.p2pUid == other.p2pUid)
    }

    override fun hashCode(): Int {
        // Starts from the hash of name, or 0 when it is null. Each later field is folded in as 31
        // times the running result plus that field's hash. For example, a null name and a timezone
        // whose hash is 5 give 31*0+5 = 5 after two steps.
        var result = name?.hashCode() ?: 0
        result = 31 * result + (timezone?.hashCode() ?: 0)
        result = 31 * result + (macAddress?.hashCode() ?: 0)
        result = 31 * result + (wifiMacAddress?.hashCode() ?: 0)
        result = 31 * result + (lat?.hashCode() ?: 0)
        result = 31 * result + (lng?.hashCode() ?: 0)
        result = 31 * result + (manufacturer?.hashCode() ?: 0)
        result = 31 * result + (model?.hashCode() ?: 0)
        // Booleans add 1 for true and 0 for false rather than calling Boolean.hashCode.
        result = 31 * result + (if (isCc) 1 else 0)
        result = 31 * result + (localIp?.hashCode() ?: 0)
        result = 31 * result + (localPort?.hashCode() ?: 0)
        result = 31 * result + (if (isPir) 1 else 0)
        result = 31 * result + (if (isIiEnabled) 1 else 0)
        result = 31 * result + (if (isMotionEnabled) 1 else 0)
        result = 31 * result + (onvifUrn?.hashCode() ?: 0)
        result = 31 * result + (onvifName?.hashCode() ?: 0)
        result = 31 * result + (onvifHardware?.hashCode() ?: 0)
        // Int multiplication wraps on overflow, so a long chain of fields changes only the hash
        // value and never throws.
        result = 31 * result + (p2pUid?.hashCode() ?: 0)
        return result
    }
}
