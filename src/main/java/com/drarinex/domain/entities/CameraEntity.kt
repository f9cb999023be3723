/*
 * Models one camera as a mutable record: a required id plus defaulted or nullable properties for
 * identity, location, network, credential, FTP, product, ownership and permission data. Equality
 * is by value, not identity. equals, hashCode and toString are written out by hand over every
 * constructor property in the same order, so each new constructor property must be added to all
 * three, or equal objects may hash differently. The body property wifiName stays outside all
 * three. The companion renders the numeric cameraPassTimestamp as a three-decimal string through
 * getFormattedCameraPassTimestamp.
 */
package com.drarinex.domain.entities

import com.drarinex.domain.CameraProductAllInfo
import java.util.Date

/**
 * Only id must be given. The seven permission flags default to true. isOwner, isPir, isIiEnabled
 * and subscription default to false, and sequenceNo and cameraPassTimestamp default to 0. Every
 * other property starts null, so readers must handle null for unset values.
 */
class CameraEntity (
        val id : String,
        var sequenceNo : Int = 0,
        var macAddress : String? = null,
        var name : String? = null,
        var timezone : String? = null,
        var dateCreated : Date? = null,
        var lastEventTimestamp : Date? = null,
        var thumbnailKey : String? = null,
        var standImgKey : String? = null,
        var locationLatitude : Double? = null,
        var locationLongitude : Double? = null,
        var ownerEmail : String? = null,
        var ownerId : String? = null,
        var manufacturer : String? = null,
        var model : String? = null,
        var cc : Boolean? = null,
        var disabled : Boolean? = null,
        var localIp : String? = null,
        var localPort : String? = null,
        var streamUrl : String? = null,
        var p2pUid : String? = null,
        var motionEnabled : Boolean? = null,

        var remoteAddress: String? = null,
        var remotePort: String? = null,
        var wifiMacAddress: String? = null,
        var cameraUser: String? = null,
        var cameraPass: String? = null,
        var cameraPassTimestamp: Long = 0,

        var isOwner: Boolean = false,
        var isShared: Boolean? = null,
         var ftpHost: String? = null,
         var ftpUsername: String? = null,
         var ftpPassword: String? = null,
         var ftpPort: String? = null,
         var isPir: Boolean = false,
         var isIiEnabled: Boolean = false,
         var cameraProductAllInfo: CameraProductAllInfo? = null,

        var subscription : Boolean = false,

        var isPermissionDelete: Boolean = true,
        var isPermissionRead: Boolean = true,
        var isPermissionUpdate: Boolean = true,
        var isPermissionLiveview: Boolean = true,
        var isPermissionShare: Boolean = true,
        var isPermissionAlarm: Boolean = true,
        var isPermissionRecord: Boolean = true,
        var onvifUrn: String? = null,
        var onvifName: String? = null,
        var onvifHardware: String? = null
) {
    /** Name of the Wi-Fi network the camera was set up on, when known. */
    var wifiName: String? = null

    // Converting a Long to text always yields something that parses as a Double, so this never
    // takes the parse-failure path. The default timestamp 0 gives "0.000" rather than the "0"
    // fallback, and 1500 gives "1.500".
    fun getFormattedCameraPassTimestamp() : String {
        return toSecondsString(cameraPassTimestamp.toString())
    }

    companion object {
        /**
         * Parses the text as a Double, divides it by 1000 and renders exactly three decimals. For
         * example, "2345" becomes 2.345, then "2.345". Text that does not parse as a number, such
         * as "abc", returns the bare "0" with no decimals, which differs from the "0.000" a real
         * zero produces.
         */
        fun toSecondsString(cameraPassTimestamp: String): String {
            val `val`: Double
            try {
                // A parse failure is the only exit before the division, so the catch below returns
                // early for non-numeric input.
                `val` = cameraPassTimestamp.toDouble()
            } catch (e: Exception) {
                return "0"
            }

            // Dividing by 1000.0 keeps the fraction, so 7 becomes 0.007.
            val nanos = `val` / 1000.0
            try {
                // String.format without a Locale uses the default locale, so the separator may be
                // a comma ("1,500" instead of "1.500"), and anything parsing this text must allow
                // for it. Rounding to three places turns 1 into "0.001" but 0.4 into "0.000".
                return String.format("%.3f", nanos)
            } catch (e: Exception) {
            }

            // Reached only when formatting throws, giving the same "0" as the parse-failure path.
            return "0"
        }
    }

    // Checks reference identity first, then type, then compares each constructor property with ==,
    // which treats two nulls as equal. Date and CameraProductAllInfo use their own equals.
    // wifiName is ignored, so entities differing only in it are equal. Because the properties are
    // var, changing an entity kept in a HashSet or used as a HashMap key changes its equality and
    // hash, and the collection may no longer find it.
    override fun equals(other: Any?): Boolean {
        return this === other
                || other is CameraEntity &&
                id == other.id &&
                sequenceNo == other.sequenceNo &&
                macAddress == other.macAddress &&
                name == other.name &&
                timezone == other.timezone &&
                dateCreated == other.dateCreated &&
                lastEventTimestamp == other.lastEventTimestamp &&
                thumbnailKey == other.thumbnailKey &&
                standImgKey == other.standImgKey &&
                locationLatitude == other.locationLatitude &&
                locationLongitude == other.locationLongitude &&
                ownerEmail == other.ownerEmail &&
                ownerId == other.ownerId &&
                manufacturer == other.manufacturer &&
                model == other.model &&
                cc == other.cc &&
                disabled == other.disabled &&
                localIp == other.localIp &&
                localPort == other.localPort &&
                streamUrl == other.streamUrl &&
                p2pUid == other.p2pUid &&
                motionEnabled == other.motionEnabled &&
                remoteAddress == other.remoteAddress &&
                remotePort == other.remotePort &&
                wifiMacAddress == other.wifiMacAddress &&
                cameraUser == other.cameraUser &&
                cameraPass == other.cameraPass &&
                cameraPassTimestamp == other.cameraPassTimestamp &&
                isOwner == other.isOwner &&
                isShared == other.isShared &&
                ftpHost == other.ftpHost &&
                ftpUsername == other.ftpUsername &&
                ftpPassword == other.ftpPassword &&
                ftpPort == other.ftpPort &&
                isPir == other.isPir &&
                isIiEnabled == other.isIiEnabled &&
                cameraProductAllInfo == other.cameraProductAllInfo &&
                subscription == other.subscription &&
                isPermissionDelete == other.isPermissionDelete &&
                isPermissionRead == other.isPermissionRead &&
                isPermissionUpdate == other.isPermissionUpdate &&
                isPermissionLiveview == other.isPermissionLiveview &&
                isPermissionShare == other.isPermissionShare &&
                isPermissionAlarm == other.isPermissionAlarm &&
                isPermissionRecord == other.isPermissionRecord &&
                onvifUrn == other.onvifUrn &&
                onvifName == other.onvifName &&
                onvifHardware == other.onvifHardware
    }

    // Folds the same properties as equals, in the same order, using the multiply-by-31 pattern;
    // Int overflow wraps silently. A null adds 0, and a non-null Boolean adds 1 or 0 directly.
    // Nullable Booleans use Boolean.hashCode instead, giving 1231 for true and 1237 for false.
    // Keep this list matched to equals so equal objects always hash alike.
    override fun hashCode(): Int {
        // id is non-null, so it needs no null guard, unlike most properties below.
        var result: Int = id.hashCode()
        result = 31 * result + sequenceNo
        result = 31 * result + (macAddress?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (timezone?.hashCode() ?: 0)
        result = 31 * result + (dateCreated?.hashCode() ?: 0)
        result = 31 * result + (lastEventTimestamp?.hashCode() ?: 0)
        result = 31 * result + (thumbnailKey?.hashCode() ?: 0)
        result = 31 * result + (standImgKey?.hashCode() ?: 0)
        result = 31 * result + (locationLatitude?.hashCode() ?: 0)
        result = 31 * result + (locationLongitude?.hashCode() ?: 0)
        result = 31 * result + (ownerEmail?.hashCode() ?: 0)
        result = 31 * result + (ownerId?.hashCode() ?: 0)
        result = 31 * result + (manufacturer?.hashCode() ?: 0)
        result = 31 * result + (model?.hashCode() ?: 0)
        result = 31 * result + (cc?.hashCode() ?: 0)
        result = 31 * result + (disabled?.hashCode() ?: 0)
        result = 31 * result + (localIp?.hashCode() ?: 0)
        result = 31 * result + (localPort?.hashCode() ?: 0)
        result = 31 * result + (streamUrl?.hashCode() ?: 0)
        result = 31 * result + (p2pUid?.hashCode() ?: 0)
        result = 31 * result + (motionEnabled?.hashCode() ?: 0)
        result = 31 * result + (remoteAddress?.hashCode() ?: 0)
        result = 31 * result + (remotePort?.hashCode() ?: 0)
        result = 31 * result + (wifiMacAddress?.hashCode() ?: 0)
        result = 31 * result + (cameraUser?.hashCode() ?: 0)
        result = 31 * result + (cameraPass?.hashCode() ?: 0)
        // cameraPassTimestamp is a Long, so its hashCode folds the high and low 32 bits into one
        // Int.
        result = 31 * result + cameraPassTimestamp.hashCode()
        result = 31 * result + (if (isOwner) 1 else 0)
        result = 31 * result + (isShared?.hashCode() ?: 0)
        result = 31 * result + (ftpHost?.hashCode() ?: 0)
        result = 31 * result + (ftpUsername?.hashCode() ?: 0)
        result = 31 * result + (ftpPassword?.hashCode() ?: 0)
        result = 31 * result + (ftpPort?.hashCode() ?: 0)
        result = 31 * result + (if (isPir) 1 else 0)
        result = 31 * result + (if (isIiEnabled) 1 else 0)
        result = 31 * result + (cameraProductAllInfo?.hashCode() ?: 0)
        result = 31 * result + (if (subscription) 1 else 0)
        result = 31 * result + (if (isPermissionDelete) 1 else 0)
        result = 31 * result + (if (isPermissionRead) 1 else 0)
        result = 31 * result + (if (isPermissionUpdate) 1 else 0)
        result = 31 * result + (if (isPermissionLiveview) 1 else 0)
        result = 31 * result + (if (isPermissionShare) 1 else 0)
        result = 31 * result + (if (isPermissionAlarm) 1 else 0)
        result = 31 * result + (if (isPermissionRecord) 1 else 0)
        result = 31 * result + (onvifUrn?.hashCode() ?: 0)
        result = 31 * result + (onvifName?.hashCode() ?: 0)
        result = 31 * result + (onvifHardware?.hashCode() ?: 0)

        return result
    }

    // Prints every constructor property in declaration order, including cameraPass and ftpPassword
    // as stored, but leaves out wifiName.
    override fun toString(): String {
        return "CameraEntity(id=$id, " +
                "sequenceNo=$sequenceNo, " +
                "macAddress=$macAddress, " +
                "name=$name, " +
                "timezone=$timezone, " +
                "dateCreated=$dateCreated, " +
                "lastEventTimestamp=$lastEventTimestamp, " +
                "thumbnailKey=$thumbnailKey, " +
                "standImgKey=$standImgKey, " +
                "locationLatitude=$locationLatitude, " +
                "locationLongitude=$locationLongitude, " +
                "ownerEmail=$ownerEmail, " +
                "ownerId=$ownerId, " +
                "manufacturer=$manufacturer, " +
                "model=$model, " +
                "cc=$cc, " +
                "disabled=$disabled, " +
                "localIp=$localIp, " +
                "localPort=$localPort, " +
                "streamUrl=$streamUrl, " +
                "p2pUid=$p2pUid, " +
                "motionEnabled=$motionEnabled, " +
                "remoteAddress=$remoteAddress, " +
                "remotePort=$remotePort, " +
                "wifiMacAddress=$wifiMacAddress, " +
                "cameraUser=$cameraUser, " +
                "cameraPass=$cameraPass, " +
                "cameraPassTimestamp=$cameraPassTimestamp, " +
                "isOwner=$isOwner, " +
                "isShared=$isShared, " +
                "ftpHost=$ftpHost, " +
                "ftpUsername=$ftpUsername, " +
                "ftpPassword=$ftpPassword, " +
                "ftpPort=$ftpPort, " +
                "isPir=$isPir, " +
                "isIiEnabled=$isIiEnabled, " +
                "cameraProductAllInfo=$cameraProductAllInfo, " +
                "subscription=$subscription, " +
                "isPermissionDelete=$isPermissionDelete, " +
                "isPermissionRead=$isPermissionRead, " +
                "isPermissionUpdate=$isPermissionUpdate, " +
                "isPermissionLiveview=$isPermissionLiveview, " +
                "isPermissionShare=$isPermissionShare, " +
                "isPermissionAlarm=$isPermissionAlarm, " +
                "isPermissionRecord=$isPermissionRecord, " +
                "onvifUrn=$onvifUrn, " +
                "onvifName=$onvifName, " +
                "onvifHardware=$onvifHardware)"
    }
}
