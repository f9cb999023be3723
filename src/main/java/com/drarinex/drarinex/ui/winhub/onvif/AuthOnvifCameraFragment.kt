/*
 * Lets the user enter a camera username and password, checks them against an ONVIF device, and
 * moves on to the naming step if they work. The two table rows write every edit into an
 * AuthOnvifCameraViewModel that is scoped to the activity. The continue button asks that model for
 * a fresh LiveData and reacts to its states: InProgress shows a progress dialog, Failed closes it,
 * and Success copies the device and credentials into the activity's NameOnvifCameraViewModel and
 * then navigates. Error, warning and success messages arrive separately through the model's snack
 * bar stream.
 */
package com.drarinex.drarinex.ui.winhub.onvif

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.drarinex.drarinex.BundleAwareViewModelFactory
import com.drarinex.drarinex.R
import com.drarinex.drarinex.injection.DrarinexViewModelFactory
import com.drarinex.drarinex.ui.SnackBarMessage
import com.drarinex.data.db.DBAdapter
import com.drarinex.ui_component.table.BaseTableViewAdapter
import com.drarinex.ui_component.table.TableData
import com.drarinex.ui_component.table.TableView
import com.drarinex.ui_component.table.TableViewListener
import com.drarinex.ui_component.table.TextInput
import com.drarinex.cammyui.widgets.components.DrarinexButton

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

class AuthOnvifCameraFragment : AddOnvifCameraFragment() {

    @BindView(R.id.button)
    internal lateinit var button: DrarinexButton
    @BindView(R.id.table_view)
    internal lateinit var tableView: TableView
    @Inject
    internal lateinit var dbAdapter: DBAdapter
    @Inject
    internal lateinit var viewModelFactory: DrarinexViewModelFactory
    private lateinit var adapter: Adapter
    internal lateinit var viewModel: AuthOnvifCameraViewModel
    private var progressDialog: AddOnvifDialogFragment? = null
    private var credentialLiveData: LiveData<AuthOnvifCameraViewModel.WorkState<AuthOnvifCameraViewModel.CameraDetail>>? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The adapter's rows read and write viewModel while binding and on each edit, not when the
        // adapter is built.
        adapter = Adapter(context!!)
        tableView.setAdapter(adapter)
        // The model is scoped to the activity, so other screens in the same activity share this
        // instance. The saved bundle is passed to the factory, which pairs with saveState in
        // onSaveInstanceState.
        viewModel = ViewModelProviders.of(this.activity!!, BundleAwareViewModelFactory(savedInstanceState, viewModelFactory)).get(AuthOnvifCameraViewModel::class.java)
        observeSnackBarMessages()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the @Inject fields are set before any later
        // lifecycle step reads them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    @OnClick(R.id.button)
    internal fun onContinueButtonClicked() {
        // Each click makes a new LiveData. The field keeps only the latest one, so the dialog's
        // dismiss listener can detach observers from that request.
        credentialLiveData = viewModel.checkCredential()
        credentialLiveData?.observe(this.viewLifecycleOwner, Observer {
            when (it) {
                is AuthOnvifCameraViewModel.WorkState.Success<AuthOnvifCameraViewModel.CameraDetail> -> {
                    // If the fragment is no longer attached, the success result is dropped.
                    val activity = activity ?: return@Observer
                    // This model is also scoped to the activity, so the next destination can get
                    // the same instance and read these values.
                    val model = ViewModelProviders.of(activity, viewModelFactory).get(NameOnvifCameraViewModel::class.java)
                    model.setDevice(it.payload.device)
                    model.setCameraUserName(it.payload.username)
                    model.setCameraPassword(it.payload.password)
                    findNavController().navigate(AuthOnvifCameraFragmentDirections.actionAuthOnvifCameraFragmentToNext())
                }
                is AuthOnvifCameraViewModel.WorkState.Failed<AuthOnvifCameraViewModel.CameraDetail> -> {
                    // The failure reason reaches the user through snackBarMessages, not through
                    // this state.
                    dismissDialog()
                }
                is AuthOnvifCameraViewModel.WorkState.InProgress<AuthOnvifCameraViewModel.CameraDetail> -> {
                    // InProgress may arrive while a dialog is already showing. In that case
                    // showProgressDialog only updates the dialog's title.
                    showProgressDialog(it.msg)
                }
            }
        })
    }


