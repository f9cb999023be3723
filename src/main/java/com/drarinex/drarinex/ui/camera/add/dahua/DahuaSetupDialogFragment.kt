/*
 * Sets up a Dahua camera, found by its MAC address, inside a dialog and reports the outcome to the
 * target fragment as a result code. onCreate reads the MAC from the arguments, and onCreateDialog
 * inflates the layout and binds the title views. onActivityCreated then builds a shared OkHttp
 * builder and a DahuaSetupClient and subscribes to getStartSetup. That chain runs on the io
 * scheduler: it scans the device, may initialize it, configures DHCP, replaces the password, finds
 * the device over ONVIF, creates or reuses the camera record, then sets FTP, motion detection and
 * time. The DahuaSetupClient carries its password and host from one stage to the next, and
 * showStep posts each stage's title to the UI thread.
 */
package com.drarinex.drarinex.ui.camera.add.dahua

import android.app.Activity
import android.app.Dialog
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProviders

import butterknife.BindView
import butterknife.ButterKnife

import com.drarinex.drarinex.R
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.DrarinexViewModelFactory
import com.drarinex.drarinex.injection.InjectedDialogFragment
import com.drarinex.drarinex.ui.camera.add.SetupCameraViewModel
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.data.net.ManifestSyncClient
import com.drarinex.data.repository.CameraCredRepository
import com.drarinex.data.repository.CameraRepository
import com.drarinex.domain.DrarinexPreferences
import com.drarinex.domain.CreateCameraDTO
import com.drarinex.domain.common.RandomString
import com.drarinex.domain.dtos.NetworkDevice
import com.drarinex.domain.entities.CameraEntity
import com.drarinex.service.camera.CameraDstPreset
import com.drarinex.service.camera.CameraUtils
import com.drarinex.service.camera.dahua.DahuaScanClient
import com.drarinex.service.camera.dahua.DahuaSetupClient
import com.drarinex.service.camera.dahua.responses.DahuaScanResponse
import com.drarinex.service.camera.onvif.OnvifCamera
import com.drarinex.service.scanners.OnvifScanClient

import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import timber.log.Timber

class DahuaSetupDialogFragment : InjectedDialogFragment() {
    /**
     * Bound by ButterKnife in onCreateDialog. showStep changes its text from background threads
     * through post.
     */
    @BindView(R.id.title)
    lateinit var mTitleText: TextView

    /**
     * Hidden in onActivityCreated and not shown again by this class.
     */
    @BindView(R.id.subtitle)
    lateinit var mSubtitleText: TextView

    @Inject
    lateinit var viewModelFactory: DrarinexViewModelFactory

    @Inject
    lateinit var preferences: DrarinexPreferences

    @Inject
    lateinit var manifestSyncClient: ManifestSyncClient

    @Inject
    lateinit var onvifScanClient: OnvifScanClient

    @Inject
    lateinit var mRandomString: RandomString

    @Inject
    lateinit var wifiManager: WifiManager

    /**
     * Passed unchanged to DahuaSetupClient, which decides how the presets are used.
     */
    @Inject
    lateinit var presets: Map<String, @JvmSuppressWildcards CameraDstPreset>

    @Inject
    lateinit var interceptor: HttpLoggingInterceptor

    @Inject
    lateinit var cameraRepository: CameraRepository

    @Inject
    lateinit var cameraCredRepository: CameraCredRepository

    /**
     * Taken from the activity scope, so the camera id set on success is visible outside this
     * dialog.
     */
    private lateinit var viewModel: SetupCameraViewModel
    /**
     * Shared by DahuaSetupClient and by the ONVIF client built in the CONFIG_ONVIF stage. Both get
     * the same timeouts, cache and logging interceptor.
     */
    private lateinit var okHttpClientBuilder: OkHttpClient.Builder
    /**
     * Holds the current password and host across stages, so setPassword and setHost change what
     * every later call uses.
     */
    private lateinit var dahuaSetupClient: DahuaSetupClient
    /**
     * Disk cache owned by this fragment. It is created in onActivityCreated and closed in
     * onDestroy.
     */
    private var cache: Cache? = null

    /**
     * MAC read from the "EXTRA_MAC" argument. When it is null, onActivityCreated cancels at once.
     */
    private var mac: String? = null

