/*
 * Collects an ONVIF camera's username and password in a two-row table. Each trimmed edit goes into
 * a CreateOnvifCameraViewModel shared at activity scope, and the button asks that view model to
 * check the credentials. The work state it returns shows a progress dialog while in progress,
 * closes the dialog on failure and opens the naming step on success. Dismissing the dialog
 * detaches the work-state observers, and pausing the fragment closes any open dialog.
 */
package com.drarinex.drarinex.ui.camera.add.onvif

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.drarinex.drarinex.R
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.DrarinexViewModelFactory
import com.drarinex.drarinex.ui.BaseActivity
import com.drarinex.drarinex.ui.SnackBarMessage
import com.drarinex.drarinex.ui.camera.add.onvif.CreateOnvifCameraViewModel.WorkState
import com.drarinex.cammyui.table.Section
import com.drarinex.cammyui.table.TableItem
import com.drarinex.cammyui.table.TableView
import com.drarinex.cammyui.table.TableViewListener
import com.drarinex.cammyui.widgets.components.DrarinexButton

import javax.inject.Inject

class AuthOnvifCameraFragment : AddOnvifCameraFragment() {
    @Inject
    lateinit var viewModelFactory: DrarinexViewModelFactory
    @BindView(R.id.button)
    lateinit var button: DrarinexButton
    @BindView(R.id.table)
    lateinit var tableView: TableView

    private lateinit var viewModel: CreateOnvifCameraViewModel
    private var dialogFragment: AddOnvifDialogFragment? = null
    private var workStateLiveData: LiveData<CreateOnvifCameraViewModel.WorkState>? = null

    /**
     * The row id picks the field to update, not the row position. Ids 0 and 1 match the rows built
     * in onActivityCreated, and any other id is ignored.
     */
    private val tableViewListener = object : TableViewListener {
        override fun onTextInputChanged(position: Int, editText: EditText, resource: TableItem.TextInput) {
            when (resource.id) {
                0 -> viewModel.updateUsername(editText.text.toString().trim())
                1 -> viewModel.updatePassword(editText.text.toString().trim())
            }
        }
    }

    companion object {
        private val TAG: String = "AuthOnvifCameraFragment"
        val tag: String
            get() = TAG

        fun newInstance(): AuthOnvifCameraFragment {
            val args = Bundle()
            val fragment = AuthOnvifCameraFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_create_onvif_camera, container, false)
        ButterKnife.bind(this, view)
        tableView.listener = tableViewListener
        tableView.setRefreshable(false)
        button.setBtnText(getString(R.string.ONVID_SETUP_AUTH_BUTTON_LABEL))
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is scoped to the activity, so entered values outlive this fragment. The
        // rows are seeded from its current username and password, so returning to this step shows
        // the earlier input.
        viewModel = ViewModelProviders.of(activity!!, viewModelFactory).get(CreateOnvifCameraViewModel::class.java)
        val sections = ArrayList<Section>()
        val cameraSettings = ArrayList<TableItem.TextInput>()

        cameraSettings.add(TableItem.TextInput(0, "Camera Username", viewModel.username.value, "Username", InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS))
        // The password variation flag masks the typed text, and both rows turn off keyboard
        // suggestions.
        cameraSettings.add(TableItem.TextInput(1, "Camera Password", viewModel.password.value, "Password", InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS))
        sections.add(Section(0, cameraSettings, null))
        tableView.items = sections

        observeSnackBarMessages()
    }

    private fun observeSnackBarMessages() {
        // Observing with the view's lifecycle stops delivery once the view is destroyed and keeps
        // observers from piling up when the view is recreated.
        val owner = viewLifecycleOwner

        if (owner != null) viewModel.snackBarMessages.observe(owner, Observer { snackBarMessage ->
            when(snackBarMessage){
                is SnackBarMessage.Error -> showError(snackBarMessage.message)
                is SnackBarMessage.Warning -> showWarning(snackBarMessage.message)
                is SnackBarMessage.Success -> showSuccess(snackBarMessage.message)
            }
        })
    }

    override fun inject() {
       (activity?.application as DrarinexApplication).drarinexComponent.inject(this);
    }

    override fun onStart() {
        super.onStart()
        this.activity?.setTitle(getString(R.string.AUTH_CAMERA_PAGE_TITLE))
    }

    override fun onPause() {
        super.onPause()
        // Pausing always closes the progress dialog. The call uses dismissAllowingStateLoss
        // because a pause can come after state has been saved.
        shouldConfirmCancel()
    }

    @OnClick(R.id.button)
    internal fun onContinueButtonClicked() {
        // Each press replaces the field with the newest request's LiveData, so the dialog's
        // dismiss listener removes observers from that request.
        workStateLiveData = viewModel.checkCredential()
        workStateLiveData?.observe(this, Observer { workState ->
            when(workState) {
                is WorkState.Success -> {
                    (this.activity as BaseActivity).showFragment(NameOnvifCameraFragment.newInstance(), NameOnvifCameraFragment.tag)
                }

                is WorkState.Failed -> {
                    // Failure only closes the progress dialog, and the user stays on this screen.
                    shouldConfirmCancel()
                }

                is WorkState.InProgress -> {
                    showProgressDialog(workState.msg)
                }
            }
        })
    }

    fun showProgressDialog(message: String) {
        // If a dialog is already added, or mStateWillLoss is set, only the title changes.
        // Otherwise a new dialog is built and shown. For example, two InProgress states in a row
        // create one dialog and then retitle it.
        if (dialogFragment?.isAdded ?: false || mStateWillLoss) {
            dialogFragment?.setTitle(message)
        } else {
            dialogFragment = AddOnvifDialogFragment.newInstance()
            dialogFragment?.setDismissListener(DialogInterface.OnDismissListener {
                // Once observers are removed, later states from that request are ignored, so a
                // dismissed dialog can't reopen or trigger navigation.
                workStateLiveData?.removeObservers(this)
            })
            dialogFragment?.setTitle(message)
            dialogFragment?.show(childFragmentManager, "progress")
        }
    }

    fun shouldConfirmCancel() {
        dialogFragment?.dismissAllowingStateLoss()
        // Clearing the reference makes the next progress state build a new dialog instead of
        // retitling the dismissed one.
        dialogFragment = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
