package com.drarinex.drarinex.ui.camera.add.hikvision

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProviders
import butterknife.BindView
import butterknife.ButterKnife
import com.drarinex.drarinex.R
import com.drarinex.drarinex.injection.DrarinexViewModelFactory
import com.drarinex.drarinex.injection.InjectedDialogFragment
import com.drarinex.drarinex.ui.camera.add.SetupCameraViewModel
import com.drarinex.data.db.DBAdapter
import com.drarinex.data.net.ManifestSyncClient
import com.drarinex.data.net.cammyapi.DrarinexAPIClient
import com.drarinex.data.repository.CameraCredRepository
import com.drarinex.domain.DrarinexPreferences
import com.drarinex.domain.common.RandomString
import com.drarinex.domain.dtos.HikVisionDevice
import com.drarinex.domain.usecases.SetupHikVisionUseCase.HikVisionSetupEvent
import com.drarinex.service.scanners.OnvifScanClient
import dagger.android.support.AndroidSupportInjection
import okhttp3.logging.HttpLoggingInterceptor
import javax.inject.Inject

/**
 * Progress dialog of a HikVision setup. Its result goes to the target fragment: RESULT_OK when the
 * camera is set up, RESULT_CANCELED when the device refuses the credentials, 100 when activation
 * fails, 101 when the camera cannot be created and 102 for any other failure.
 */
class SetupHikVisionDialogFragment : InjectedDialogFragment(), LifecycleObserver {
    @BindView(R.id.title)
    lateinit var mTitleText: TextView

    @BindView(R.id.subtitle)
    lateinit var mSubtitleText: TextView

    @Inject
    lateinit var preferences: DrarinexPreferences

    @Inject
    lateinit var apiClient: DrarinexAPIClient

    @Inject
    lateinit var manifestSyncClient: ManifestSyncClient

    @Inject
    lateinit var randomString: RandomString

    @Inject
    lateinit var onvifScanClient: OnvifScanClient

    @Inject
    lateinit var wifiManager: WifiManager

    @Inject
    lateinit var dbAdapter: DBAdapter

    @Inject
    lateinit var httpLoggingInterceptor: HttpLoggingInterceptor

    @Inject
    lateinit var cameraCredRepository: CameraCredRepository

    @Inject
    lateinit var viewModelFactory: DrarinexViewModelFactory

    // Read by SetupHikVisionFragmentModule when the fragment is injected.
    lateinit var hikVisionDevice: HikVisionDevice
    lateinit var hikVisionUsername: String
    lateinit var hikVisionPassword: String

    private lateinit var viewModel: SetupHikVisionViewModel
    private lateinit var setupCameraViewModel: SetupCameraViewModel

    private var lastEvent: HikVisionSetupEvent? = null

    override fun onAttach(context: Context) {
        arguments!!.let {
            hikVisionDevice = it.getSerializable(EXTRA_DEVICE) as HikVisionDevice
            hikVisionUsername = it.getString(EXTRA_USERNAME) ?: "admin"
            hikVisionPassword = it.getString(EXTRA_PASSWORD)!!
        }
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.dialog_setup_camera_prompt, null)
        ButterKnife.bind(this, view)
        mSubtitleText.text = hikVisionDevice.serialNo

        val dialog: Dialog = AlertDialog.Builder(activity!!)
            .setView(view)
            .create()
        // The setup cannot be stopped halfway, so touching outside does not close the dialog.
        dialog.setCanceledOnTouchOutside(false)
        isCancelable = false
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SetupHikVisionViewModel::class.java)
        setupCameraViewModel = ViewModelProviders.of(activity!!, viewModelFactory).get(SetupCameraViewModel::class.java)
        viewModel.observeSetup().observe(viewLifecycleOwner, Observer { event -> event?.let { showEvent(it) } })
        lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun startSetup() {
        viewModel.startSetup()
    }

    private fun showEvent(event: HikVisionSetupEvent) {
        when (event) {
            HikVisionSetupEvent.Initialization -> mTitleText.text = "Activating Camera"
            HikVisionSetupEvent.Dhcp -> mTitleText.text = "Configuring DHCP"
            HikVisionSetupEvent.Onvif -> mTitleText.text = "Configuring Onvif"
            HikVisionSetupEvent.Create -> mTitleText.text = "Creating Camera"
            HikVisionSetupEvent.Ftp -> mTitleText.text = "Configuring FTP"
            HikVisionSetupEvent.Motion -> mTitleText.text = "Configuring motion detection"
            HikVisionSetupEvent.Time -> mTitleText.text = "Configuring time"
            is HikVisionSetupEvent.Finish -> {
                setupCameraViewModel.setCameraEntityById(event.id)
                finishWithResult(Activity.RESULT_OK)
            }
            HikVisionSetupEvent.AuthError -> finishWithResult(Activity.RESULT_CANCELED)
            is HikVisionSetupEvent.Error -> finishWithResult(when (lastEvent) {
                HikVisionSetupEvent.Initialization -> 100
                HikVisionSetupEvent.Create -> 101
                else -> 102
            })
        }
        lastEvent = event
    }

    private fun finishWithResult(resultCode: Int) {
        targetFragment?.onActivityResult(targetRequestCode, resultCode, null)
        dismissAllowingStateLoss()
    }

    companion object {
        private const val EXTRA_DEVICE = "EXTRA_DEVICE"
        private const val EXTRA_USERNAME = "EXTRA_USERNAME"
        private const val EXTRA_PASSWORD = "EXTRA_PASSWORD"

        fun newInstance(device: HikVisionDevice, username: String?, password: String?): SetupHikVisionDialogFragment {
            val dialog = SetupHikVisionDialogFragment()
            dialog.arguments = Bundle().apply {
                putSerializable(EXTRA_DEVICE, device)
                putString(EXTRA_USERNAME, username)
                putString(EXTRA_PASSWORD, password)
            }
            return dialog
        }
    }
}
