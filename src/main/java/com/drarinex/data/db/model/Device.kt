/*
 * Maps the "device" table, which ORMLite reads and writes through the custom `DeviceDaoImpl`. Each
 * row holds an endpoint, a token, model and build strings and a platform enum, keyed by the string
 * column "token_id".
 */
package com.drarinex.data.db.model

import com.drarinex.data.db.dao.DeviceDaoImpl
import com.drarinex.domain.entities.AccountDeviceEntity
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = Device.TABLE_NAME, daoClass = DeviceDaoImpl::class)
class Device {

    companion object {
        const val TABLE_NAME = "device"

        const val COLUMN_ID = "token_id"
        const val COLUMN_ENDPOINT = "endpoint"
        const val COLUMN_TOKEN = "token"
        const val COLUMN_MODEL = "model"
        const val COLUMN_BUILD = "build"
        const val COLUMN_PLATFORM = "platform"
    }

    /**
     * Primary key supplied by the caller rather than generated, stored in the "token_id" column.
     */
    @DatabaseField(index = true, id = true, columnName = COLUMN_ID)
    var id: String? = null

    @DatabaseField(columnName = COLUMN_ENDPOINT)
    var endpoint: String? = null

    @DatabaseField(columnName = COLUMN_TOKEN)
    var token: String? = null

    @DatabaseField(columnName = COLUMN_MODEL)
    var model: String? = null

    @DatabaseField(columnName = COLUMN_BUILD)
    var build: String? = null

    /**
     * Stored as the enum constant's name, so renaming a constant breaks rows already saved.
     */
    @DatabaseField(columnName = COLUMN_PLATFORM, dataType = DataType.ENUM_STRING)
    var platform: AccountDeviceEntity.PLATFORM? = null

}
