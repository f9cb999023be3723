package com.drarinex.drarinex.ui.camera.setting

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.drarinex.drarinex.R
import com.drarinex.drarinex.fragments.AlertChoiceDialogFragment
import com.drarinex.drarinex.fragments.CameraP2PChangedPasswordFragment
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.DrarinexViewModelFactory
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.ui.BaseActivity
import com.drarinex.drarinex.ui.SnackBarMessage
import com.drarinex.drarinex.ui.camera.FreeCameraUpgradeActivity
import com.drarinex.domain.entities.CameraEntity
import com.drarinex.service.camera.CameraUtils
import com.drarinex.ui_component.table.BaseTableViewAdapter
import com.drarinex.ui_component.table.Disclosure
import com.drarinex.ui_component.table.Switch
import com.drarinex.ui_component.table.TableData
import com.drarinex.ui_component.table.TableView
import com.drarinex.ui_component.table.TableViewListener
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject

/**
 * The list of a camera's settings; each row opens the screen of one setting. Owners get every
 * row, users the camera is shared with only the details, troubleshooting and removal.
 */
class CameraSettingsFragment : InjectedFragment() {

    @Inject
    lateinit var viewModelFactory: DrarinexViewModelFactory

    @BindView(R.id.accountStatusLayout)
    lateinit var accountStatusLayout: RelativeLayout

    @BindView(R.id.accountStatusTextView)
    lateinit var accountStatusTextView: TextView

    @BindView(R.id.tableLayout)
    lateinit var tableView: TableView

    private lateinit var viewModel: CameraSettingViewModel

    private lateinit var adapter: Adapter

    override fun onFragmentReady() {
        (activity!!.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_camera_settings, container, false)
        ButterKnife.bind(this, view)
        tableView.setRefreshable(false)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Created by CameraSettingActivity with the camera id; shared by all its fragments.
        viewModel = ViewModelProviders.of(activity!!, viewModelFactory).get(CameraSettingViewModel::class.java)
        adapter = Adapter(context!!)
        tableView.setAdapter(adapter)

        viewModel.getCameraEntityLiveData().observe(viewLifecycleOwner, Observer<CameraEntity?> { camera ->
            camera?.let {
                adapter.populate(it)
                // A camera without a seat does not record; the banner leads to the upgrade.
                accountStatusLayout.visibility = if (it.isPermissionRecord) View.GONE else View.VISIBLE
                accountStatusTextView.setText(R.string.camera_settings_no_seat)
            }
        })
        viewModel.getSnackBarMessages().observe(viewLifecycleOwner, Observer { message ->
            when (message) {
                is SnackBarMessage.Error -> showError(message.message)
                is SnackBarMessage.Warning -> showWarning(message.message)
                is SnackBarMessage.Success -> showSuccess(message.message)
            }
        })
        viewModel.getLoadingStates().observe(viewLifecycleOwner, Observer { loading ->
            tableView.setRefreshing(loading ?: false)
        })
    }

    override fun onResume() {
        super.onResume()
        activity?.setTitle(R.string.camera_settings_title)
    }

    @OnClick(R.id.accountStatusLayout)
    internal fun onAccountStatusLayout() {
        startActivity(Intent(activity, FreeCameraUpgradeActivity::class.java))
    }

    private fun push(fragment: androidx.fragment.app.Fragment, tag: String) {
        (activity as BaseActivity).pushFragment(fragment, tag)
    }

    /**
     * Looks for the camera on the local network, then opens its setup screen if it can join a
     * Wi-Fi network.
     */
    private fun onRetryAutoSetupClicked() {
        viewModel.findNetworkDevice(true)
            .flatMap { device -> viewModel.hasWifiCapability(device).map(CameraSettingsFragmentOnRetryAutoSetupClickedClosure1x1(device)) }
            .compose(bindMaybeUntilDestroy())
            .subscribeBy(onSuccess = { (device, hasWifi) ->
                if (hasWifi) {
                    push(CameraMenuSetupFragment.newInstance(viewModel.getCameraId(), device), "setup")
                } else {
                    showWarning(getString(R.string.camera_settings_no_wifi))
                }
            }, onError = { showError(it.message) })
    }

