/*
 * Shows a two-row table where the user edits a camera's username and password, then checks and
 * saves them through the activity-scoped CameraSettingViewModel. The camera LiveData seeds the
 * private username and password fields. The inner Adapter binds its rows from those fields, and
 * its listener writes user edits back into them. Submitting, from the menu or the password row's
 * keyboard action, calls verifyCred and then uploadCred, and closes the screen once the upload
 * reports true.
 */
package com.drarinex.drarinex.ui.camera.setting

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.drarinex.drarinex.R
import com.drarinex.drarinex.ui.BaseActivity
import com.drarinex.drarinex.common.Resource
import com.drarinex.drarinex.common.exception.WrongCredentialException
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.DrarinexViewModelFactory
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.ui.SnackBarMessage
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.ui_component.table.BaseTableViewAdapter
import com.drarinex.ui_component.table.TableData
import com.drarinex.ui_component.table.TableView
import com.drarinex.ui_component.table.TableViewListener
import com.drarinex.ui_component.table.TextInput
import javax.inject.Inject

/**
 * Fragment for entering a camera's username and password.
 */
class CameraEnterCredentialFragment : InjectedFragment() {
    companion object {
        val logTag: String = LogUtils.makeLogTag(CameraEnterCredentialFragment::class.java)

        /**
         * The id is stored in the arguments under the "camera_id" key; onCreate reads it back with
         * the same key.
         */
        fun newInstance(cameraId: String): CameraEnterCredentialFragment {
            return CameraEnterCredentialFragment().apply {
                arguments = Bundle()
                        .apply {
                            putString("camera_id", cameraId)
                        }
            }
        }
    }

    @Inject
    lateinit var viewModelFactory: DrarinexViewModelFactory
    private lateinit var tableView: TableView

    private lateinit var viewModel: CameraSettingViewModel
    private lateinit var adapter: Adapter

