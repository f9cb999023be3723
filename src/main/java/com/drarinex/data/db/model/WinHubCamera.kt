/*
 * Records a camera as seen by one hub. It holds a string id, a name, recording, online and enabled
 * flags, an owner, and a required link to its WinHub, which is refreshed on load. It is served by
 * WinHubCameraDaoImpl.
 */
package com.drarinex.data.db.model

import com.drarinex.data.db.dao.WinHubCameraDaoImpl
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = WinHubCamera.TABLE_NAME, daoClass = WinHubCameraDaoImpl::class)
class WinHubCamera {

    companion object {

        const val TABLE_NAME = "winhub_camera"
        const val COLUMN_ID = "id"
        const val COLUMN_CAMERA_ID = "camera_id"
        const val COLUMN_WINHUB_ID = "winHub_id"

        const val COLUMN_NAME = "name"
        const val COLUMN_RECORDING = "recording"
        const val COLUMN_ONLINE = "online"
        const val COLUMN_ENABLED = "enabled"
        const val COLUMN_OWNER_ID = "owner"

        /**
         * generateId concatenates with no separator, so "c1" and "h2" give "c1h2".
         */
        fun generateId(cameraId: String, winHubId: String) = "$cameraId$winHubId"
    }

    /**
     * This is the primary key; generateId offers one way to build it from a camera id and a hub
     * id.
     */
    @DatabaseField(columnName = COLUMN_ID, id = true)
    lateinit var id: String

    @DatabaseField(columnName = COLUMN_NAME)
    var name: String? = null

    @DatabaseField(columnName = COLUMN_RECORDING)
    var recording: Boolean = false

    /**
     * Unlike recording and enabled, online is nullable but still starts as false.
     */
    @DatabaseField(columnName = COLUMN_ONLINE)
    var online: Boolean? = false

    @DatabaseField(columnName = COLUMN_ENABLED)
    var enabled: Boolean = false

    /**
     * The camera id and winHub together form a uniqueCombo, so a camera appears once per hub, and
     * neither may be null.
     */
    @DatabaseField(columnName = COLUMN_CAMERA_ID, index = true, canBeNull = false, uniqueCombo = true)
    lateinit var cameraId: String

    /**
     * With foreignAutoRefresh on, loading a camera also queries its hub row and fills its fields.
     */
    @DatabaseField(columnName = COLUMN_WINHUB_ID,
                   foreign = true,
                   index = true,
                   canBeNull = false,
                   uniqueCombo = true,
                   columnDefinition = "string references ${WinHub.TABLE_NAME}(${WinHub.COLUMN_INSTALLATION_ID}) on delete cascade",
                   foreignAutoRefresh = true)
    var winHub: WinHub? = null

    @DatabaseField(columnName = COLUMN_OWNER_ID)
    var ownerId: String? = null
}
