package com.drarinex.data.mapper

import com.drarinex.data.db.model.Device
import com.drarinex.data.net.cammyapi.responses.AccountResponse
import com.drarinex.domain.entities.AccountDeviceEntity

/**
 * Maps the devices an account has registered for push between the response, the domain entity and
 * the stored row; the installation id is the device id.
 */
class AccountDeviceEntityMapper private constructor() {

    /**
     * A platform other than "android" or "ios", in any case, is left null.
     */
    fun toEntity(from: AccountResponse.Device): AccountDeviceEntity = AccountDeviceEntity(
        id = from.installationId ?: "",
        platform = AccountDeviceEntity.PLATFORM.values().firstOrNull { it.name.equals(from.platform, ignoreCase = true) },
        build = from.build,
        model = from.model,
        endpoint = from.endpoint,
        token = from.token
    )

    fun toDevice(from: AccountDeviceEntity): Device = Device().apply {
        id = from.id
        platform = from.platform
        build = from.build
        model = from.model
        endpoint = from.endpoint
        token = from.token
    }

    companion object {
        val instance = AccountDeviceEntityMapper()
    }
}
