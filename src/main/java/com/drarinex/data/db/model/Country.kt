/*
 * Maps the "country" table: a string primary key plus a name, calling code, emergency value and
 * two call flags, all read and written by ORMLite.
 */
package com.drarinex.data.db.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = Country.TABLE_NAME)
class Country {

    companion object {
        const val TABLE_NAME = "country"

        const val COLUMN_ID = "id"
        const val COLUMN_NAME = "name"
        const val COLUMN_CALLING_CODE = "calling_code"
        const val COLUMN_EMERGENCY = "emergency"
        const val COLUMN_CALL_OWNER = "call_owner"
        const val COLUMN_CALL_POLICE = "call_police"
    }

    /**
     * Set by the caller because it is not generated; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    @DatabaseField(index = true, id = true, columnName = COLUMN_ID)
    lateinit var id: String

    @DatabaseField(columnName = COLUMN_NAME)
    var name: String? = null

    @DatabaseField(columnName = COLUMN_CALLING_CODE)
    var callingCode: String? = null

    @DatabaseField(columnName = COLUMN_EMERGENCY)
    var emergency: String? = null

    /**
     * Both call flags default to false when a row does not set them.
     */
    @DatabaseField(columnName = COLUMN_CALL_OWNER)
    var isCallOwner = false

    @DatabaseField(columnName = COLUMN_CALL_POLICE)
    var isCallPolice = false

}