    private fun confirmDelete() {
        val alert = AlertChoiceDialogFragment.newInstance(
            0,
            getString(R.string.camera_settings_delete_title),
            getString(R.string.camera_settings_delete_message),
            getString(R.string.dialog_delete),
            getString(R.string.cancel)
        )
        alert.setClickListener(DialogInterface.OnClickListener { _, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) viewModel.deleteCamera()
        })
        alert.show(childFragmentManager, "delete")
    }

    private enum class Type {
        DETAIL, NAME, TIMEZONE, PASSWORD, MOTION, SHARE, TRANSFER, REMOTE_LIVE_VIEW, ADVANCED, SETUP,
        TROUBLESHOOT, DELETE
    }

    inner class Adapter(context: Context) : BaseTableViewAdapter(context) {
        private val types = arrayListOf<Type>()
        private var camera: CameraEntity? = null

        fun populate(camera: CameraEntity) {
            this.camera = camera
            types.clear()
            types.add(Type.DETAIL)
            if (viewModel.isWifiConfigured()) {
                types.add(Type.NAME)
                types.add(Type.TIMEZONE)
                if (viewModel.isEditable()) types.add(Type.PASSWORD)
                types.add(Type.MOTION)
                if (camera.isPermissionShare) types.add(Type.SHARE)
                types.add(Type.TRANSFER)
                types.add(Type.REMOTE_LIVE_VIEW)
                val deviceType = CameraUtils.detectDeviceType(camera.manufacturer, camera.macAddress)
                if (deviceType == CameraUtils.DEVICE_TYPE.DRARINEX || deviceType == CameraUtils.DEVICE_TYPE.FOSCAM) {
                    types.add(Type.ADVANCED)
                }
                if (!viewModel.isOnvifCamera()) types.add(Type.SETUP)
            }
            types.add(Type.TROUBLESHOOT)
            if (camera.isPermissionDelete) types.add(Type.DELETE)
            notifyDataSetChanged()
        }

        override fun getDataCount() = types.size

        override fun getItemType(position: Int): ItemType = when (types[position]) {
            Type.MOTION -> ItemType.SWITCH
            else -> ItemType.DISCLOSURE
        }

        override fun getListener(): TableViewListener = tableListener

        override fun bindSwitchItem(holder: SwitchTableItemViewHolder, i: Int) {
            holder.bind(TableData.Switch(getString(R.string.camera_settings_motion), camera?.motionEnabled == true))
        }

        override fun bindDisclosureItem(holder: DisclosureTableItemViewHolder, i: Int) {
            val title = when (types[i]) {
                Type.DETAIL -> getString(R.string.pref_category_camera_detail)
                Type.NAME -> getString(R.string.camera_name)
                Type.TIMEZONE -> getString(R.string.camera_setting_timezone)
                Type.PASSWORD -> getString(R.string.change_pwd_view_title)
                Type.SHARE -> getString(R.string.share)
                Type.TRANSFER -> getString(R.string.CAMERA_TRANSFER_TITLE)
                Type.REMOTE_LIVE_VIEW -> getString(R.string.fragment_remote_settings_title)
                Type.ADVANCED -> getString(R.string.advanced_settings)
                Type.SETUP -> getString(R.string.camera_settings_setup)
                Type.TROUBLESHOOT -> getString(R.string.troubleshoot_title)
                Type.DELETE -> getString(R.string.camera_settings_delete_title)
                Type.MOTION -> null
            }
            holder.bind(TableData.Disclosure(title))
        }

        private val tableListener = object : TableViewListener() {
            override fun onDisclosureClick(position: Int, itemView: Disclosure) {
                val cameraId = viewModel.getCameraId()
                when (types[position]) {
                    Type.DETAIL -> push(CameraDetailFragment.newInstance(cameraId), "detail")
                    Type.NAME -> push(CameraChangeNameFragment.newInstance(cameraId), "name")
                    Type.TIMEZONE -> push(CameraTimezoneFragment.newInstance(cameraId, camera?.timezone), "timezone")
                    // A P2P camera changes its password through the P2P session, others on the LAN.
                    Type.PASSWORD -> push(if (viewModel.isCredentialMissing()) CameraP2PChangedPasswordFragment.newInstance(cameraId)
                        else CameraChangePasswordFragment.newInstance(cameraId), "password")
                    Type.SHARE -> push(CameraShareFragment.newInstance(cameraId), "share")
                    Type.TRANSFER -> push(CameraTransferFragment.newInstance(cameraId), "transfer")
                    Type.REMOTE_LIVE_VIEW -> push(RemoteLiveViewSettingsFragment.newInstance(cameraId), "remote")
                    Type.ADVANCED -> push(CameraAdvancedSettingsFragment.newInstance(cameraId), "advanced")
                    Type.SETUP -> onRetryAutoSetupClicked()
                    Type.TROUBLESHOOT -> push(CameraTroubleshootFragment.newInstance(cameraId), "troubleshoot")
                    Type.DELETE -> confirmDelete()
                    Type.MOTION -> {}
                }
            }

            override fun onSwitchChanged(position: Int, itemView: Switch, switch: CompoundButton, checked: Boolean) {
                if (checked != (camera?.motionEnabled == true)) {
                    viewModel.mutateCameraMotionEnabled(checked)
                }
            }
        }
    }

    companion object {
        private const val KEY_CAMERA_ID = "camera_id"

        fun newInstance(cameraId: String) = CameraSettingsFragment().apply {
            arguments = Bundle().apply { putString(KEY_CAMERA_ID, cameraId) }
        }
    }
}
