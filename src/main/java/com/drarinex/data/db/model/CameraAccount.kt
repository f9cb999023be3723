/*
 * Stores one account entry linked to a camera, with integer read, write, share and delete values,
 * an in flag and an email. Rows are removed together with their camera through the cascading
 * foreign key, and Camera.cameraAccounts collects them.
 */
package com.drarinex.data.db.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable
class CameraAccount {

    /**
     * The database assigns this id on create, so it stays 0 on an instance that has not been
     * inserted.
     */
    @DatabaseField(generatedId = true, columnName = COLUMN_ID, index = true)
    var id: Int = 0

    /**
     * Only the camera's id is stored; the column definition adds an SQL reference with on delete
     * cascade, so deleting the camera row removes these rows in the database.
     */
    @DatabaseField(columnDefinition = "string references " + Camera.TABLE_NAME + "(" + Camera.COLUMN_ID + ") on delete cascade",
            columnName = COLUMN_CAMERA_ID,
            foreign = true,
            index = true)
    var camera: Camera? = null

    @DatabaseField(columnName = COLUMN_READ)
    var read: Int? = null

    @DatabaseField(columnName = COLUMN_WRITE)
    var write: Int? = null

    @DatabaseField(columnName = COLUMN_SHARE)
    var share: Int? = null

    @DatabaseField(columnName = COLUMN_DELETE)
    var delete: Int? = null

    /**
     * Backticks are required because in is a Kotlin keyword; the column allows null, so the flag
     * can be unset.
     */
    @DatabaseField(columnName = COLUMN_IN, canBeNull = true)
    var `in`: Boolean? = null

    @DatabaseField(columnName = COLUMN_EMAIL)
    var email: String? = null

    companion object {
        const val TABLE_NAME = "camera_account"

        const val COLUMN_ID = "id"
        const val COLUMN_CAMERA_ID = "camera_id"
        const val COLUMN_EMAIL = "COLUMN_EMAIL"
        const val COLUMN_IN = "in"

        const val COLUMN_READ = "read"
        const val COLUMN_WRITE = "write"
        const val COLUMN_SHARE = "share"
        const val COLUMN_DELETE = "delete"
    }
}
