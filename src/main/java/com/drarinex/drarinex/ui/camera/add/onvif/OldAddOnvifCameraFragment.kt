/*
 * Shows a form for an ONVIF camera's username and password and then runs a setup task on the
 * chosen network device, showing progress in a dialog. Text edits are written into a
 * CreateOnvifCameraViewModel scoped to the activity. The create button reads the values back,
 * validates the username and starts OldAddOnvifCameraTask, whose status callbacks open or retitle
 * the progress dialog. On success the activity finishes, and on failure the error is mapped to a
 * short message. The viewModel field is only assigned in onActivityCreated, so table callbacks
 * must not run before it.
 */
package com.drarinex.drarinex.ui.camera.add.onvif

import android.annotation.SuppressLint
import android.arch.lifecycle.ViewModelProviders
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import butterknife.BindView

import com.drarinex.drarinex.R
import com.drarinex.drarinex.autosetup.CameraAPIClient
import com.drarinex.drarinex.data.DrarinexPreferences
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.DrarinexViewModelFactory
import com.drarinex.data.db.DBAdapter
import com.drarinex.drarinex.models.NetworkDevice
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient
import com.drarinex.drarinex.net.drarinex.ManifestSyncClient
import com.drarinex.drarinex.utils.Validator.Result
import com.drarinex.drarinex.utils.Validator.Validator
import com.drarinex.cammyui.table.Section
import com.drarinex.cammyui.table.TableItem
import com.drarinex.cammyui.table.TableView
import com.drarinex.cammyui.table.TableViewListener

import io.reactivex.MaybeObserver
import io.reactivex.disposables.Disposable

import javax.inject.Inject

import org.apache.http.auth.AuthenticationException

class OldAddOnvifCameraFragment : AddOnvifCameraFragment(), OldAddOnvifCameraTask.StatusListener {

  companion object {
    private val TAG = OldAddOnvifCameraFragment::class.java.simpleName
  }

  @Inject lateinit var viewModelFactory: DrarinexViewModelFactory
  @Inject lateinit var cameraUsernameValidator: Validator<String>
  @Inject lateinit var cameraAPIClient: CameraAPIClient
  @Inject lateinit var drarinexPreferences: DrarinexPreferences
  @Inject lateinit var manifestSyncClient: ManifestSyncClient
  @Inject lateinit var drarinexAPIClient: DrarinexAPIClient
  @Inject lateinit var dbAdapter: DBAdapter
  private lateinit var viewModel: CreateOnvifCameraViewModel

  private var dialogFragment: AddOnvifDialogFragment? = null
  @BindView (R.id.table) lateinit var tableView: TableView

