/*
 * Drives the screen where the user names an ONVIF camera, creates it and then moves on. A one-row
 * table adapter sends each edit of the name into a NameOnvifCameraViewModel that is shared across
 * the activity. Both the continue button and the keyboard action call createCamera and observe the
 * WorkState it returns. InProgress opens or retitles a progress dialog, and Failed closes it.
 * Success closes it, copies the payload into a PostCreateOnvifCameraViewModel and navigates. The
 * view model is assigned in onActivityCreated, so every observer and the state save depend on that
 * step having run.
 */
package com.drarinex.drarinex.ui.winhub.onvif

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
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
import com.drarinex.drarinex.ui.winhub.onvif.NameOnvifCameraViewModel.WorkState
import com.drarinex.data.db.DBAdapter
import com.drarinex.ui_component.table.BaseTableViewAdapter
import com.drarinex.ui_component.table.TableData
import com.drarinex.ui_component.table.TableView
import com.drarinex.ui_component.table.TableViewListener
import com.drarinex.ui_component.table.TextInput
import com.drarinex.cammyui.widgets.components.DrarinexButton
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class NameOnvifCameraFragment : AddOnvifCameraFragment() {
    private var dialogFragment : AddOnvifDialogFragment? = null

    @Inject
    lateinit var viewModelFactory : DrarinexViewModelFactory

    @Inject
    lateinit var dbAdapter : DBAdapter

    @BindView(R.id.table_view)
    lateinit var tableView : TableView

    @BindView(R.id.button)
    lateinit var button : DrarinexButton

    private lateinit var adapter : Adapter
    lateinit var viewModel : NameOnvifCameraViewModel

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the factory and DBAdapter are already set when
        // later lifecycle methods read them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_name_camera_onvif, container, false)
        ButterKnife.bind(this, view)
        with(tableView) {
            setRefreshable(false)
        }
        button.btnText = getString(R.string.continue_button)
        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The bundle written here comes back as savedInstanceState, which onActivityCreated passes
        // to BundleAwareViewModelFactory.
        viewModel.saveState(outState)
    }

    override fun onPause() {
        super.onPause()
        // Closing the progress dialog on pause uses dismissAllowingStateLoss, so a dialog is not
        // left showing across a stop.
        dismissDialog()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        adapter = Adapter(context!!)
        tableView.setAdapter(adapter)

        // The view model is scoped to the activity rather than the fragment, so other fragments of
        // the same activity get the same instance.
        viewModel = ViewModelProviders.of(
            activity!!,
            BundleAwareViewModelFactory(savedInstanceState, viewModelFactory)
        )[NameOnvifCameraViewModel::class.java]

        observeMessages()
    }

    override fun onStart() {
        super.onStart()
        activity?.setTitle(getString(R.string.camera_creation_title))
    }

    private fun observeMessages() {
        viewModel.snackBarMessages.observe(viewLifecycleOwner, Observer { msg ->
            when (msg) {
                is SnackBarMessage.Error -> {
                    showError(msg.message)
                }
                is SnackBarMessage.Warning -> {
                    showWarning(msg.message)
                }
                is SnackBarMessage.Success -> {
                    showSuccess(msg.message)
                }
            }
        })
    }

    @OnClick(R.id.button)
    internal fun onContinueButtonClicked() {
        // Each click starts a new createCamera call and observes its result until this view is
        // destroyed.
        observeWorkState()
    }

    fun observeWorkState() {
        viewModel.createCamera().observe(viewLifecycleOwner, Observer {
            when (it) {
                is WorkState.Success -> {
                    dismissDialog()
                    // The camera id, device and credentials are stored in an activity-scoped view
                    // model so the next destination can read them.
                    val vm = ViewModelProviders.of(
                        activity!!,
                        viewModelFactory
                    )[PostCreateOnvifCameraViewModel::class.java]
                    vm.setCameraId(it.payload.cameraId)
                    vm.setDevice(it.payload.device)
                    vm.setUsername(it.payload.username)
                    vm.setPassword(it.payload.password)
                    // Navigation goes to Next only when three things hold: no alarm is linked to
                    // the camera yet, preferences allow creating an alarm, and the stored camera
                    // exists with isPermissionAlarm set. Every other case goes to Previous. For
                    // example, a camera that already has an alarm goes to Previous whatever its
                    // permission is.
                    if (dbAdapter.getAlarmRelatedToCamera(it.payload.cameraId) == null
                        && preferences.canCreateAlarm) {
                        val camera = dbAdapter.getCamera(it.payload.cameraId)
                        if (camera != null && camera.isPermissionAlarm) {
                            findNavController().navigate(NameOnvifCameraFragmentDirections.actionNameOnvifCameraFragmentToNext())
                        }
                        else {
                            findNavController().navigate(NameOnvifCameraFragmentDirections.actionNameOnvifCameraFragmentToPrevious())
                        }
                    } else {
                        findNavController().navigate(NameOnvifCameraFragmentDirections.actionNameOnvifCameraFragmentToPrevious())
                    }
                }
                is WorkState.Failed -> {
                    dismissDialog()
                }
                is WorkState.InProgress -> {
                    showProgress(it.msg)
                }
            }
        })
    }

    /**
     * The table holds exactly one row, a text input for the camera name.
     */
    inner class Adapter(context: Context) : BaseTableViewAdapter(context) {
        private val list = mutableListOf<TableData>()
        private val listener = object : TableViewListener() {
            override fun onTextChanged(id: Int, view: TextInput, editText: AppCompatEditText, text: String) {
                // The name is read from editText instead of from the text parameter.
                viewModel.setCameraName(editText.text.toString())
            }

            override fun onTextInputKey(
                id: Int,
                view: TextInput,
                editText: AppCompatEditText,
                keyCode: Int,
                event: KeyEvent?
            ): Boolean {
                // A key action in the field submits the name the same way the continue button
                // does. Returning true marks the key event as handled.
                hideKeyboard()
                observeWorkState()
                return true
            }
        }

        override fun getItemType(position: Int): ItemType {
            return ItemType.TEXT_INPUT
        }

        override fun getDataCount(): Int = 1

        override fun bindTextInputItem(
            holder: TextInputTableItemViewHolder,
            position: Int
        ) {
            // The field is filled from the view model's current name, so a rebound row shows what
            // the user has already typed.
            holder.bind(
                TableData.TextInput(
                    getString(R.string.camera_name),
                    viewModel.getCameraName().value,
                    "name",
                    InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                        or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                        or InputType.TYPE_CLASS_TEXT,
                    4,
                    true
                )
            )
        }

        override fun getListener(): TableViewListener = listener
    }

    fun showProgress(message: String) {
        // An existing dialog is only retitled. The same happens when state may be lost, but if no
        // dialog exists then, the safe call leaves nothing shown.
        if (dialogFragment?.isAdded == true || mStateWillLoss) {
            dialogFragment?.setTitle(message)
        } else {
            dialogFragment = AddOnvifDialogFragment.newInstance().also {
                it.setTitle(message)
                it.show(childFragmentManager, "progress")
            }
        }
    }

    private fun dismissDialog() {
        dialogFragment?.let {
            it.dismissAllowingStateLoss()
        }
        // Clearing the reference makes the next showProgress create and show a new dialog.
        dialogFragment = null
    }
}
