/*
 * Maps one camera row in the "camera" table to an object that ORMLite reads and writes by
 * reflection on the annotated fields, and builds its DAO as CameraDaoImpl. The string id is the
 * primary key, and CameraAccount and CameraAlarm point at it through columns that cascade on
 * delete. ORMLite fills the three foreign collections from those child tables, and Event, when a
 * Camera is loaded. Product info is stored in one column through a custom persister. The
 * companion's constants name every column, both for these annotations and for the child tables'
 * SQL definitions, and it also converts the password timestamp from milliseconds to seconds.
 */
package com.drarinex.data.db.model

import com.drarinex.data.db.CameraProductAllInfoPersister
import com.drarinex.data.db.dao.CameraDaoImpl
import com.drarinex.domain.CameraProductAllInfo
import com.j256.ormlite.dao.ForeignCollection
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.field.ForeignCollectionField
import com.j256.ormlite.table.DatabaseTable
import java.util.Date

/**
 * Because of daoClass, every DAO that ORMLite creates for Camera is a CameraDaoImpl, so custom
 * queries on this table belong in that class.
 */
@DatabaseTable(tableName = Camera.TABLE_NAME, daoClass = CameraDaoImpl::class)
class Camera {

    /**
     * ORMLite fills this with the CameraAccount rows whose camera column holds this id; being
     * lateinit, reading it on an instance that ORMLite did not load and nothing assigned throws
     * UninitializedPropertyAccessException.
     */
    @ForeignCollectionField
    lateinit var cameraAccounts: ForeignCollection<CameraAccount>

    /**
     * Holds the CameraAlarm link rows for this camera, each of which also points at one alarm; the
     * same lateinit rule applies.
     */
    @ForeignCollectionField
    lateinit var cameraAlarms: ForeignCollection<CameraAlarm>

    /**
     * Events come back sorted by their column named index in descending order, so the largest
     * index is first when iterating.
     */
    @ForeignCollectionField(orderColumnName = "index", orderAscending = false)
    lateinit var events: ForeignCollection<Event>


    /**
     * The key is not generated, so it must be set before create; update, delete and the child
     * tables' foreign keys all match on this value.
     */
    @DatabaseField(id = true, columnName = COLUMN_ID, index = true)
    lateinit var id: String

    @DatabaseField(columnName = COLUMN_MANUFACTURER)
    var manufacturer: String? = null

    @DatabaseField(columnName = COLUMN_MODEL)
    var model: String? = null

    @DatabaseField(columnName = COLUMN_NAME)
    var name: String? = null

    /**
     * This is nullable with no column default, so null means never set, which is distinct from
     * false.
     */
    @DatabaseField(columnName = COLUMN_DISABLED)
    var disabled: Boolean? = null

    @DatabaseField(columnName = COLUMN_P2P_UID)
    var p2pUid: String? = null

    @DatabaseField(columnName = COLUMN_CAMERA_USER)
    var cameraUser: String? = null

    @DatabaseField(columnName = COLUMN_CAMERA_PASS)
    var cameraPass: String? = null

    /**
     * Camera password timestamp in ms
     */
    @DatabaseField(columnName = COLUMN_CAMERA_PASS_TIMESTAMP)
    var cameraPassTimestamp: Long = 0

    /**
     * The camera password timestamp in seconds as String
     */
    val cameraPassTimestampSec: String
        get() = timestampStringToSecString(cameraPassTimestamp.toString())


    /**
     * Null means the share state is unknown, and callers must handle it separately from false.
     */
    @DatabaseField(columnName = COLUMN_SHARED)
    var isShared: Boolean? = null

    @DatabaseField(columnName = COLUMN_OWN)
    var isOwner: Boolean? = null

    @DatabaseField(columnName = COLUMN_OWNER)
    var ownerEmail: String? = null

    @DatabaseField(columnName = COLUMN_OWNER_ID)
    var ownerId: String? = null

    @DatabaseField(columnName = COLUMN_TIMEZONE)
    var timezone: String? = null

    @DatabaseField(columnName = COLUMN_MOTION_ENABLED)
    var motionEnabled: Boolean? = null

    /**
     * An unset location stays at 0.0, so it cannot be told apart from a real position at latitude
     * 0 and longitude 0.
     */
    @DatabaseField(columnName = COLUMN_LOCATION_LAT)
    var locationLatitude: Double = 0.toDouble()

    @DatabaseField(columnName = COLUMN_LOCATION_LONG)
    var locationLongitude: Double = 0.toDouble()

    /**
     * The Kotlin initial value and the SQL column default are both 0, so rows inserted without
     * this column read back as 0.
     */
    @DatabaseField(columnName = COLUMN_SEQUENCE_NO, defaultValue = "0")
    var sequenceNo: Int = 0

