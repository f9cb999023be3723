/*
 * Holds the contact being edited for an alarm. Name, country, phone and email each sit in a
 * private MutableLiveData that is exposed read-only. The alarm and its contact list are read from
 * AlarmRepository by alarmId on every call.
 */
package com.drarinex.drarinex.ui.alarm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.drarinex.drarinex.ui.BaseViewModel
import com.drarinex.data.repository.AlarmRepository
import com.drarinex.domain.AlarmContactList
import com.drarinex.domain.entities.AlarmEntity
import com.drarinex.domain.entities.CountryEntity

class AlarmAddContactDetailViewModel(
    private val alarmRepository: AlarmRepository
) : BaseViewModel() {

    /**
     * Must be assigned before getAlarm or getContactList runs; reading it earlier throws, and both
     * calls assert that the repository finds an alarm for this id.
     */
    lateinit var alarmId: String

    private val mutableName = MutableLiveData<String>()
    val nameLiveData : LiveData<String> = mutableName
    private val mutableCountry = MutableLiveData<CountryEntity>()
    val countryLiveData : LiveData<CountryEntity> = mutableCountry
    private val mutablePhone = MutableLiveData<String>()
    val phoneLiveData : LiveData<String> = mutablePhone
    private val mutableEmail = MutableLiveData<String>()
    val emailLiveData : LiveData<String> = mutableEmail

    fun setName(value: String) {
        // setValue must run on the main thread and notifies active observers immediately.
        mutableName.setValue(value)
    }

    fun setPhone(value: String) {
        mutablePhone.setValue(value)
    }

    fun setEmail(value: String) {
        mutableEmail.setValue(value)
    }

    fun getAlarm(): AlarmEntity {
        return alarmRepository.getAlarm(alarmId)!!
    }

    fun getContactList(): AlarmContactList? {
        return alarmRepository.getAlarm(alarmId)!!.contactList
    }

    /**
     * Returns the current country snapshot, which is null until setCountry runs; setCountry also
     * accepts null to clear it.
     */
    fun getCountry() = countryLiveData.value

    fun setCountry(countryEntity: CountryEntity?) {
        mutableCountry.setValue(countryEntity)
    }

}
