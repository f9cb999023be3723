/*
 * Shows and edits the accounts an alarm is shared with, as a single table screen. onCreate reads
 * alarmId from the arguments and onCreateView builds the TableView. onActivityCreated then gets
 * the activity-scoped AlarmSettingViewModel, passes the id to updateAlarmName, attaches the
 * adapter and starts observing, so it depends on both earlier steps. Alarm updates rebuild the
 * adapter's rows without the owner's email, loading drives the refresh indicator, and snack-bar
 * messages are shown as error, warning or success. Row actions call back into the view model to
 * create an account, delete one, or call deleteThenCreateAccount.
 */
package com.drarinex.drarinex.ui.alarm

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.drarinex.drarinex.R
import com.drarinex.drarinex.fragments.AlertChoiceDialogFragment
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.DrarinexViewModelFactory
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.ui.SnackBarMessage
import com.drarinex.domain.AlarmAccountList
import com.drarinex.ui_component.interfaces.Icon
import com.drarinex.ui_component.table.BaseTableViewAdapter
import com.drarinex.ui_component.table.DoubleAction
import com.drarinex.ui_component.table.FooterData
import com.drarinex.ui_component.table.HeaderData
import com.drarinex.ui_component.table.TableData
import com.drarinex.ui_component.table.TableView
import com.drarinex.ui_component.table.TableViewListener
import com.drarinex.ui_component.table.TextInput
import javax.inject.Inject

class AlarmShareFragment : InjectedFragment() {

    companion object {
        private val TAG = AlarmShareFragment::class.java.simpleName
    }

    /**
     * Row kinds of the table, kept in the adapter's list in display order: email input, an
     * optional section header followed by one User per account, then the description footer.
     */
    sealed class Type {
        object EmailInput : Type()
        object SectionUser : Type()
        data class User(val email: String) : Type()
        object Description : Type()
    }

    @Inject
    lateinit var viewModelFactory: DrarinexViewModelFactory

    private lateinit var viewModel: AlarmSettingViewModel
    private lateinit var adapter: Adapter
    private lateinit var tableView: TableView

    /**
     * Set in onCreate from the navigation arguments; stays null when the fragment has no
     * arguments.
     */
    private var alarmId: String? = null
    /**
     * Latest text typed in the email field, handed back by bindTextInputItem so a rebound row
     * keeps what was typed.
     */
    private var emailInput: String? = null

