/*
 * Runs the add-camera dialog. It takes a network device already held by the shared view model, or
 * scans the local network for one whose p2pUid matches. It then connects a basic camera client,
 * checks credentials, may change a default password, and hands the rest to SetupCameraTask. Each
 * stage is an RxJava Maybe bound to the fragment lifecycle, and each success starts the next
 * stage: the stored device or findDevice, then setupDevice, checkCredentials, runSetup,
 * changePassword when needed, and configureCamera. Stages share state through the view model and
 * the fields device, uid and cameraAPIClient, and every exit goes through finishWithResult.
 */
package com.drarinex.drarinex.ui.camera.add

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.location.LocationManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import butterknife.BindInt
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.drarinex.drarinex.R
import com.drarinex.drarinex.common.exception.NotSupportException
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.DrarinexViewModelFactory
import com.drarinex.drarinex.injection.InjectedDialogFragment
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.data.net.ManifestSyncClient
import com.drarinex.data.repository.AlarmRepository
import com.drarinex.data.repository.CameraCredRepository
import com.drarinex.data.repository.CameraRepository
import com.drarinex.domain.DrarinexPreferences
import com.drarinex.domain.common.RandomString
import com.drarinex.domain.dtos.NetworkDevice
import com.drarinex.service.camera.CameraAPIClient
import com.drarinex.service.camera.CameraAPIClientFactory
import com.drarinex.service.camera.CameraUtils
import com.drarinex.service.common.NetworkDeviceUtils
import com.drarinex.service.scanners.DeviceScanClient
import com.drarinex.service.scanners.OnvifScanClient

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.Objects
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import org.apache.http.auth.AuthenticationException

/**
 * Implements SetupCameraTask.StatusListener so that configureCamera can register this fragment and
 * show progress text for each configuration step.
 */
class SetupFragment : InjectedDialogFragment(), SetupCameraTask.StatusListener {

    companion object {
        val TAG: String = LogUtils.makeLogTag(SetupFragment::class.java)

        /**
         * Only sets an empty arguments bundle. Results reach the caller only through
         * targetFragment, so without a target fragment the dialog just dismisses itself.
         */
        fun newInstance() = SetupFragment().apply {
            arguments = Bundle()
        }
    }

    @BindView(R.id.dismissBtn) lateinit var dismissBtn: ImageView
    @BindView(R.id.title) lateinit var titleText: TextView
    @BindView(R.id.subtitle) lateinit var subtitleText: TextView
    @BindView(R.id.progressBar) lateinit var progressBar: SeekBar
    @BindView(R.id.wifiInfoLayout) lateinit var wifiInfoLayout: LinearLayout
    @BindView(R.id.wifiName) lateinit var wifiName: TextView
    @BindView(R.id.wifiPassword) lateinit var wifiPassword: TextView

    @JvmField
    @BindInt(R.integer.ezlink_timeout) var ezlinkTimeOut: Int = 0

    @Inject
    lateinit var wifiManager: WifiManager

    @Inject
    lateinit var deviceScanClients: List<@JvmSuppressWildcards DeviceScanClient>

    @Inject
    lateinit var viewModelFactory: DrarinexViewModelFactory

    @Inject
    lateinit var foscamApiManager: FoscamAPIManager

    @Inject
    lateinit var preferences: DrarinexPreferences

    @Inject
    lateinit var cameraCredRepository: CameraCredRepository

    @Inject
    lateinit var cameraRepository: CameraRepository

    @Inject
    lateinit var onvifScanClient: OnvifScanClient

    @Inject
    lateinit var cameraAPIClientFactory: CameraAPIClientFactory

    @Inject
    lateinit var locationManager: LocationManager

    @Inject
    lateinit var randomString: RandomString

    @Inject
    lateinit var manifestSyncClient: ManifestSyncClient

    @Inject
    lateinit var database: SQLiteDatabase

    @Inject
    lateinit var alarmRepository: AlarmRepository

