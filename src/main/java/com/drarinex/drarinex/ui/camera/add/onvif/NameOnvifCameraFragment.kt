/*
 * Lets the user name an ONVIF camera in a single text-input table row and then starts creating it.
 * Every change to the text goes into the activity-scoped view model. The continue button and the
 * keyboard's send action both call createCamera2 and follow its WorkState to show, retitle or
 * close a progress dialog. Snackbar messages from the view model are shown as error, warning or
 * success. Views are bound in onCreateView before onActivityCreated fills the table, and
 * viewModelFactory must already be injected by then because it is used there.
 */
package com.drarinex.drarinex.ui.camera.add.onvif

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.drarinex.drarinex.R
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.DrarinexViewModelFactory
import com.drarinex.drarinex.ui.SnackBarMessage
import com.drarinex.drarinex.ui.camera.add.onvif.CreateOnvifCameraViewModel.WorkState
import com.drarinex.cammyui.table.Section
import com.drarinex.cammyui.table.TableItem
import com.drarinex.cammyui.table.TableView
import com.drarinex.cammyui.table.TableViewListener
import com.drarinex.cammyui.widgets.components.DrarinexButton

import javax.inject.Inject

/**
 * UI controller for naming the ONVIF camera
 */
class NameOnvifCameraFragment: AddOnvifCameraFragment() {

    @BindView(R.id.continueButton)
    lateinit var button: DrarinexButton
    @BindView(R.id.table)
    lateinit var tableView: TableView

    @Inject
    lateinit var viewModelFactory: DrarinexViewModelFactory

    private lateinit var viewModel: CreateOnvifCameraViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_create_onvif_camera, container, false)
        ButterKnife.bind(this, view)
        tableView.setListener(tableViewListener)
        tableView.setRefreshable(false)
        button.setBtnText(getString(R.string.ONVID_SETUP_CREATE_BUTTON_LABEL))
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoping the view model to the activity gives every fragment of that activity the same
        // instance, so the name set here is what createCamera2 uses.
        viewModel = ViewModelProviders.of(activity!!, viewModelFactory)[CreateOnvifCameraViewModel::class.java]
        val sections = ArrayList<Section>()
        val nameSectionItems = ArrayList<TableItem>()
        // Prefilled with the current name so a recreated view keeps earlier input; IME_ACTION_SEND
        // makes the keyboard's action key reach onTextInputAction.
        nameSectionItems.add(TableItem.TextInput(0,
                getString(R.string.CAMERA_NAMING_LABEL),
                viewModel.name.value, "name",
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
                EditorInfo.IME_ACTION_SEND, true))
        sections.add(Section(0, nameSectionItems, null))
        tableView.setItems(sections)
        observeMessages()
    }

    private fun observeMessages() {
        // Observing with the view's lifecycle removes this observer when the view is destroyed.
        viewLifecycleOwner?.apply {
            viewModel.snackBar.observe(this, Observer {
                when (it) {
                    is SnackBarMessage.Error -> showError(it.message)
                    is SnackBarMessage.Warning -> showWarning(it.message)
                    is SnackBarMessage.Success -> showSuccess(it.message)
                }
            })
        }
    }

    override fun inject() {
        (activity!!.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    override fun onStart() {
        super.onStart()
        activity?.title = (getString(R.string.CAMERA_NAMING_TITLE))
    }

    override fun onPause() {
        super.onPause()
        // Closing the dialog here means it is never left open while the fragment is paused.
        dismissProgress()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @OnClick(R.id.continueButton)
    internal fun onContinueButtonClicked() {
        shouldConfirmCancel()
    }

    fun shouldConfirmCancel() {
        // Success and Failed only close the dialog, while InProgress opens it or, if it is already
        // open, changes its title to the step's message.
        viewModel.createCamera2().observe(this, Observer {
            when (it) {
                is WorkState.Success -> dismissProgress()
                is WorkState.Failed -> dismissProgress()
                is WorkState.InProgress -> showProgress(it.msg)
            }
        })
    }

    private var progressDialog: AddOnvifDialogFragment? = null

    fun showProgress(message: String) {
        // When a dialog is already added, or mStateWillLoss is set, only the title changes, so no
        // new dialog is shown at a time when committing a fragment could lose state.
        if (progressDialog != null && progressDialog!!.isAdded || mStateWillLoss) {
            progressDialog?.setTitle(message)
        } else {
            progressDialog = AddOnvifDialogFragment.newInstance()
            progressDialog?.setTitle(message)
            progressDialog?.show(childFragmentManager, "progress")
        }
    }

    fun dismissProgress() {
        // Allowing state loss lets this run from onPause after state may be saved; clearing the
        // field makes the next showProgress create a fresh dialog.
        progressDialog?.dismissAllowingStateLoss()
        progressDialog = null
    }

    private val tableViewListener = object : TableViewListener {
        override fun onTextInputChanged(position: Int, editText: EditText, tableItem: TableItem.TextInput) {
            // The whole text is sent on each change, so the view model always holds the latest
            // value.
            viewModel.setName(editText.text.toString())
        }

        override fun onTextInputAction(position: Int, editText: EditText, tableItem: TableItem.TextInput, actionId: Int): Boolean {
            hideKeyboard()
            shouldConfirmCancel()
            // Returning true marks the send action as handled.
            return true
        }
    }

    companion object {
        private const val TAG = "NameOnvifCameraFragment"
        val tag: String
            get() = TAG

        fun newInstance() = NameOnvifCameraFragment().apply {
            arguments = Bundle()
        }
    }
}
