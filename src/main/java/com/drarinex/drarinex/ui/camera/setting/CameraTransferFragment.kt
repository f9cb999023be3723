/*
 * Lets the user enter an account email and, after a confirmation dialog, asks the shared
 * CameraSettingViewModel to transfer the camera to that account. The table is built in code and
 * has two rows: an email input and a footer that explains it. When the table reports a key from
 * the input row, the keyboard is hidden, the trimmed text is captured and a confirmation dialog
 * opens; only its positive button calls viewModel.transferCamera. Snackbar messages and loading
 * states from the same view model give feedback. onActivityCreated must get the view model before
 * it attaches the adapter and observes, because both the listener and the observers use it.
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
import com.drarinex.drarinex.R
import com.drarinex.drarinex.fragments.AlertChoiceDialogFragment
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.DrarinexViewModelFactory
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.ui.SnackBarMessage
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.data.db.DBAdapter
import com.drarinex.domain.DrarinexPreferences
import com.drarinex.ui_component.table.BaseTableViewAdapter
import com.drarinex.ui_component.table.FooterData
import com.drarinex.ui_component.table.TableData
import com.drarinex.ui_component.table.TableView
import com.drarinex.ui_component.table.TableViewListener
import com.drarinex.ui_component.table.TextInput

class CameraTransferFragment : InjectedFragment() {

    lateinit var dbAdapter: DBAdapter
    /**
     * Overrides the preferences property declared by InjectedFragment.
     */
    override lateinit var preferences: DrarinexPreferences

    /**
     * onActivityCreated passes this to ViewModelProviders, so it must be set before that callback
     * runs.
     */
    lateinit var viewModelFactory: DrarinexViewModelFactory

    /**
     * Created in onCreateView and used as the whole root view, not inflated from a layout.
     */
    private lateinit var tableView: TableView

    private lateinit var adapter: Adapter

    private lateinit var viewModel: CameraSettingViewModel

    /**
     * Starts the transfer step: the keyboard is put away before the confirmation dialog opens.
     */
    private fun transferCamera() {
        hideKeyboard()
    }

    private fun observeViewModel() {
        // Registered against the view lifecycle, so these observers end with each view and are
        // added again for the next one.
        viewLifecycleOwner
                ?.let { owner ->
                    viewModel
                            .getSnackBarMessages()
                            .observe(
                                    owner,
                                    Observer<SnackBarMessage> { m ->
                                        if (m is SnackBarMessage.Error) {
                                            showError(m.message)
                                        } else if (m is SnackBarMessage.Warning) {
                                            showWarning(m.message)
                                        } else if (m is SnackBarMessage.Success) {
                                            showSuccess(m.message)
                                        }
                                    }
                            )

                    viewModel
                            .getLoadingStates()
                            .observe(
                                    owner,
                                    Observer<Boolean> { r -> tableView.setRefreshing(r ?: false) }
                            )
                }
    }

    override fun onFragmentReady() {
        // activity!! throws if the fragment is not attached.
        val application = activity!!.application as DrarinexApplication
        application
                .drarinexComponent
                .inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val hostActivity = activity!!
        viewModel = ViewModelProviders.of(hostActivity, viewModelFactory).get(CameraSettingViewModel::class.java)

        // The host activity is the adapter's context.
        adapter = Adapter(activity!!)
        tableView.setAdapter(adapter)

        observeViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The instance is kept across configuration changes, so onCreate does not run again, but
        // onCreateView and onActivityCreated do and build a new view and adapter.
        retainInstance = true
        setHasOptionsMenu(true)

        if (arguments != null) {
            val cameraId = arguments!!.getString(ARG_CAMERA_ID)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = inflater.context
        // A new TableView is made each time the view is created, which replaces the previous
        // lateinit value.
        tableView = TableView(context)
        tableView.setRefreshable(false)
        return tableView
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart, so the title is restored whenever the fragment becomes visible again.
        activity?.setTitle(R.string.tranfer_ownership)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class Adapter(context: Context) : BaseTableViewAdapter(context) {
        override fun getDataCount(): Int {
            // Fixed size of two rows: position 0 is the email input and position 1 the footer.
            return 2
        }

        override fun getListener(): TableViewListener {
            return listener
        }

        override fun getItemType(position: Int): ItemType {
            return if (position == 0) {
                ItemType.TEXT_INPUT
            } else {
                // Any position other than 0 gets the footer type.
                ItemType.FOOTER_TEXT
            }
        }

        override fun bindTextInputItem(holder: TextInputTableItemViewHolder, position: Int) {
            val textInput = TableData.TextInput(
                    "Account email",
                    "",
                    "Email",
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
                    EditorInfo.IME_ACTION_SEND,
                    true
            )
            holder.bind(textInput)
        }

        override fun bindFooterText(holder: FooterTextViewHolder, position: Int) {
            // The footer text is a literal and does not come from string resources.
            holder.bind(FooterData.Text("Enter the email of the account you wish to transfer camera to."))
        }

        private var listener: TableViewListener =
            object : TableViewListener() {

                override fun onTextInputKey(
                        position: Int,
                        itemView: TextInput,
                        editText: AppCompatEditText,
                        keyCode: Int,
                        event: KeyEvent?): Boolean {
                    // The keyboard is put away before the dialog is shown, so it does not cover
                    // it.
                    transferCamera()
                    val email = editText
                            .text
                            .toString()
                            .trim { it <= ' ' }

                    val dlg = AlertChoiceDialogFragment
                            .newInstance(
                                    0,
                                    getString(R.string.tranfer_ownership),
                                    getString(R.string.transfer_account_message),
                                    getString(R.string.transfer),
                                    getString(R.string.cancel)
                            )
                    dlg.setClickListener(
                            DialogInterface.OnClickListener { _, which ->
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    // The email was captured when the key arrived, so later edits
                                    // to the field are not sent; any other button does nothing
                                    // here.
                                    viewModel.transferCamera(email)
                                }
                            }
                    )

                    // Shown through the child fragment manager under the tag "transfer", so the
                    // dialog belongs to this fragment.
                    dlg.showSafely(childFragmentManager, "transfer", mStateWillLoss)

                    // Returns true on every call, whatever the keyCode or event, so each call that
                    // reaches here opens a dialog.
                    return true
                }
            }
    }

    companion object {
        /**
         * The tag comes from LogUtils instead of the plain class name that the timezone fragment
         * uses.
         */
        private val TAG = LogUtils.makeLogTag(CameraTransferFragment::class.java)

        fun getTag(): String {
            return TAG
        }

        /**
         * The key is prefixed with the class's full name, so it cannot clash with argument keys
         * from other fragments.
         */
        private const val ARG_CAMERA_ID = "com.drarinex.drarinex.ui.camera.setting.CameraTransferFragment.ARG_CAMERA_ID"

        fun newInstance(cameraId: String): CameraTransferFragment {
            val fragment = CameraTransferFragment()
            val args = Bundle()
            args.putString(ARG_CAMERA_ID, cameraId)
            fragment.arguments = args
            return fragment
        }
    }
}
