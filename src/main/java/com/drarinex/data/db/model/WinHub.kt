/*
 * Stores one hub keyed by its installation id, with name, owner, created and updated times kept as
 * strings, online and snapshot-upload flags, and a foreign collection of its cameras. It is served
 * by WinHubDaoImpl, and each column name equals its constant's name.
 */
package com.drarinex.data.db.model

import com.drarinex.data.db.dao.WinHubDaoImpl
import com.j256.ormlite.dao.ForeignCollection
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.field.ForeignCollectionField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = WinHub.TABLE_NAME, daoClass = WinHubDaoImpl::class)
class WinHub {

    companion object {

        const val TABLE_NAME = "WinHub"
        const val COLUMN_NAME = "COLUMN_NAME"
        const val COLUMN_CREATED_AT = "COLUMN_CREATED_AT"
        const val COLUMN_UPDATED_AT = "COLUMN_UPDATED_AT"
        const val COLUMN_INSTALLATION_ID = "COLUMN_INSTALLATION_ID"
        const val COLUMN_OWNER_ID = "COLUMN_OWNER_ID"
        const val COLUMN_SNAPSHOT_UPLOAD = "COLUMN_SNAPSHOT_UPLOAD"
        const val COLUMN_STATE_ONLINE = "COLUMN_STATE_ONLINE"
    }

    @DatabaseField(columnName = WinHub.COLUMN_NAME)
    var name: String? = null

    @DatabaseField(columnName = WinHub.COLUMN_CREATED_AT)
    var createdAt: String? = null

    @DatabaseField(columnName = WinHub.COLUMN_UPDATED_AT)
    var updatedAt: String? = null

    @DatabaseField(columnName = WinHub.COLUMN_OWNER_ID)
    var ownerId: String? = null

    /**
     * The "false" default is part of the column definition, while the Kotlin property still starts
     * as null.
     */
    @DatabaseField(columnName = WinHub.COLUMN_STATE_ONLINE, defaultValue = "false")
    var online: Boolean? = null

    @DatabaseField(columnName = WinHub.COLUMN_SNAPSHOT_UPLOAD, defaultValue = "false")
    var snapshotUpload: Boolean? = null

    /**
     * This is the primary key; WinHubCamera's winHub column references it, so deleting a hub
     * cascades to its cameras.
     */
    @DatabaseField(columnName = WinHub.COLUMN_INSTALLATION_ID, id = true, index = true)
    lateinit var installationId: String

    /**
     * The collection stays null until OrmLite loads it with the cameras whose winHub points at
     * this hub.
     */
    @ForeignCollectionField
    var winHubCameras: ForeignCollection<WinHubCamera>? = null
}