    @DatabaseField(columnName = COLUMN_II_ENABLED)
    var isIiEnabled: Boolean = false

    /**
     * DATE_LONG stores the Date as epoch milliseconds; the index supports sorting or filtering
     * cameras by creation time.
     */
    @DatabaseField(columnName = COLUMN_CREATED, dataType = DataType.DATE_LONG, index = true)
    var dateCreated: Date? = null

    /**
     * The Date when the last Event from this Camera was Created
     */
    @DatabaseField(columnName = COLUMN_LAST_EVENT_TIMESTAMP, dataType = DataType.DATE_LONG, index = true)
    var lastEventTimestamp: Date? = null

    /**
     * camera has a passive infrared motion detector
     */
    @DatabaseField(columnName = COLUMN_IS_PIR)
    var isPir: Boolean = false

    @DatabaseField(columnName = COLUMN_THUMBNAIL_KEY)
    var thumbnailKey: String? = null

    @DatabaseField(columnName = COLUMN_STANDIMG_KEY)
    var standImgKey: String? = null

    /**
     * Only assignments through the property are lowercased, so "URN:ABC" becomes "urn:abc" and
     * null stays null; ORMLite writes the backing field directly when loading, so a stored value
     * keeps its stored case.
     */
    @DatabaseField(columnName = COLUMN_ONVIF_URN)
    var onvifUrn: String? = null
        set(urn) {
            // always convert to lower case
            field = urn?.toLowerCase()
        }

    @DatabaseField(columnName = COLUMN_ONVIF_NAME)
    var onvifName: String? = null

    @DatabaseField(columnName = COLUMN_ONVIF_HARDWARE)
    var onvifHardware: String? = null

    @DatabaseField(columnName = COLUMN_WIFI_MAC_ADDRESS)
    var wifiMacAddress: String? = null

    @DatabaseField(columnName = COLUMN_MAC_ADDRESS)
    var macAddress: String? = null

    @DatabaseField(columnName = COLUMN_STREAM_URL)
    var streamUrl: String? = null

    /**
     * CameraProductAllInfoPersister turns the object into a single column value and back, and the
     * column accepts null when no product info is set.
     */
    @DatabaseField(columnName = COLUMN_PRODUCT_ALL_INFO,
            canBeNull = true,
            persisterClass = CameraProductAllInfoPersister::class)
    var cameraProductAllInfo: CameraProductAllInfo? = null

    /**
     * Remote Address of the Camera
     *
     */
    @DatabaseField(columnName = COLUMN_REMOTE_ADDRESS)
    var remoteAddress: String? = null

    /**
     * Remote Port of the Camera
     *
     */
    @DatabaseField(columnName = COLUMN_REMOTE_PORT)
    var remotePort: String? = null

    /**
     * Local Address of the Camera
     *
     */
    @DatabaseField(columnName = COLUMN_LOCAL_IP)
    var localIp: String? = null

    /**
     * Local Port of the Camera
     *
     */
    @DatabaseField(columnName = COLUMN_LOCAL_PORT)
    var localPort: String? = null

    /**
     * The SQL default "false" fills the column for rows inserted without it, which matches the
     * Kotlin initial value.
     */
    @DatabaseField(columnName = COLUMN_SUBSCRIPTION, defaultValue = "false")
    var isSubscription: Boolean = false

    @DatabaseField(columnName = COLUMN_FTP_HOST)
    var ftpHost: String? = null

    @DatabaseField(columnName = COLUMN_FTP_PORT)
    var ftpPort: String? = null

    @DatabaseField(columnName = COLUMN_FTP_USERNAME)
    var ftpUsername: String? = null

    @DatabaseField(columnName = COLUMN_FTP_PASSWORD)
    var ftpPassword: String? = null

    @DatabaseField(columnName = COLUMN_CC)
    var cc: Boolean? = null

    /**
     * Each permission flag starts as true both in Kotlin and as the SQL default, so a camera
     * grants a permission until it is explicitly set to false.
     */
    @DatabaseField(columnName = COLUMN_PERMISSION_DELETE, defaultValue = "true")
    var isPermissionDelete: Boolean = true

    @DatabaseField(columnName = COLUMN_PERMISSION_READ, defaultValue = "true")
    var isPermissionRead: Boolean = true

    @DatabaseField(columnName = COLUMN_PERMISSION_UPDATE, defaultValue = "true")
    var isPermissionUpdate: Boolean = true

    @DatabaseField(columnName = COLUMN_PERMISSION_LIVEVIEW, defaultValue = "true")
    var isPermissionLiveview: Boolean = true

    @DatabaseField(columnName = COLUMN_PERMISSION_SHARE, defaultValue = "true")
    var isPermissionShare: Boolean = true

    @DatabaseField(columnName = COLUMN_PERMISSION_ALARM, defaultValue = "true")
    var isPermissionAlarm: Boolean = true