    /**
     * viewModelFactory is read in onActivityCreated, so this injection must have run by then.
     */
    override fun onFragmentReady() {
        (activity!!.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        //从 activity 拿到 viewmodel 对象
        viewModel = ViewModelProviders.of(
                activity!!, viewModelFactory
        ).get(CameraSettingViewModel::class.java)
        //初始化adapter
        adapter = Adapter(context!!)
        // tableView already exists here because onCreateView runs before onActivityCreated.
        tableView.adapter = adapter
        observeViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu is not invoked and the submit action never
        // appears.
        setHasOptionsMenu(true)

        arguments?.getString("camera_id")
    }
 //fragment menu
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_submit, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        tableView = TableView(inflater.context).apply {
            isRefreshable = false
        }

        return tableView
    }
  //menu 的点击事件
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the submit action is consumed here; every other item falls through to the
        // superclass.
        when (item.itemId) {
            R.id.action_submit -> {
                submitCredentials()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()

        // Pending view-model requests are cleared whenever the fragment leaves the foreground.
        viewModel.clearRequests()
    }

    override fun onResume() {
        super.onResume()

        activity?.setTitle(R.string.camera_user_pwd)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
  //观察 viewmodel 的 livedata 变化来更新ui
    private fun observeViewModel() {
        // Observers are tied to the view lifecycle, so they are removed when the view is destroyed
        // and not duplicated when it is recreated.
        viewLifecycleOwner?.let {
            with(viewModel) {
                getSnackBarMessages().observe(it, Observer { snackBarMessage ->
                    when (snackBarMessage) {
                        is SnackBarMessage.Error -> showError(snackBarMessage.message)
                        is SnackBarMessage.Warning -> showWarning(snackBarMessage.message)
                        is SnackBarMessage.Success -> showSuccess(snackBarMessage.message)
                    }
                })

                // A null camera is ignored, and null credentials become empty strings. Each
                // emission overwrites whatever the user has typed, and refresh() then rebinds both
                // rows with the new values.
                getCameraEntityLiveData().observe(it, Observer { camera ->
                    if (camera != null) {
                        username = camera.cameraUser ?: ""
                        password = camera.cameraPass ?: ""
                        adapter.refresh()
                    }
                })

                // A null loading state is treated as not loading.
                getLoadingStates().observe(it, Observer { isLoading ->
                    tableView.isRefreshing = isLoading ?: false
                })
            }
        }
    }

    /**
     * These fields hold the current input. The listener writes them, bindTextInputItem reads them,
     * and submitCredentials snapshots them.
     */
    private var username: String = ""
    private var password: String = ""

    private fun submitCredentials() {
        hideKeyboard()

        // Local copies let verify and upload send the same values even if the fields change while
        // a request is in flight.
        val username = username
        val password = password

        viewLifecycleOwner?.let {
            viewModel.verifyCred(username, password)
                    .observe(it, Observer<Resource<Any>> { resource ->
                        when (resource) {
                            is Resource.Success -> {
                                // This observer is bound to the fragment's own lifecycle, not the
                                // view's. Only a value of true pops the fragment; false or null
                                // leaves the screen open.
                                viewModel.uploadCred(username, password).observe(this@CameraEnterCredentialFragment, Observer { uploaded ->
                                    if (uploaded == true) {
                                        (activity as BaseActivity).popFragment()
                                    }
                                })
                            }
                            is Resource.Error -> {
                                tableView.isRefreshing = false
                                // A WrongCredentialException maps to error_wrong_cred. Any other
                                // error, such as a timeout, maps to error_network_issue.
                                val error = resource.error.let { t ->
                                    when (t) {
                                        is WrongCredentialException -> R.string.error_wrong_cred
                                        else -> R.string.error_network_issue
                                    }
                                }
                                showError(error)
                            }
                            is Resource.Loading -> tableView.isRefreshing = true
                        }
                    })
        }
    }

    inner class Adapter(context: Context) : BaseTableViewAdapter(context) {

        /**
         * The listener treats group 0 as the username row and every other group as the password
         * row.
         */
        private val listener = object : TableViewListener() {
            override fun onTextInputKey(
                    groupId: Int,
                    itemView: TextInput,
                    view: AppCompatEditText,
                    actionId: Int,
                    keyEvent: KeyEvent?): Boolean {
                // A keyboard action in group 1 submits the form, while any other group only
                // rebinds the rows. In every case the action is reported as handled.
                if (groupId == 1) submitCredentials() else notifyDataSetChanged()
                return true
            }

            override fun onTextChanged(
                    groupId: Int,
                    itemView: TextInput,
                    view: AppCompatEditText,
                    newText: String) {
                when (groupId) {
                    // The trim drops leading and trailing characters at or below a space, so "
                    // admin\n" becomes "admin". The password is kept exactly as typed.
                    0 -> username = view.text.toString().trim { it <= ' ' }
                    else -> password = view.text.toString()  //密码不截取空格
                }
            }
        }

        override fun getItemType(position: Int): ItemType {
            return ItemType.TEXT_INPUT
        }

        override fun getListener() = listener

        fun refresh() = notifyDataSetChanged()

        /**
         * The table always has exactly two rows: position 0 for the username and position 1 for
         * the password.
         */
        override fun getDataCount(): Int {
            return 2
        }

        override fun bindTextInputItem(holder: TextInputTableItemViewHolder, position: Int) {
            when (position) {
                // The username row uses IME_ACTION_NEXT to move focus onward. The password row, in
                // the else branch, masks its text and uses IME_ACTION_SEND, whose key event
                // reaches onTextInputKey and submits.
                0 -> holder.bind(TableData.TextInput(
                        "Camera username", username,
                        "username",
                        InputType.TYPE_CLASS_TEXT
                                or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                                or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
                        EditorInfo.IME_ACTION_NEXT,
                        false))
                else -> holder.bind(TableData.TextInput(
                        "Camera password", password,
                        "password",
                        InputType.TYPE_CLASS_TEXT
                                or InputType.TYPE_TEXT_VARIATION_PASSWORD
                                or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
                        EditorInfo.IME_ACTION_SEND,
                        true))
            }
        }
    }
}
