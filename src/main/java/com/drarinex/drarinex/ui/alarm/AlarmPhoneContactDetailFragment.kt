package com.drarinex.drarinex.ui.alarm

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.drarinex.drarinex.R
import com.drarinex.drarinex.common.ErrorParser
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.DrarinexViewModelFactory
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.data.net.cammyapi.requests.AddContactRequest
import com.drarinex.data.net.cammyapi.requests.PhoneRequest
import com.drarinex.data.repository.AlarmRepository
import com.drarinex.domain.AlarmContactList
import com.drarinex.domain.DrarinexPreferences
import com.drarinex.domain.entities.CountryEntity
import com.trello.rxlifecycle3.android.FragmentEvent
import io.reactivex.Maybe
import io.reactivex.MaybeObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * The phone contacts an alarm calls (at most three), each with a delete button, and a form that
 * adds one from a name, a country chosen on the select-country screen and a number. Opened with
 * needEnableCalOwner when phone calls were switched on while the alarm had no contact: the first
 * contact added then switches the calls on and the screen closes.
 */
class AlarmPhoneContactDetailFragment : InjectedFragment() {

    @Inject
    lateinit var drarinexPreferences: DrarinexPreferences

    @Inject
    lateinit var alarmRepository: AlarmRepository

    @Inject
    lateinit var viewModelFactory: DrarinexViewModelFactory

    @BindView(R.id.contacts_list)
    lateinit var contactsList: LinearLayout

    @BindView(R.id.contact_fields)
    lateinit var contactFields: View

    @BindView(R.id.contact_name)
    lateinit var nameEdit: EditText

    @BindView(R.id.country_code_text)
    lateinit var countryText: TextView

    @BindView(R.id.phoneno)
    lateinit var phoneEdit: EditText

    @BindView(R.id.add_contact)
    lateinit var addButton: Button

    @BindView(R.id.progress)
    lateinit var progressBar: ProgressBar

    private lateinit var alarmId: String
    private var needEnableCalOwner = false
    private lateinit var viewModel: AlarmAddContactDetailViewModel

    /**
     * True while an add or delete request runs; further taps are ignored until it ends.
     */
    private var saving = false

    override fun onFragmentReady() {
        (activity!!.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = AlarmPhoneContactDetailFragmentArgs.fromBundle(arguments!!)
        alarmId = args.alarmId
        needEnableCalOwner = args.needEnableCalOwner
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_alarm_contact_detail, container, false)
        ButterKnife.bind(this, view)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity: the select-country screen puts the chosen country into the same
        // view model, and the typed name and number wait there while it is open.
        viewModel = ViewModelProviders.of(activity!!, viewModelFactory).get(AlarmAddContactDetailViewModel::class.java)
        viewModel.alarmId = alarmId
        nameEdit.setText(viewModel.nameLiveData.value)
        phoneEdit.setText(viewModel.phoneLiveData.value)
        viewModel.countryLiveData.observe(viewLifecycleOwner, Observer<CountryEntity> { showCountry(it) })
        showCountry(viewModel.getCountry())
        refreshContacts()
    }

    private fun showCountry(country: CountryEntity?) {
        countryText.text = if (country == null) getString(R.string.contact_detail_country_hint)
        else "${country.name ?: country.countryCode} (${country.callingCode ?: ""})"
    }

    private fun refreshContacts() {
        val contacts = viewModel.getContactList() ?: AlarmContactList()
        contactsList.removeAllViews()
        for (contact in contacts) {
            val row = layoutInflater.inflate(R.layout.item_alarm_contact, contactsList, false)
            row.findViewById<TextView>(R.id.name).text = contact.displayName ?: contact.familyName
            row.findViewById<TextView>(R.id.number).text = contact.phoneNumber
            row.findViewById<View>(R.id.delete_contact).setOnClickListener { deleteContact(contact) }
            contactsList.addView(row)
        }
        // An alarm calls at most three contacts, so the form goes away once three are stored.
        contactFields.visibility = if (contacts.size < 3) View.VISIBLE else View.GONE
    }

    private fun showLoading(show: Boolean) {
        progressBar.visibility = if (show) View.VISIBLE else View.GONE
        addButton.isEnabled = !show
    }

    @OnClick(R.id.country_code_text)
    fun onCountryClicked() {
        viewModel.setName(nameEdit.text.toString())
        viewModel.setPhone(phoneEdit.text.toString())
        Navigation.findNavController(countryText)
            .navigate(AlarmPhoneContactDetailFragmentDirections.actionContactDetailFragmentToSelectCountryFragment())
    }

    @OnClick(R.id.add_contact)
    fun onAddClicked() {
        if (saving) return
        val name = nameEdit.text.toString().trim()
        val number = phoneEdit.text.toString().trim()
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(number)) {
            showError(getString(R.string.contact_detail_missing))
            return
        }
        val request = AddContactRequest()
        request.firstName = name
        request.phone = PhoneRequest()
        // The number is sent with the chosen country's calling code in front of it.
        request.phone.number = (viewModel.getCountry()?.callingCode ?: "") + number
        val enableCalls = needEnableCalOwner && (viewModel.getContactList()?.isEmpty() ?: true)
        saving = true
        showLoading(true)
        alarmRepository.addAlarmContact(alarmId, request)
            .flatMap { added ->
                // Calls were switched on with no contact to call: the first contact turns them on,
                // with the alarm's delay or else the shortest one the call-delay screen offers.
                if (added && enableCalls) alarmRepository.changeCallOwnerSetting(alarmId, viewModel.getAlarm().callOwnerDelay ?: 300, true)
                else Maybe.just(added)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindMaybeUntilEvent<Boolean>(FragmentEvent.PAUSE))
            .subscribe(object : MaybeObserver<Boolean> {
                override fun onSubscribe(d: Disposable) {}

                override fun onSuccess(added: Boolean) {
                    saving = false
                    showLoading(false)
                    viewModel.setName("")
                    viewModel.setPhone("")
                    if (needEnableCalOwner) {
                        Navigation.findNavController(contactsList).navigateUp()
                    } else {
                        nameEdit.setText("")
                        phoneEdit.setText("")
                        refreshContacts()
                    }
                }

                override fun onComplete() {
                    saving = false
                    showLoading(false)
                }

                override fun onError(e: Throwable) {
                    saving = false
                    showLoading(false)
                    showError(ErrorParser.parseError(e).message)
                }
            })
    }

    private fun deleteContact(contact: AlarmContactList.AlarmContact) {
        if (saving) return
        saving = true
        showLoading(true)
        alarmRepository.deleteAlarmContact(alarmId, contact.id)
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindMaybeUntilEvent<Boolean>(FragmentEvent.PAUSE))
            .subscribe(object : MaybeObserver<Boolean> {
                override fun onSubscribe(d: Disposable) {}

                override fun onSuccess(deleted: Boolean) {
                    saving = false
                    showLoading(false)
                    refreshContacts()
                }

                override fun onComplete() {
                    saving = false
                    showLoading(false)
                }

                override fun onError(e: Throwable) {
                    saving = false
                    showLoading(false)
                    showError(ErrorParser.parseError(e).message)
                }
            })
    }
}