    @DatabaseField(columnName = COLUMN_PERMISSION_RECORD, defaultValue = "true")
    var isPermissionRecord: Boolean = true

    /**
     * These strings are the actual SQL column names used by the annotations above and by the child
     * tables' references, so changing one renames a column and stops existing databases from
     * matching.
     */
    companion object {
        const val TABLE_NAME = "camera"

        const val COLUMN_ID = "id"
        const val COLUMN_MANUFACTURER = "manufacturer"
        const val COLUMN_MODEL = "model"
        const val COLUMN_NAME = "name"
        const val COLUMN_SHARED = "shared"
        const val COLUMN_OWN = "own"
        const val COLUMN_OWNER = "owner"
        const val COLUMN_TIMEZONE = "timezone"
        const val COLUMN_MOTION_ENABLED = "motion_enabled"
        const val COLUMN_LOCATION_LAT = "location_lat"
        const val COLUMN_LOCATION_LONG = "location_long"
        const val COLUMN_SEQUENCE_NO = "sequence_no"
        const val COLUMN_II_ENABLED = "ii_enabled"
        const val COLUMN_CREATED = "date_created"
        const val COLUMN_THUMBNAIL_KEY = "thumbnail_key"
        const val COLUMN_STANDIMG_KEY = "standimg_key"
        const val COLUMN_LAST_EVENT_TIMESTAMP = "last_event_timestamp"
        const val COLUMN_IS_PIR = "is_pir"
        const val COLUMN_ONVIF_URN = "onvif_urn"
        const val COLUMN_ONVIF_NAME = "onvif_name"
        const val COLUMN_ONVIF_HARDWARE = "onvif_hardware"
        const val COLUMN_MAC_ADDRESS = "mac_address"
        const val COLUMN_WIFI_MAC_ADDRESS = "wifi_mac_address"
        const val COLUMN_STREAM_URL = "stream_url"
        const val COLUMN_REMOTE_ADDRESS = "remote_address"
        const val COLUMN_REMOTE_PORT = "remote_port"
        const val COLUMN_LOCAL_IP = "local_ip"
        const val COLUMN_LOCAL_PORT = "local_port"
        const val COLUMN_OWNER_ID = "owner_id"
        const val COLUMN_SUBSCRIPTION = "subscription"
        const val COLUMN_FTP_HOST = "ftp_host"
        const val COLUMN_FTP_PORT = "ftp_port"
        const val COLUMN_FTP_USERNAME = "ftp_username"
        const val COLUMN_FTP_PASSWORD = "ftp_password"
        const val COLUMN_DISABLED = "disabled"

        const val COLUMN_CC = "cc"
        const val COLUMN_PRODUCT_ALL_INFO = "product_all_info"
        const val COLUMN_P2P_UID = "p2p_uid"
        const val COLUMN_CAMERA_USER = "camera_user"
        const val COLUMN_CAMERA_PASS = "camera_pass"
        const val COLUMN_CAMERA_PASS_TIMESTAMP = "camera_pass_timestamp"

        // camera permissions
        const val COLUMN_PERMISSION_DELETE = "permission_delete" // Delete/Remove
        const val COLUMN_PERMISSION_READ = "permission_read" // See
        const val COLUMN_PERMISSION_UPDATE = "permission_update" // Update/Edit
        const val COLUMN_PERMISSION_LIVEVIEW = "permission_liveview" // Live Streaming
        const val COLUMN_PERMISSION_SHARE = "permission_share" // Share
        const val COLUMN_PERMISSION_ALARM = "permission_alarm"
        const val COLUMN_PERMISSION_RECORD = "permission_record"

        /**
         * Converts the Timestamp from a int-String (in ms) to a
         * double-timestamp (in seconds)
         *
         * @param cameraPassTimestamp The camera password timestamp in ms
         * @return The timestamp in seconds as String
         */
        fun timestampStringToSecString(cameraPassTimestamp: String): String {
            // The outer catch covers a string that does not parse as a number, the inner one
            // covers a formatting failure, and both fall through to "0"; for example, "abc" throws
            // NumberFormatException and the method returns "0".
            try {
                // Dividing milliseconds by 1000.0 gives fractional seconds; for example, "1500"
                // becomes 1.5.
                val timeSeconds = cameraPassTimestamp.toDouble() / 1000.0
                try {
                    // Three decimals keep millisecond precision, so 1.5 becomes "1.500";
                    // String.format uses the default locale, which picks the decimal separator.
                    return String.format("%.3f", timeSeconds)
                } catch (e: Exception) {
                    // failed String format
                }

            } catch (e: Exception) {
                // failed to parse Double
            }

            // This fallback has no decimals, unlike the "0.000" produced for a stored timestamp of
            // 0.
            return "0"
        }
    }
}