    /**
     * Sends a null Intent to the target fragment, then dismisses with state loss allowed, because
     * the async result may arrive after the fragment state was saved.
     */
    private fun finishWithResult(resultCode: Int) {
        targetFragment?.onActivityResult(targetRequestCode, resultCode, null)
        this.dismissAllowingStateLoss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(activity!!, viewModelFactory).get(SetupCameraViewModel::class.java)

        okHttpClientBuilder = OkHttpClient.Builder()
            .connectTimeout(15_000, TimeUnit.MILLISECONDS)
            .readTimeout(20_000, TimeUnit.MILLISECONDS)
            .cache(Cache(File(context!!.applicationContext.cacheDir, "http_dahua"), 1024).also { cache?.close(); cache = it })
            .addInterceptor(interceptor)
        dahuaSetupClient = DahuaSetupClient(DahuaScanClient(), okHttpClientBuilder, presets)

        mSubtitleText.visibility = View.GONE

        // Without a MAC no setup starts and the dialog closes with RESULT_CANCELED.
        mac?.let {
            // Errors map to result codes: NeedToResetException gives 100, CreateCameraException
            // gives 101 and anything else gives 102. Each error is also logged and shown as a
            // "Failed" toast. On success the camera id goes into the shared view model before
            // RESULT_OK is sent.
            getStartSetup(it)
                .compose(bindSingleLifecycle())
                .subscribeBy(
                    onError = {
                        when (it) {
                            is NeedToResetException -> finishWithResult(100)
                            is CreateCameraException -> finishWithResult(101)
                            else -> finishWithResult(102)
                        }
                        Timber.e(it)
                        Toast.makeText(context, "Failed", Toast.LENGTH_SHORT).show()
                    },
                    onSuccess = {
                        viewModel.setCameraEntityById(it.id)
                        finishWithResult(Activity.RESULT_OK)
                    }
                )
        } ?: finishWithResult(Activity.RESULT_CANCELED)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, mac stays null and the dialog later finishes with RESULT_CANCELED.
        arguments?.let {
            mac = it.getString("EXTRA_MAC")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Nulling the field after closing lets a later cache swap skip a second close.
        cache?.close()
        cache = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.dialog_setup_camera_prompt, null)
        // Fills mTitleText and mSubtitleText, which onActivityCreated and showStep use.
        ButterKnife.bind(this, view)

        val dialog: Dialog = AlertDialog.Builder(activity!!)
            .setView(view)
            .create()

        // Touches outside the dialog do not dismiss it while setup runs. The back key is not
        // blocked here.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onActivityReady() {
        (activity!!.application as DrarinexApplication)
            .drarinexComponent
            .inject(this)
    }