    /**
     * viewModelFactory is lateinit, so this injection must happen before onActivityCreated reads
     * it or that access throws.
     */
    override fun onFragmentReady() {
        (activity!!.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val activity = activity!!
        // Scoped to the activity, so fragments of the same activity that request this class get
        // the same view model instance.
        viewModel = ViewModelProviders.of(activity, viewModelFactory)[AlarmSettingViewModel::class.java]
        viewModel.updateAlarmName(alarmId)
        adapter = Adapter(activity)
        // tableView is already set here because onCreateView runs before onActivityCreated.
        tableView.setAdapter(adapter)
        // Called only after adapter is assigned, because the alarm observer calls
        // adapter.setAccounts.
        observeViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment instance, with alarmId and emailInput, is kept across configuration
        // changes.
        retainInstance = true
        alarmId = arguments?.let { AlarmShareFragmentArgs.fromBundle(it) }?.alarmId
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        tableView = TableView(inflater.context).apply {
            // The pull-to-refresh gesture is off; the spinner is driven only by the loading
            // observer.
            setRefreshable(false)
        }
        return tableView
    }

    private fun observeViewModel() {
        viewLifecycleOwner?.run {

            viewModel.snackBar.observe(
                this,
                Observer { message ->
                    when (message) {
                        is SnackBarMessage.Error -> showError(message.message)
                        is SnackBarMessage.Warning -> showWarning(message.message)
                        is SnackBarMessage.Success -> showSuccess(message.message)
                    }
                }
            )

            viewModel.alarm.observe(
                this,
                Observer {
                    // A null alarm leaves the current rows unchanged.
                    if (it != null) {
                        // Example: owner A with accounts A and B gives the rows email input,
                        // header, B, footer.
                        adapter.setAccounts(it.accountList.filter { account -> it.owner != account.email })
                    }
                }
            )

            viewModel.loading.observe(
                this,
                Observer { tableView.setRefreshing(it == true) }
            )
        }
    }

    /**
     * Positions index list directly, so list must hold every row, including the input, header and
     * footer.
     */
    inner class Adapter(context: Context) : BaseTableViewAdapter(context) {

        /**
         * Rebuilt only by setAccounts; getDataCount reports its size.
         */
        val list = ArrayList<Type>()

        override fun getDataCount(): Int = list.size

        private var listener: TableViewListener = object : TableViewListener() {
            // Tapping the action of a User row calls deleteThenCreateAccount with that email;
            // other rows ignore the tap.
            override fun onDoubleActionClick(position: Int, itemView: DoubleAction, button: View) {
                when (val item = list[position]) {
                    is Type.User -> viewModel.deleteThenCreateAccount(item.email)
                    else -> {}
                }
            }

            // A long press on a User row asks for confirmation first; only the positive button
            // deletes the account.
            override fun onDoubleActionLongClick(position: Int, itemView: DoubleAction, button: View) {
                when (val item = list[position]) {
                    is Type.User -> {
                        AlertChoiceDialogFragment.newInstance(
                            0,
                            getString(R.string.remove_user),
                            getString(R.string.remove_user_description),
                            getString(R.string.yes),
                            getString(R.string.cancel)
                        ).apply {
                            setClickListener(
                                DialogInterface.OnClickListener { _, which ->
                                    when (which) {
                                        DialogInterface.BUTTON_POSITIVE -> {
                                            viewModel.deleteAccount(item.email)
                                        }
                                        else -> {
                                            // intentionally blank
                                        }
                                    }
                                }
                            )
                            // Shown on the child fragment manager under the tag remove_user.
                            showSafely(
                                this@AlarmShareFragment.childFragmentManager,
                                "remove_user",
                                this@AlarmShareFragment.mStateWillLoss
                            )
                        }
                    }
                    else -> {}
                }
            }

            override fun onTextChanged(position: Int, itemView: TextInput, view: AppCompatEditText, newText: String) {
                // The text is only stored; no request is sent until a key event arrives in
                // onTextInputKey.
                emailInput = newText
            }

            // Any key event from the field submits. The trim drops leading and trailing characters
            // up to and including space, so " bob " becomes "bob". Returning true consumes the
            // event.
            override fun onTextInputKey(position: Int, itemView: TextInput, view: AppCompatEditText, keyCode: Int, event: KeyEvent?): Boolean {
                val email = view.text.toString().trim { it <= ' ' }
                viewModel.createAccount(email)
                // Rebuilds the rows from whatever alarm the view model holds right after
                // createAccount is called.
                refreshAccountList()
                return true
            }
        }

        override fun getListener(): TableViewListener = listener

        /**
         * emailInput is passed back so a rebound row shows the last typed text.
         */
        override fun bindTextInputItem(holder: TextInputTableItemViewHolder, position: Int) {
            holder.bind(
                TableData.TextInput(
                    "Account email",
                    emailInput,
                    "Email",
                    524321,
                    4,
                    false
                )
            )
        }

        override fun bindHeaderSection(holder: HeaderSectionViewHolder, position: Int) {
            holder.bind(HeaderData.Section("Shared accounts"))
        }

        override fun bindDoubleActionItem(holder: DoubleActionTableItemViewHolder, position: Int) {
            // Only User rows bind here; getItemType maps no other row kind to DOUBLE_ACTION.
            when (val item = list[position]) {
                is Type.User -> holder.bind(
                    TableData.DoubleAction(
                        item.email,
                        Icon.SHARE,
                        Icon.BIN
                    )
                )
                else -> {}
            }
        }

        override fun bindFooterText(holder: FooterTextViewHolder, position: Int) {
            holder.bind(FooterData.Text(getString(R.string.ALARM_USERS_DESC_LOCATION)))
        }

        /**
         * The when is exhaustive over the sealed Type, so any new subtype must be handled here
         * before the code compiles.
         */
        override fun getItemType(position: Int): ItemType {
            return when (val item = list[position]) {
                Type.EmailInput -> {
                    ItemType.TEXT_INPUT
                }
                Type.SectionUser -> {
                    ItemType.HEADER_SECTION
                }
                is Type.User -> {
                    ItemType.DOUBLE_ACTION
                }
                Type.Description -> {
                    ItemType.FOOTER_TEXT
                }
            }
        }

        /**
         * Rebuilds every row. With null or no accounts, list holds only the input and the footer
         * (2 rows); n accounts give n + 3 rows, so 2 accounts give 5.
         */
        fun setAccounts(accounts: List<AlarmAccountList.AlarmAccount>?) {
            list.apply {
                clear()
                add(Type.EmailInput)
                if (accounts != null && accounts.isNotEmpty()) {
                    add(Type.SectionUser)
                    addAll(accounts.map { Type.User(it.email) })
                }
                add(Type.Description)
            }
            // Tells the table that every row may have changed, so all rows are rebound.
            notifyDataSetChanged()
        }

        /**
         * Lists again the accounts of the alarm the view model holds now, owner left out as in
         * the alarm observer.
         */
        fun refreshAccountList() {
            // Reads the current value without observing; a null alarm gives null accounts, which
            // leaves only the input and footer rows.
            val alarm = viewModel.alarm.value
            setAccounts(alarm?.accountList?.filter { account -> alarm.owner != account.email })
        }
    }
}
