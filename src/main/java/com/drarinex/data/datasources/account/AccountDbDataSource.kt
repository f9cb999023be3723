/*
 * Reads and writes the locally stored account, looking it up by the email held in preferences and
 * converting between stored profile rows and AccountEntity through the entity mappers. saveAccount
 * writes the profile and each of its devices inside one transaction. updateAccountSetting reads
 * the account back first, so it does nothing when no profile matches that email.
 */
package com.drarinex.data.datasources.account

import com.drarinex.data.db.DBAdapter
import com.drarinex.data.mapper.AccountDeviceEntityMapper
import com.drarinex.data.mapper.AccountEntityMapper
import com.drarinex.domain.DrarinexPreferences
import com.drarinex.domain.entities.AccountEntity
import java.sql.SQLException

class AccountDbDataSource(
        private val dbAdapter: DBAdapter,
        private val preferences: DrarinexPreferences
){

    fun getAccount(): AccountEntity? {
        return dbAdapter.getProfileByEmail(preferences.email)?.let { profile -> AccountEntityMapper.instance.toEntity(profile) }
    }

    @Throws(SQLException::class)
    fun saveAccount(accountEntity: AccountEntity) {
        dbAdapter.callInTransaction {
            dbAdapter.upsertProfile(AccountEntityMapper.instance.toProfile(accountEntity))

            accountEntity.devices.forEach { device ->
                dbAdapter.upsertDevice(AccountDeviceEntityMapper.instance.toDevice(device))
            }
        }
    }

    fun updateAccountSetting(cameraAvailableSeat: Int) {
        val accountEntity = getAccount()
        accountEntity?.let {
            it.cameraAvailableSeat = cameraAvailableSeat
            // Only the profile row is rewritten here; the account's devices are left as they are
            // stored.
            dbAdapter.upsertProfile(AccountEntityMapper.instance.toProfile(it))
        }
    }
}