    private lateinit var viewModel: SetupCameraViewModel
    /**
     * Created in onActivityCreated. It holds the basic camera connection and, after
     * checkCredentials, the fat camera connection that the later stages use.
     */
    internal lateinit var cameraAPIClient: CameraAPIClient
    /**
     * Set by setupDevice and later passed to SetupCameraTask in configureCamera.
     */
    private var device: NetworkDevice? = null
    /**
     * The one-second progress ticker started in findDevice's doOnSubscribe and stopped in its
     * doFinally.
     */
    private var disposable: Disposable? = null

    /**
     * New password given to the camera in changePassword. An existing entity's cameraPass is
     * reused, so a repeated setup keeps the same value; otherwise a fresh random string is used.
     */
    private var uid: String? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(activity).inflate(R.layout.fragment_setup_camera, null)
        // Binding must happen before any @BindView field is touched, and onActivityCreated relies
        // on these fields.
        ButterKnife.bind(this, view)

        val alertDialogBuilder = AlertDialog.Builder(activity!!)
        alertDialogBuilder.setView(view)
        val alertDialog = alertDialogBuilder.create()
        // Taps outside the dialog do not close it, so a stray tap cannot cut off the scan or the
        // setup. The dismiss button goes through finishWithResult instead.
        alertDialog.setCanceledOnTouchOutside(false)
        return alertDialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The view model is scoped to the hosting activity, so its values are shared with anything
        // else in that activity that obtains SetupCameraViewModel from the same factory.
        viewModel = ViewModelProviders.of(Objects.requireNonNull<FragmentActivity>(activity), viewModelFactory)
                .get(SetupCameraViewModel::class.java)

        val entity = viewModel.getCameraEntity()
        uid = if (entity != null && !TextUtils.isEmpty(entity.cameraPass)) {
            entity.cameraPass
        } else {
            randomString.generate()
        }

        // Both branches below reach setupDevice, which needs this client.
        cameraAPIClient = cameraAPIClientFactory.createClient()

