/*
 * Shows a camera's shared accounts as a pull-to-refresh table and lets the user add, re-share or
 * remove accounts by email. The fragment builds a TableView in onCreateView. It then gets an
 * activity-scoped CameraSettingViewModel in onActivityCreated, attaches the Adapter and observes
 * messages, account lists and loading state. Each account list, minus the current user's email,
 * becomes an email input row, a section header and one row per user. Clicks, long clicks and keys
 * on those rows go back to the view model, and typed text is kept in the fragment so a rebind
 * keeps it.
 */
package com.drarinex.drarinex.ui.camera.setting

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.drarinex.drarinex.R
import com.drarinex.drarinex.fragments.AlertChoiceDialogFragment
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.DrarinexViewModelFactory
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.ui.SnackBarMessage
import com.drarinex.domain.entities.CameraAccountEntity
import com.drarinex.ui_component.interfaces.Icon
import com.drarinex.ui_component.table.BaseTableViewAdapter
import com.drarinex.ui_component.table.DoubleAction
import com.drarinex.ui_component.table.HeaderData
import com.drarinex.ui_component.table.TableData
import com.drarinex.ui_component.table.TableView
import com.drarinex.ui_component.table.TableViewListener
import com.drarinex.ui_component.table.TextInput

import javax.inject.Inject

class CameraShareFragment : InjectedFragment(), View.OnCreateContextMenuListener, SwipeRefreshLayout.OnRefreshListener {

    @Inject
    lateinit var viewModelFactory: DrarinexViewModelFactory

    private lateinit var viewModel: CameraSettingViewModel
    private lateinit var tableView: TableView

    private lateinit var adapter: Adapter

    /**
     * Draft text of the email input row. onTextChanged writes it and bindTextInputItem reads it
     * back, so rebinding the row does not wipe what was typed. It is null until the first
     * keystroke.
     */
    private var email: String? = null

    override fun onFragmentReady() {
        (activity?.application as DrarinexApplication)
            .drarinexComponent
            .inject(this)
    }