  /**
   * The positions match the ids given to the rows in onActivityCreated: 0 is the username and 1 is
   * the password. Other positions are ignored.
   */
  private val tableViewListener = object : TableViewListener {
    override fun onTextInputChanged(position: Int, editText: EditText, item: TableItem.TextInput) {
      when (position) {
        // Camera Username
        0 -> viewModel.setUsername(editText.text.toString())

        // Camera Password
        1 -> viewModel.setPassword(editText.text.toString())
      }
    }

    // Values come from the ViewModel, not from the views, so only text already pushed through
    // onTextInputChanged counts. The position is not checked, so any button row starts the create
    // flow.
    override fun onButtonClicked(position: Int, buttonView: View, tableItem: TableItem.Button) {
      val username = viewModel.username.value
      val password = viewModel.password.value

      val result = cameraUsernameValidator.validate(username)
      if (result is Result.Fail) {
        showError(result.reason.toString())
        return
      }

      val device: NetworkDevice? = viewModel.device
      // If the device, username or password is null, nothing happens and no message is shown.
      if (device != null && username != null && password != null) {
        addCamera(device, username, password)
      }
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val context = inflater.context
    // The view is built in code, so tableView gets its value here and not from the layout binding.
    tableView = TableView(context)
    tableView.setListener(tableViewListener)
    return tableView
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // The ViewModel is scoped to the activity, so entered values outlive this fragment's view and
    // are shared with anything else that asks the same activity for this ViewModel.
    viewModel = ViewModelProviders.of(activity!!, viewModelFactory).get(CreateOnvifCameraViewModel::class.java)
    val sections: MutableList<Section> = ArrayList()

    val cameraRows: MutableList<TableItem> = ArrayList()
    // The first argument is the position the listener switches on. The initial text comes from the
    // ViewModel, so a re-created form shows what was already typed.
    cameraRows.add(
            TableItem.TextInput(
                    0,
                    "Camera Username",
                    viewModel.username.value,
                    "Username",
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            )
    )
    cameraRows.add(
            TableItem.TextInput(
                    1,
                    "Camera Password",
                    viewModel.password.value,
                    "Password",
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            )
    )
    cameraRows.add(TableItem.Button(2, getString(R.string.ONVID_SETUP_CREATE_BUTTON_LABEL)))
    sections.add(Section(0, cameraRows, null))

    tableView.setItems(sections)
  }

  /**
   * This must run before any injected field is read. The cast throws if there is no activity or if
   * its application is not a DrarinexApplication.
   */
  override fun inject() {
    (activity?.application as DrarinexApplication).drarinexComponent.inject(this)
  }

  private fun addCamera(device: NetworkDevice, username: String, password: String) {
    // With no context, nothing happens. A device without a MAC address is rejected before any task
    // is created.
    context?.let {
      if (device.macAddress == null) {
        showError("Device not supported, missing macAddress")
        return
      }
      // The status listener is attached before subscribing, so the first status can open the
      // dialog. doFinally closes the dialog after success, error or disposal when the fragment is
      // destroyed.
      OldAddOnvifCameraTask(it, dbAdapter, manifestSyncClient, drarinexAPIClient)
              .apply { this.setStatusListener(this@OldAddOnvifCameraFragment) }
              .getSetupCameraMaybe(cameraAPIClient, device, username, password)
              .compose(bindMaybeUntilDestroy())
              .doFinally { dismissDialog() }
              .subscribe(object: MaybeObserver<String> {
                override fun onComplete() {}

                override fun onSubscribe(d: Disposable) {}

                override fun onSuccess(cameraId: String) {
                  activity?.finish()
                  showSuccess("Camera added")
                }

                override fun onError(e: Throwable) {
                  e.printStackTrace()
                  when(e) {
                      is AuthenticationException -> showError("Wrong Credentials")
                      is OldAddOnvifCameraTask.NotSupportException -> showError("Device not supported")
                      else -> {
                          // This branch handles errors that are neither of the two known types. If
                          // the converted message contains "NotAuthorized", it is reported as
                          // wrong credentials; otherwise only the error code is shown.
                          val cameraError = cameraAPIClient.toCameraError(e)
                          if (cameraError.message != null && cameraError.message.contains("NotAuthorized")) {
                              showError("Wrong Credentials")
                          } else {
                              showError("Error ${cameraError.errorCode}")
                          }
                      }
                  }
                }

              })
    }
  }

  /**
   * The when is exhaustive over both enum values, so adding a CONFIGURE_TYPE value needs a new
   * branch here.
   */
  override fun onConfigureStatus(status: OldAddOnvifCameraTask.CONFIGURE_TYPE) {
    val message: CharSequence = when (status) {
      OldAddOnvifCameraTask.CONFIGURE_TYPE.CREATE_CAMERA -> getString(R.string.CREATE_ONVIF_CAMERA_DIALOG_TEXT)
      OldAddOnvifCameraTask.CONFIGURE_TYPE.CHECK_CREDENTIAL -> getString(R.string.CAMERA_SETTINGS_TEST_CREDENTIALS_LOADING)
    }

    // If the dialog is already added, or mStateWillLoss is true, the title is only updated and no
    // dialog is shown. When mStateWillLoss is true and no dialog exists yet, the update does
    // nothing.
    if (dialogFragment?.isAdded == true || mStateWillLoss) {
      dialogFragment?.setTitle(message)
    } else {
      dialogFragment = AddOnvifDialogFragment.newInstance()
      dialogFragment?.setTitle(message)
      dialogFragment?.show(childFragmentManager, "progress")
    }
  }

  /**
   * The field is cleared, so a second call is a no-op, and the next status creates a fresh dialog.
   */
  fun dismissDialog() {
    dialogFragment?.dismissAllowingStateLoss()
    dialogFragment = null
  }

  class AddOnvifDialogFragment : DialogFragment() {

    companion object {
      private val TITLE_KEY = "title"
      /**
       * An empty arguments bundle is attached so setTitle can store the title before the dialog
       * view exists.
       */
      fun newInstance() = AddOnvifDialogFragment().run { arguments=Bundle(); this }
    }

    private var titleView: TextView? = null
    private var messageView: TextView? = null

    /**
     * The view update is posted to the view's message queue. Before the dialog is created,
     * titleView is null and only the copy in arguments is kept, and onCreateDialog reads it back.
     */
    fun setTitle(title: CharSequence) {
      titleView?.post {
        titleView?.text = title
      }
      arguments?.putCharSequence(TITLE_KEY, title)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
      val builder = AlertDialog.Builder(activity!!)
      val inflater = LayoutInflater.from(context)
      @SuppressLint("InflateParams")
      val view = inflater.inflate(R.layout.dialog_add_onvif, null)
      titleView = view.findViewById(R.id.title)
      messageView = view.findViewById(R.id.message)
      // This restores the last title stored by setTitle, including after the dialog is re-created.
      titleView?.text = arguments?.getCharSequence(TITLE_KEY)
      builder.setView(view)
      // Touching outside the dialog does not close it.
      return builder.create().apply { setCanceledOnTouchOutside(false) }
    }
  }
}