        // A device already held by the view model skips the scan. Otherwise the scan runs while
        // the wifi details are shown to the user.
        viewModel.getNetworkDevice()?.let {
            setupDevice(it)
        } ?: kotlin.run {
            progressBar.max = ezlinkTimeOut
            wifiName.text = viewModel.getWifiName()
            wifiPassword.text = viewModel.getWifiPassword()
            // Without a p2pUid there is nothing to match scan results against, so the dialog ends
            // as cancelled.
            if (TextUtils.isEmpty(viewModel.getP2pUid())) {
                finishWithResult(Activity.RESULT_CANCELED)
            } else {
                // Either location permission is enough, the wifi state permission is always needed
                if ((ContextCompat.checkSelfPermission(
                        context!!,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED)
                    || ContextCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_WIFI_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                    // Missing permissions end with code 104 before any scan starts.
                    finishWithResult(104)
                } else {
                    // From Android P on, this path also requires the network location provider to
                    // be enabled; if it is not, the result is 105.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                        finishWithResult(105)
                        return
                    }

                    // A scan error and an empty completion (no matching device) both end with code
                    // 100. A match moves on to setupDevice.
                    findDevice()
                            .compose(bindMaybeLifecycle())
                            .subscribeBy({
                                it.printStackTrace()
                                LogUtils.logDebug(TAG, "findDevice error == ${it.message}")
                                finishWithResult(100)
                            }, { finishWithResult(100) },
                                    {
                                        setupDevice(it)
                                    })
                }
            }
        }
    }

    @OnClick(R.id.dismissBtn)
    internal fun onDismissBtnClicked() {
        finishWithResult(Activity.RESULT_CANCELED)
    }

    override fun onActivityReady() {
        (activity!!.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    /**
     * Scans with every injected DeviceScanClient and keeps the first device whose p2pUid equals
     * the view model's, compared case-sensitively. A device with a null p2pUid never matches.
     * doOnSubscribe prepares the waiting UI and the ticker when the subscription starts. doFinally
     * stops the ticker on success, empty, error or disposal.
     */
    fun findDevice(): Maybe<NetworkDevice> {
        return NetworkDeviceUtils.findNetworkDevices(-1, deviceScanClients, wifiManager, false, false)
                .filter { it.p2pUid?.equals(viewModel.getP2pUid(), false) ?: false }
                .firstElement()
                .doOnSubscribe {
                    // The wifi hint is hidden only when both the name and the password are empty.
                    if (TextUtils.isEmpty(viewModel.getWifiName()) && TextUtils.isEmpty(viewModel.getWifiPassword())) {
                        wifiInfoLayout.visibility = View.GONE
                    } else {
                        wifiInfoLayout.visibility = View.VISIBLE
                    }

                    titleText.setText(R.string.setup_camera_fine_location_title)
                    subtitleText.setText(R.string.setup_camera_fine_location)
                    progressBar.visibility = View.VISIBLE
                    progressBar.progress = 0
                    // Advance the progress bar once per second while waiting for the device
                    disposable = Observable.interval(1000, TimeUnit.MILLISECONDS, Schedulers.computation())
                            .compose(bindObservableLifecycle())
                            .subscribe({
                                // Ticks count from 0, so the tick with value 4 arrives after five
                                // seconds and sets progress to 4000. The bar caps progress at its
                                // max, ezlinkTimeOut.
                                val progress = it * 1000
                                progressBar.progress = progress.toInt()
                            }, {
                                // Whether the ticker ends by error or by completion, the bar is
                                // filled and then hidden along with the wifi hint.
                                progressBar.progress = ezlinkTimeOut
                                progressBar.visibility = View.GONE
                                wifiInfoLayout.visibility = View.GONE
                            }, {
                                progressBar.progress = ezlinkTimeOut
                                progressBar.visibility = View.GONE
                                wifiInfoLayout.visibility = View.GONE
                            })

                }
                .doFinally {
                    // Stops the ticker however the scan ends, so it does not keep updating a bar
                    // that setupDevice has already hidden.
                    disposable?.let {
                        if (!it.isDisposed) {
                            it.dispose()
                        }
                    }
                }
    }

    /**
     * A null device, a device without a MAC address, or a URL the client cannot connect to as a
     * basic camera all end with code 102.
     */
    private fun setupDevice(device: NetworkDevice?) {
        this.device = device

        progressBar.visibility = View.GONE
        wifiInfoLayout.visibility = View.GONE
        device?.let {
            device.macAddress?.let {
                val url: String?
                if (device.type == NetworkDevice.Type.IP) {
                    url = device.link
                } else {
                    val httpUrl = Uri.parse(device.link)
                    url = "${httpUrl.scheme}://${device.ip}" +
                            if (device.port != 80) { ":${device.port}" } else { "" }
                }

                // The device type is detected from the manufacturer and MAC address, and
                // hasBasicCamera then tells whether the connection took.
                cameraAPIClient.connectBasicCamera(url, CameraUtils.detectDeviceType(device.manufacturer, device.macAddress))
                if (cameraAPIClient.hasBasicCamera()) {
                    checkCredentials(device)
                } else {
                    finishWithResult(102)
                }
            } ?: kotlin.run {
                finishWithResult(102)
            }
        } ?: kotlin.run {
            finishWithResult(102)
        }
    }

    /**
     * Starts with viewModel.cameraId as the username and viewModel.cameraName as the password,
     * falling back to the client's defaults when either is empty.
     */
    private fun checkCredentials(device: NetworkDevice) {
        titleText.setText(R.string.setup_camera_configuring_title)
        subtitleText.setText(R.string.setup_camera_loading)
        progressBar.visibility = View.GONE

        // One-element arrays let the error handler below swap in the default pair, so onSuccess
        // stores the pair that actually worked.
        val username = arrayOf(if (TextUtils.isEmpty(viewModel.cameraId)) {
            cameraAPIClient.basicCameraDefaultUsername
        } else {
            viewModel.cameraId!!
        })
        val password = arrayOf(if (TextUtils.isEmpty(viewModel.cameraName)) {
            cameraAPIClient.basicCameraDefaultPassword
        } else {
            viewModel.cameraName!!
        })

        Maybe.create(SetupFragmentCheckCredentialsClosure)
                .flatMap(SetupFragmentCheckCredentialsClosure2(this, device, password))
                .flatMap {
                    // concat runs the query and then basicCameraInfo, and collects their results
                    // in that order into one list.
                    Maybe.concat(cameraAPIClient.queryBasicCamera(username[0], password[0]),
                            cameraAPIClient.basicCameraInfo)
                            .toList()
                            .toMaybe()
                }
                // On an authentication failure with custom credentials, retry once with the default ones
                .onErrorResumeNext(Function<Throwable, Maybe<MutableList<String>>> {
                    // When the pair in use already equals both defaults there is nothing else to
                    // try, so the error passes through. This also keeps the retry to a single
                    // attempt.
                    if (!TextUtils.equals(username[0], cameraAPIClient.basicCameraDefaultUsername) ||
                            !TextUtils.equals(password[0], cameraAPIClient.basicCameraDefaultPassword)) {
                        if (it is AuthenticationException || cameraAPIClient.toCameraError(it).errorCode == 401) {
                            username[0] = cameraAPIClient.basicCameraDefaultUsername
                            password[0] = cameraAPIClient.basicCameraDefaultPassword
                            Maybe.concat(cameraAPIClient.queryBasicCamera(username[0], password[0]),
                                    cameraAPIClient.basicCameraInfo)
                                    .toList()
                                    .toMaybe()
                        } else {
                            Maybe.error(it)
                        }
                    } else {
                        Maybe.error(it)
                    }
                })
                .compose(bindMaybeLifecycle())
                .subscribeBy(onError = {
                    if (it is AuthenticationException) {
                        // An AuthenticationException or a camera error code 401 ends with 101. Any
                        // other failure ends with 102.
                        finishWithResult(101)
                    } else if (cameraAPIClient.toCameraError(it).errorCode == 401) {
                        finishWithResult(101)
                    } else {
                        finishWithResult(102)
                    }
                }, onSuccess = {
                    if (it.size == 2) {
                        // Only a two-element result gives the second item that connectFatCamera
                        // needs. If no fat camera is connected afterwards, the setup ends with
                        // 102.
                        cameraAPIClient.connectFatCamera(it[1], device.macAddress)
                    }
                    viewModel.setCameraId(username[0])
                    viewModel.setCameraName(password[0])
                    if (cameraAPIClient.hasFatCamera()) {
                        runSetup()
                    } else {
                        finishWithResult(102)
                    }
                })
    }

    /**
     * An enabled fat camera that still uses the default credentials first gets its password
     * changed to uid. Any other camera goes straight to configureCamera.
     */
    private fun runSetup() {
        if (credentialsMatch()) {
            changePassword()
        } else {
            configureCamera()
        }
    }

    private fun credentialsMatch(): Boolean {
        return (cameraAPIClient.hasFatCamera() && cameraAPIClient.isFatCameraEnabled() &&
                TextUtils.equals(viewModel.cameraId, cameraAPIClient.basicCameraDefaultUsername) &&
                TextUtils.equals(viewModel.cameraName, cameraAPIClient.basicCameraDefaultPassword))
    }

    private fun changePassword() {
        // Only a 401 maps to 101, and other failures map to 103. The catch also covers
        // toCameraError throwing while the error is being mapped.
        cameraAPIClient.changeFatCameraPassword(viewModel.cameraId, viewModel.cameraName, uid)
                .compose(bindMaybeLifecycle())
                .subscribeBy({
                    try {
                        if (cameraAPIClient.toCameraError(it).errorCode == 401) {
                            finishWithResult(101)
                        } else {
                            finishWithResult(103)
                            LogUtils.logErrorWithCause(TAG, it.message, it)
                        }
                    } catch (e: Exception) {
                        finishWithResult(103)
                        LogUtils.logErrorWithCause(TAG, e.message, e)
                    }
                }, {
                    // An empty completion carries no boolean, so configuration continues with the
                    // stored credentials unchanged.
                    configureCamera()
                }, {
                    // Only when the camera confirms the change is uid stored as the new password
                    // and set as the basic camera's password.
                    if (it) {
                        viewModel.setCameraName(uid)
                        cameraAPIClient.setCameraPassword(uid)
                    }
                    configureCamera()
                })
    }

    private fun configureCamera() {
        // Wifi settings are enabled only when both the wifi name and the encryption type are
        // non-null. In every other case the task receives false and null values.
        val setupCameraTask = SetupCameraTask(Objects.requireNonNull<Context>(context), preferences, cameraCredRepository, cameraRepository, onvifScanClient)

        if (viewModel.getWifiName() != null) {
            if (viewModel.getWifiEncryptionType() != null) {
                setupCameraTask.setWifiSettings(true, viewModel.getWifiName(), viewModel.getWifiPassword(),
                        viewModel.getWifiEncryptionType())
            } else {
                setupCameraTask.setWifiSettings(false, null, null, null)
            }
        } else {
            setupCameraTask.setWifiSettings(false, null, null, null)
        }
        // Registering before subscribing lets onStatusChanged update the subtitle as each step
        // runs.
        setupCameraTask.setStatusListener(this)
        setupCameraTask.getSetupCameraMaybe(
                viewModel.cameraIdentifier, viewModel.cameraId!!, viewModel.cameraName!!, device, cameraAPIClient)
                .compose(bindMaybeLifecycle())
                .subscribeBy({
                    it.printStackTrace()
                    if (it is NotSupportException) {
                        finishWithResult(102)
                    } else {
                        LogUtils.logErrorWithCause(TAG, it.message, it)
                        finishWithResult(103)
                    }
                }, {
                    finishWithResult(103)
                }, {
                    viewModel.setCameraEntityById(it)
                    finishWithResult(Activity.RESULT_OK)
                })
    }

    /**
     * Sends the code to the target fragment's onActivityResult with null data, then dismisses.
     * dismissAllowingStateLoss avoids the exception a plain dismiss throws once the state has been
     * saved. The codes used are RESULT_OK, RESULT_CANCELED and 100 to 105.
     */
    private fun finishWithResult(resultCode: Int) {
        targetFragment?.let {
            it.onActivityResult(targetRequestCode, resultCode, null)
        }
        dismissAllowingStateLoss()
    }

    override fun onStatusChanged(configureType: SetupCameraTask.ConfigureType) {
        // Posting to subtitleText runs the update on that view's UI thread, whatever thread the
        // task reports from. Types without a case leave the subtitle unchanged.
        subtitleText.post {
            when (configureType) {
                SetupCameraTask.ConfigureType.CREATE_CAMERA -> {
                    subtitleText.setText(R.string.setup_camera_create_camera)
                }
                SetupCameraTask.ConfigureType.P2P_UID -> {
                    subtitleText.setText(R.string.setup_camera_p2pid_config_title)
                }
                SetupCameraTask.ConfigureType.MOTION_DETECTION -> {
                    subtitleText.setText(R.string.setup_camera_motion_detect_loading)
                }
                SetupCameraTask.ConfigureType.DISABLE_SOUND_DETECTION -> {
                    subtitleText.setText(R.string.setup_camera_disable_sound_detection_loading)
                }
                SetupCameraTask.ConfigureType.DATE_TIME -> {
                    subtitleText.setText(R.string.setup_camera_maintenance_datetime)
                }
                SetupCameraTask.ConfigureType.FTP -> {
                    subtitleText.setText(R.string.setup_camera_maintenance_loading)
                }
                SetupCameraTask.ConfigureType.WIFI -> {
                    subtitleText.setText(R.string.setup_camera_wifi_loading)
                }
                SetupCameraTask.ConfigureType.IMAGE_RES -> {
                    subtitleText.setText(R.string.setup_camera_image_setting_loading)
                }
                SetupCameraTask.ConfigureType.OSD_SETTINGS -> {
                    subtitleText.setText(R.string.setup_camera_osd_settings_loading)
                }
                else -> {}
            }
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