    private fun observeSnackBarMessages() {
        // onActivityCreated runs after onCreateView, so viewLifecycleOwner already exists here.
        viewModel.snackBarMessages.observe(this.viewLifecycleOwner, Observer {
            when (it) {
                is SnackBarMessage.Error -> showError(it.message)
                is SnackBarMessage.Warning -> showWarning(it.message)
                is SnackBarMessage.Success -> showSuccess(it.message)
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The ONVIF form layout (a button and the table of fields the binding looks up), as the naming step uses;
        // table_view is the table's own inner layout.
        val view = inflater.inflate(R.layout.fragment_name_camera_onvif, container, false) as View
        // Binding must happen before the next lines touch tableView and button.
        ButterKnife.bind(this, view)
        tableView.setRefreshable(false)
        button.btnText = getString(R.string.one_mo_dude_testing_credential)
        return view
    }

    override fun onPause() {
        super.onPause()
        // dismissDialog clears progressDialog before dismissing it. The listener's identity check
        // then fails, so the request's observers stay attached.
        dismissDialog()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the device and the entered credentials so they can be brought back after the
        // fragment is recreated.
        viewModel.saveState(outState)
    }

    override fun onStart() {
        super.onStart()
        activity?.setTitle(getString(R.string.title_connect_with_login))
    }

    fun showProgressDialog(message: String) {
        // A dialog that is already shown, or a saved state, only gets its message updated
        if (progressDialog?.isAdded == true || mStateWillLoss) {
            progressDialog?.setTitle(message)
            return
        }
        progressDialog = AddOnvifDialogFragment.newInstance().apply {
            setDismissListener(DialogInterface.OnDismissListener {
                // Observers are removed only when the dismissed dialog is still the one held in
                // progressDialog. That happens when the dialog closes on its own, not through
                // dismissDialog, and it stops this screen waiting on the request.
                if (this@AuthOnvifCameraFragment.progressDialog === this@apply) {
                    credentialLiveData?.removeObservers(this@AuthOnvifCameraFragment.viewLifecycleOwner)
                }
            })
        }
        progressDialog?.setTitle(message)
        progressDialog?.show(childFragmentManager, "progress")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun dismissDialog() {
        val dialog = progressDialog
        // The field is cleared first, so the dismiss listener's identity check fails for this
        // dialog.
        progressDialog = null
        // Allows state loss because this can run from onPause or from an observer after the state
        // has been saved.
        dialog?.dismissAllowingStateLoss()
    }

    /**
     * There are always exactly two rows: row 0 is the username and row 1 is the password. The
     * class is inner so it can reach viewModel.
     */
    inner class Adapter(context: Context) : BaseTableViewAdapter(context) {

        private val items: ArrayList<TableData> = arrayListOf()
        private val listener: TableViewListener = object : TableViewListener() {
            // The text is read from editText, not newText, and trimmed; for example, "  admin " is
            // stored as "admin". Positions other than 0 and 1 are ignored.
            override fun onTextChanged(position: Int, itemView: TextInput, editText: AppCompatEditText, newText: String) {
                when (position) {
                    0 -> {
                        viewModel.setUsername(editText.text.toString().trim())
                    }
                    1 -> {
                        viewModel.setPassword(editText.text.toString().trim())
                    }
                }
            }
        }

        /**
         * The count is fixed at 2, whatever is in items.
         */
        override fun getDataCount() = 2
        override fun getItemType(position: Int) = ItemType.TEXT_INPUT


        override fun bindTextInputItem(holder: TextInputTableItemViewHolder, position: Int) {
            when (position) {
                0 -> {
                    // Pre-fills the row from the model, so restored or earlier input shows up
                    // again. A null value is passed through as it is.
                    holder.bind(TableData.TextInput("Camera Username", viewModel.cameraUserName.value, "Username", InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS))
                }
                1 -> {
                    // TYPE_TEXT_VARIATION_PASSWORD masks the typed characters, and the
                    // no-suggestions flag keeps the keyboard from offering completions.
                    holder.bind(TableData.TextInput("Camera Password", viewModel.cameraPWD.value, "Password", InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS))
                }
            }
        }

        override fun getListener(): TableViewListener {
            return listener
        }

    }

    companion object {
        private val TAG = AuthOnvifCameraFragment::class.java.simpleName
    }
}