    private fun getStartSetup(mac: String): Single<CameraEntity> {
        // Because of defer, the repository lookup and password generation happen at subscribe
        // time, on the io thread chosen by subscribeOn below.
        return Single.defer<CameraEntity> {
            // Start setup
            val camera = cameraRepository.getCameraByMac(DahuaScanResponse.formatMac(mac)!!)
            // The stored password of a known camera is tried first. When no camera matches, the
            // literal "admin" is used.
            val oldPassword = camera?.cameraPass ?: "admin"
            // A new password is generated once per run and applied in the CONFIG_CREDENTIAL stage.
            val newPassword = mRandomString.generate()
            // Null when no camera matched the MAC. In that case the CREATE_CAMERA stage makes a
            // new record.
            val cameraId = camera?.id

            // Each stage is a flatMap, so it runs only after the previous stage succeeds. An error
            // skips ahead to the next onErrorResumeNext handler.
            return@defer dahuaSetupClient
                .scan2(mac)
                .flatMap { response ->
                    val needInitialization = response.params?.deviceInfo?.Init == 149
                        || response.params?.deviceInfo?.Init == 3733

                    // An Init value of 149 or 3733 sends the device through setupDevice. Any other
                    // value, or a missing deviceInfo, keeps the scan response and only sets the
                    // client's password to oldPassword.
                    if (needInitialization) {
                        showStep(Step.INITIALIZATION)
                        return@flatMap dahuaSetupClient.setupDevice(mac)
                    } else {
                        dahuaSetupClient.setPassword(oldPassword)
                        return@flatMap Single.just(response)
                    }
                }
                .onErrorResumeNext(DahuaSetupDialogFragmentGetStartSetupClosure1x2)
                .flatMap { response ->
                    (if (response.params?.deviceInfo?.iPv4Address?.DhcpEnable == true) {
                        // When DHCP is already on, the reported IPAddress becomes the host and no
                        // DHCP call is made.
                        Single.just(response.params!!.deviceInfo!!.iPv4Address!!.IPAddress)
                    } else {
                        showStep(Step.CONFIG_DHCP)
                        dahuaSetupClient
                            .enableDhcp(mac, response)
                            .onErrorResumeNext {
                                // If the client already uses "admin", the error passes on.
                                // Otherwise the client switches to "admin" and retries once.
                                // Example: a stored password "x9" fails, so the call is retried
                                // with "admin"; if that also fails, the error propagates.
                                if (dahuaSetupClient.password == "admin") {
                                    return@onErrorResumeNext Single.error(it)
                                }

                                dahuaSetupClient.setPassword("admin")
                                dahuaSetupClient.enableDhcp(mac, response)
                            }
                    }).doOnSuccess {
                        // A null value from either branch leaves the client's host unchanged.
                        it?.let {
                            dahuaSetupClient.setHost(it)
                        }
                    }
                }
                .onErrorResumeNext(DahuaSetupDialogFragmentGetStartSetupClosure1x4)
                .flatMap {
                    showStep(Step.CONFIG_CREDENTIAL)
                    dahuaSetupClient
                        .changePassword(newPassword)
                        .onErrorResumeNext {
                            // Uses the same single retry with "admin" as the DHCP stage. If that
                            // stage already switched the password to "admin", a failure here
                            // passes straight on.
                            if (dahuaSetupClient.password == "admin") {
                                return@onErrorResumeNext Single.error(it)
                            }

                            dahuaSetupClient.setPassword("admin")
                            dahuaSetupClient.changePassword(newPassword)
                        }
                        .map(DahuaSetupDialogFragmentGetStartSetupClosure1x5x2(it))
                        .onErrorResumeNext(DahuaSetupDialogFragmentGetStartSetupClosure1x5x3)
                }
                .flatMap {
                    // The value forwarded from the previous stage is used as the IP for the ONVIF
                    // lookup.
                    Timber.d("Onvif IP $it")
                    // The lookup takes the first matching device. retry(2) resubscribes up to two
                    // more times, so there are three tries in all.
                    showStep(Step.SCANNING_ONVIF)
                    // Scan Onvif
                    return@flatMap OnvifScanClient.findDeviceByIp(it, wifiManager, onvifScanClient)
                        .firstOrError()
                        .retry(2)
                        .onErrorResumeNext(DahuaSetupDialogFragmentGetStartSetupClosure1x6x1)
                        .doFinally {
                            // Runs on success, error or dispose, so the scanner always stops once
                            // the lookup ends.
                            onvifScanClient.stopScanning()
                        }
                }
                .flatMap {
                    showStep(Step.CONFIG_ONVIF)
                    // Builds a fresh OkHttpClient from the shared builder and opens the device's
                    // ONVIF link. link!! throws if the device has no link.
                    val onvifCli = okHttpClientBuilder.build().let { ovfCli ->
                        OnvifCamera.getInstance(ovfCli, it.link!!)
                    }

                    return@flatMap dahuaSetupClient
                        .setupOnvifProfile(onvifCli)
                        .onErrorResumeNext(DahuaSetupDialogFragmentGetStartSetupClosure1x7x1)
                        .flatMap {
                            // Authenticates as "admin" with whatever password the client holds at
                            // this point.
                            return@flatMap onvifCli
                                .auth("admin", dahuaSetupClient.password)
                                .toSingle()
                                .onErrorResumeNext(DahuaSetupDialogFragmentGetStartSetupClosure1x7x2x1)
                        }.map(DahuaSetupDialogFragmentGetStartSetupClosure1x7x3(it))
                }
                .flatMap { device ->
                    val retrievedCamera = cameraRepository.getCamera(cameraId)

                    (if (retrievedCamera != null) {
                        // A camera found by the id captured at the start is reused, and no new
                        // record is created.
                        Maybe.just(retrievedCamera)
                    } else {
                        showStep(Step.CREATE_CAMERA)
                        // Credentials ("admin" plus the client's current password) are uploaded
                        // for both reused and new cameras. toSingle turns an empty Maybe into a
                        // NoSuchElementException error.
                        createCameraFromDevice(device)
                    }).flatMap { newCamera ->
                        cameraCredRepository.uploadCameraCred(newCamera.id, "admin", dahuaSetupClient.password)
                            .map(DahuaSetupDialogFragmentGetStartSetupClosure1x8x1x1(newCamera))
                    }
                        .toSingle()
                        .onErrorResumeNext(DahuaSetupDialogFragmentGetStartSetupClosure1x8x2)
                }
                .flatMap {
                    // The FTP host, port, user and password come from the value emitted by the
                    // camera stage.
                    showStep(Step.CONFIG_FTP)
                    return@flatMap dahuaSetupClient
                        .setFtp(it.ftpHost, it.ftpPort, it.ftpUsername, it.ftpPassword)
                        .map(DahuaSetupDialogFragmentGetStartSetupClosure1x9x1(it))
                }
                .flatMap {
                    showStep(Step.CONFIG_MOTION_DETECTION)
                    return@flatMap dahuaSetupClient
                        .enableMotionDetection()
                        .map(DahuaSetupDialogFragmentGetStartSetupClosure1x10x1(it))
                }
                .flatMap {
                    // This is the last stage. Its mapped result is the CameraEntity whose id
                    // onActivityCreated stores on success.
                    showStep(Step.CONFIG_TIME)
                    return@flatMap dahuaSetupClient
                        .configTime()
                        .map(DahuaSetupDialogFragmentGetStartSetupClosure1x11x1(it))
                }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Safe to call from the io thread, because post queues the title change on the view's UI
     * thread.
     */
    private fun showStep(step: Step) {
        mTitleText.post {
            when (step) {
                Step.INITIALIZATION -> mTitleText.post {
                    mTitleText.text = "Activating Camera"
                }
                Step.CONFIG_DHCP -> mTitleText.post {
                    mTitleText.text = "Configuring DHCP"
                }
                Step.CONFIG_CREDENTIAL -> mTitleText.post {
                    mTitleText.text = "Configuring Credential"
                }
                Step.SCANNING_ONVIF -> mTitleText.post {
                    mTitleText.text = "Scanning Onvif"
                }
                Step.CONFIG_ONVIF -> mTitleText.post {
                    mTitleText.text = "Configuring Onvif"
                }
                Step.CREATE_CAMERA -> mTitleText.post {
                    mTitleText.text = "Creating Camera"
                }
                Step.CONFIG_FTP -> mTitleText.post {
                    mTitleText.text = "Configuring FTP"
                }
                Step.CONFIG_MOTION_DETECTION -> mTitleText.post {
                    mTitleText.text = "Configuring motion detection"
                }
                Step.CONFIG_TIME -> mTitleText.post {
                    mTitleText.text = "Configuring time"
                }
            }
        }
    }

    /**
     * Creates the camera record from the ONVIF device, updates its account with the device model
     * and p2pUid, then refetches it. The entity emitted is the refetched one.
     */
    private fun createCameraFromDevice(device: NetworkDevice): Maybe<CameraEntity> {
        return Maybe.defer<CameraEntity> {
            // Stores the phone's default time zone id as the camera's time zone.
            val timezone = TimeZone.getDefault()

            cameraRepository.createCamera(
                CreateCameraDTO().apply {
                    macAddress = device.macAddress
                    name = "Camera"
                    this.timezone = timezone.id
                    manufacturer = "Dahua"
                    // Gets the ONVIF device type name, while the scope model goes to
                    // onvifHardware.
                    model = CameraUtils.DEVICE_TYPE.ONVIF.name
                    isCc = false

                    localIp = device.ip
                    localPort = device.port.toString()
                    isPir = device.pir
                    isIiEnabled = false
                    isMotionEnabled = false

                    p2pUid = device.p2pUid
                    wifiMacAddress = device.model

                    onvifUrn = device.onvifUrn
                    onvifName = device.onvifScopeName
                    onvifHardware = device.onvifScopeModel
                }
            )
        }.flatMap { newCamera ->
            cameraRepository.updateCameraAccount(newCamera.id, device.model, device.p2pUid, null, null)
                .flatMap { cameraRepository.fetchCamera(newCamera.id, true) }
        }
    }

    /**
     * Listed in the order getStartSetup reaches the stages. INITIALIZATION, CONFIG_DHCP and
     * CREATE_CAMERA are shown only when their branches are taken.
     */
    enum class Step {
        INITIALIZATION,
        CONFIG_DHCP,
        CONFIG_CREDENTIAL,
        SCANNING_ONVIF,
        CONFIG_ONVIF,
        CREATE_CAMERA,
        CONFIG_FTP,
        CONFIG_MOTION_DETECTION,
        CONFIG_TIME,
    }

    /**
     * onActivityCreated maps this exception to result code 100 and CreateCameraException to 101.
     */
    class NeedToResetException(message: String? = null): Exception(message)
    class CreateCameraException(message: String? = null): Exception(message)

    companion object {
        private val log = LogUtils.makeLogTag(DahuaSetupDialogFragment::class.java)

        /**
         * Stores the MAC under "EXTRA_MAC", the key onCreate reads. A null MAC is kept and later
         * cancels the dialog.
         */
        fun newInstance(mac: String?): DahuaSetupDialogFragment {
            val dialog = DahuaSetupDialogFragment()
            val args = Bundle()
            args.putString("EXTRA_MAC", mac)
            dialog.arguments = args
            return dialog
        }
    }
}