    private fun observeViewModel() {
        // Observers are tied to the view lifecycle, so LiveData drops them when the view is
        // destroyed and they do not pile up each time the retained fragment recreates its view.
        val owner = viewLifecycleOwner ?: return

        viewModel.getSnackBarMessages().observe(owner, Observer { message ->
            when (message) {
                is SnackBarMessage.Error -> showError(message.message)
                is SnackBarMessage.Warning -> showWarning(message.message)
                is SnackBarMessage.Success -> showSuccess(message.message)
            }
        })

        viewModel.getCameraAccountsLiveData().observe(owner, Observer { items ->
            adapter.setAccounts(items.filter { it.email != preferences.email }) // remove current email address
        })

        viewModel.getLoadingStates().observe(owner, Observer { isLoading ->
            tableView.isRefreshing = isLoading ?: false
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoped to the activity, so this fragment shares the view model instance with anything
        // else in the same activity that asks for CameraSettingViewModel.
        viewModel = ViewModelProviders.of(activity!!, viewModelFactory).get(CameraSettingViewModel::class.java)

        // Runs after onCreateView, so tableView already exists when the adapter is attached.
        adapter = Adapter(context!!)

        tableView.adapter = adapter

        observeViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the fragment and fields such as email across configuration changes, while the view
        // is still rebuilt and re-wired by onCreateView and onActivityCreated.
        retainInstance = true
        setHasOptionsMenu(true) // required to have an options menu inflated
        arguments?.getString("cameraId")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = inflater.context

        tableView = TableView(context)
        // A swipe gesture calls onRefresh, which reloads the accounts.
        tableView.setOnRefreshListener(this)

        return tableView
    }

    override fun onResume() {
        super.onResume()
        activity?.setTitle(R.string.share)
        // Reloads on every resume, so the list is fresh when the user returns to this screen.
        viewModel.readRemoteCameraAccounts()
    }

    override fun onRefresh() {
        viewModel.readRemoteCameraAccounts()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private val className = CameraShareFragment::class.java.simpleName
        fun getClassName() = className

        /**
         * Stores cameraId under the same "cameraId" key that onCreate reads.
         */
        fun newInstance(cameraId: String): CameraShareFragment {
            return CameraShareFragment().apply {
                arguments = Bundle().apply {
                    putString("cameraId", cameraId)
                }
            }
        }
    }

    /**
     * Row models for the table: the two objects are single fixed rows, and User carries the email
     * shown in its row.
     */
    sealed class Type {
        object EmailInput : Type()
        object SectionUser : Type()
        data class User(val email: String) : Type()
    }

    inner class Adapter(context: Context) : BaseTableViewAdapter(context) {

        val items: ArrayList<Type> = arrayListOf()

        /**
         * Rebuilds the whole row list. Two accounts a and b give [EmailInput, SectionUser,
         * User(a), User(b)], which is four rows. A null or empty list gives only [EmailInput],
         * with no header.
         */
        fun setAccounts(accounts: List<CameraAccountEntity>?) {
            items.clear()

            // always add the add accounts item
            items.add(Type.EmailInput)

            if (accounts.isNullOrEmpty()) {
                notifyDataSetChanged()
                return
            }

            items.add(Type.SectionUser)

            // An account with a null email throws here and aborts the update, so every entity
            // passed in must have an email.
            items.addAll(accounts.map { Type.User(it.email ?: throw NullPointerException()) })

            notifyDataSetChanged()
        }

        override fun getDataCount(): Int = items.size

        override fun getListener(): TableViewListener = listener

        /**
         * The when covers every Type subclass, and this mapping decides which bind method the base
         * adapter calls for each position.
         */
        override fun getItemType(position: Int): ItemType {
            return when (items[position]) {
                Type.EmailInput -> ItemType.TEXT_INPUT
                Type.SectionUser -> ItemType.HEADER_SECTION
                is Type.User -> ItemType.DOUBLE_ACTION
            }
        }

        override fun bindHeaderSection(holder: HeaderSectionViewHolder, position: Int) {
            holder.bind(HeaderData.Section("Shared accounts"))
        }

        override fun bindTextInputItem(holder: TextInputTableItemViewHolder, position: Int) {
            // Passing the saved email as text restores the draft whenever the row is rebound.
            holder.bind(TableData.TextInput(
                    title = "Account email",
                    text = email,
                    hint = "Email",
                    inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
                    imeAction = EditorInfo.IME_ACTION_SEND,
                    autoFocus = false
            ))
        }

        override fun bindDoubleActionItem(holder: DoubleActionTableItemViewHolder, position: Int) {
            val item = items[position]

            // Only User rows map to DOUBLE_ACTION, so this check just narrows the type to reach
            // its email.
            if (item is Type.User) {
                holder.bind(TableData.DoubleAction(
                        title = item.email,
                        icon1 = Icon.SHARE,
                        icon2 = Icon.BIN
                ))
            }
        }

        /**
         * Positions index straight into items, so they are only right while items matches the rows
         * on screen.
         */
        private var listener = object : TableViewListener() {

            override fun onDoubleActionClick(position: Int, item: DoubleAction, view: View) {
                val type = items[position]
                if (type is Type.User) {
                    // A click removes the account and creates it again for the same email.
                    viewModel.deleteThenCreateCameraAccount(type.email)
                }
            }

            override fun onDoubleActionLongClick(position: Int, item: DoubleAction, view: View) {
                val type = items[position]
                if (type is Type.User) {
                    // A long click asks for confirmation before deleting.
                    val dialog = AlertChoiceDialogFragment.newInstance(
                            0,
                            getString(R.string.remove_user_action),
                            getString(R.string.are_you_sure),
                            getString(R.string.remove),
                            getString(R.string.cancel)
                    )

                    dialog.setClickListener(DialogInterface.OnClickListener { _, which ->
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            viewModel.deleteCameraAccount(type.email)
                        }
                    })

                    dialog.showSafely(childFragmentManager, "remove_user", mStateWillLoss)
                }
            }

            override fun onTextChanged(position: Int, item: TextInput, editText: AppCompatEditText, s: String) {
                email = s
            }

            override fun onTextInputKey(position: Int, item: TextInput, editText: AppCompatEditText, keyCode: Int, event: KeyEvent?): Boolean {
                viewModel.createCameraAccount(editText.text.toString().trim { it <= ' ' }) // remove any leading or trailing whitespace
                notifyDataSetChanged()
                // Returning true marks the key event as consumed.
                return true
            }
        }
    }
}
