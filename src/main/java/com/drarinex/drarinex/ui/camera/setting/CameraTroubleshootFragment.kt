package com.drarinex.drarinex.ui.camera.setting

import android.content.ClipboardManager
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import butterknife.ButterKnife
import com.drarinex.drarinex.R
import com.drarinex.drarinex.fragments.AlertDialogFragment
import com.drarinex.drarinex.fragments.ProgressDialogWithButtonFragment
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.DrarinexViewModelFactory
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.net.FtpHelper
import com.drarinex.drarinex.tool.RemoteConfig
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager
import com.drarinex.drarinex.ui.BaseActivity
import com.drarinex.drarinex.ui.player.PlayerActivity
import com.drarinex.data.db.DBAdapter
import com.drarinex.data.net.cammyapi.DrarinexAPIClient
import com.drarinex.data.net.cammyapi.requests.FtpUploadTestRequest
import com.drarinex.data.repository.CameraRepository
import com.drarinex.domain.DrarinexPreferences
import com.drarinex.service.scanners.DeviceScanClient
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject

/**
 * Support tests for one camera: live view, FTP upload to the camera's FTP account, camera login,
 * and an image upload through each WinHub the camera is on. The FTP and hub results are sent to
 * support as a report.
 */
class CameraTroubleshootFragment : InjectedFragment() {

    @Inject
    lateinit var sqliteDatabase: SQLiteDatabase

    @Inject
    lateinit var foscamApiManager: FoscamAPIManager

    @Inject
    lateinit var cameraRepository: CameraRepository

    @Inject
    lateinit var connectivityManager: ConnectivityManager

    @Inject
    lateinit var wifiManager: WifiManager

    @Inject
    lateinit var clipboardManager: ClipboardManager

    @Inject
    lateinit var dbAdapter: DBAdapter

    @Inject
    lateinit var preferences2: DrarinexPreferences

    @Inject
    lateinit var apiClient: DrarinexAPIClient

    @Inject
    lateinit var viewModelFactory: DrarinexViewModelFactory

    @Inject
    lateinit var deviceScanClients: List<@JvmWildcard DeviceScanClient>

    @Inject
    lateinit var httpLogInterceptor: HttpLoggingInterceptor

    @Inject
    lateinit var remoteConfig: RemoteConfig

    lateinit var mLiveViewConnectionTestItem: View
    lateinit var mFtpUploadTestItem: View
    lateinit var mCameraCredentials: View
    lateinit var mCameraTransfer: View
    lateinit var mWinhubSupport: View

    internal lateinit var viewModel: CameraSettingViewModel

    internal val cameraId: String
        get() = arguments!!.getString(KEY_CAMERA_ID)!!

    /** Stops a running hub upload when the view goes away. */
    private var hubUploadCleanup: Runnable? = null

    override fun onFragmentReady() {
        (activity!!.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_camera_troubleshoot, container, false)
        ButterKnife.bind(this, view)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(activity!!, viewModelFactory).get(CameraSettingViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        activity?.setTitle(R.string.troubleshoot_title)
    }

    override fun onDestroyView() {
        hubUploadCleanup?.run()
        hubUploadCleanup = null
        super.onDestroyView()
    }

    /** True when the state is saved, so a dialog must be shown allowing state loss. */
    internal fun canShowDialog(): Boolean = isStateSaved

    private fun push(fragment: Fragment, tag: String) {
        (activity as BaseActivity).pushFragment(fragment, tag)
    }

    fun onLiveViewConnectionTestClicked() {
        startActivity(Intent(activity, PlayerActivity::class.java).apply {
            action = "com.drarinex.drarinex.ACTION_VIEW_CAMERA_LIVEVIEW"
            putExtra("cameraId", cameraId)
        })
    }

    fun onViewCameraCredentialsClicked() {
        push(CameraCredentialFragment.newInstance(cameraId), "credentials")
    }

    fun onTransferClicked() {
        push(CameraTransferFragment.newInstance(cameraId), "transfer")
    }

    fun onVerifyLoginClicked() {
        val progressDialog = ProgressDialogWithButtonFragment.newInstance(
            getString(R.string.camera_troubleshoot_verify_login), getString(R.string.cancel))
        viewModel.verifyCred()
            .observe(viewLifecycleOwner, CameraTroubleshootFragmentVerifyLoginClosure2(this, viewLifecycleOwner, progressDialog))
    }

    internal fun showLoginFailure(message: String?) {
        AlertDialogFragment.newInstance(0, getString(R.string.error_wrong_cred), message, getString(R.string.ok))
            .showSafely(childFragmentManager, "login failure", canShowDialog())
    }

    internal fun showCredentialDialogFor() {
        push(CameraEnterCredentialFragment.newInstance(cameraId), "enter credentials")
    }

    internal fun showAlert() {
        AlertDialogFragment.newInstance(0, getString(R.string.camera_troubleshoot_verify_login),
            getString(R.string.camera_troubleshoot_login_ok), getString(R.string.ok))
            .showSafely(childFragmentManager, "login verified", canShowDialog())
    }

    private fun createTestDialog(title: Int, disposableRef: AtomicReference<Disposable?>, hub: Boolean): AlertDialog {
        val builder = AlertDialog.Builder(context!!)
            .setTitle(title)
            .setView(R.layout.dialog_camera_test)
        if (hub) {
            builder.setNegativeButton(R.string.cancel, CameraTroubleshootFragmentHubUploadBuilderClosure(disposableRef))
                .setOnCancelListener(CameraTroubleshootFragmentHubUploadClosure(disposableRef))
        } else {
            builder.setNegativeButton(R.string.cancel, CameraTroubleshootFragmentFtpUploadBuilderClosure(disposableRef))
                .setOnCancelListener(CameraTroubleshootFragmentFtpUploadClosure(disposableRef))
        }
        val dialog = builder.create()
        dialog.show()
        return dialog
    }

    fun onFTPUploadTestClicked() {
        val camera = cameraRepository.getCamera(cameraId) ?: return
        val disposableRef = AtomicReference<Disposable?>()
        val dialog = createTestDialog(R.string.camera_troubleshoot_ftp, disposableRef, false)
        val message = dialog.findViewById<TextView>(R.id.cameraTestMessage)
        val request = FtpUploadTestRequest(context, FTP_TEST_IMAGE_COUNT, camera.ftpHost, camera.ftpUsername,
            camera.ftpPassword, camera.ftpPort)
        var success = 0
        var fail = 0
        disposableRef.set(FtpHelper.ftpUpload(request)
            .subscribeBy(
                onNext = {
                    success = it.success
                    fail = it.fail
                    message?.text = getString(R.string.camera_troubleshoot_ftp_progress, it.success, it.fail, it.kbPerSec)
                },
                onError = {
                    dialog.dismiss()
                    showError(it.message)
                },
                onComplete = {
                    dialog.dismiss()
                    val passed = success == FTP_TEST_IMAGE_COUNT
                    val details = String.format("Sent: %d of %d images. Errors: %d", success, FTP_TEST_IMAGE_COUNT, fail)
                    val resultTitle = if (passed) "Result: Success \r\n" else "Result: Fail \r\n"
                    val outcome = JSONObject()
                    outcome.put("fallback", String.format("%s performed an FTP upload Test on camera: %s. %s",
                        preferences2.email, cameraId, resultTitle + details))
                    outcome.put("color", if (passed) "#00D000" else "#D00000")
                    outcome.put("fields", JSONArray().put(JSONObject().apply {
                        put("title", resultTitle)
                        put("value", "FTP ${camera.ftpHost}:${camera.ftpPort} \r\n" + details)
                        put("short", false)
                    }))
                    sendTechSupportReport(JSONArray().put(outcome))
                }
            ))
    }

    fun onWinSupportlicked() {
        val cameras = dbAdapter.readWinHubsCamerasByCameraId(cameraId)
        if (cameras.isEmpty()) {
            showWarning(getString(R.string.camera_troubleshoot_no_hub))
            return
        }
        val disposableRef = AtomicReference<Disposable?>()
        val dialog = createTestDialog(R.string.camera_troubleshoot_hub_upload, disposableRef, true)
        val results = JSONArray()
        val progress = AtomicReference<Int?>(0)
        val disposable = Completable.defer(CameraTroubleshootFragmentHubUploadClosure2(this, cameras, progress, dialog,
            HUB_TEST_IMAGE_COUNT * cameras.size, HUB_TEST_IMAGE_COUNT, results))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { sendTechSupportReport(results) }
            .doFinally { dialog.dismiss() }
            .subscribe(CameraTroubleshootFragmentHubUploadClosure4, Consumer { showError(it.message) })
        disposableRef.set(disposable)
        hubUploadCleanup = CameraTroubleshootFragmentOnWinSupportClickedClosure(disposable)
    }

    /**
     * Posts the test results to the support channel; failures to send are not shown.
     */
    internal fun sendTechSupportReport(results: JSONArray) {
        val report = results.toString(2)
        val channel = getString(R.string.troubleshoot_slack_channel)
        val token = getString(R.string.slack_token)
        val fileType = getString(R.string.troubleshoot_slack_file_type)
        val pretty = getString(R.string.troubleshoot_slack_filetype_pretty)
        val endpoint = preferences2.troubleshootUploadUrl
        Maybe.fromCallable {
            val client = OkHttpClient.Builder()
                .addInterceptor(httpLogInterceptor)
                .connectTimeout(15000, TimeUnit.MILLISECONDS)
                .readTimeout(20000, TimeUnit.MILLISECONDS)
                .build()
            val body = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("channels", channel)
                .addFormDataPart("token", token)
                .addFormDataPart("filetype", fileType)
                .addFormDataPart("pretty", pretty)
                .addFormDataPart("content", report)
                .build()
            val request = Request.Builder().url(endpoint).post(body).build()
            client.newCall(request).execute().use { it.body()?.string() ?: "" }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CameraTroubleshootFragmentSendTechSupportReportClosure2())
    }

    companion object {
        private const val KEY_CAMERA_ID = "camera_id"
        private const val FTP_TEST_IMAGE_COUNT = 10
        private const val HUB_TEST_IMAGE_COUNT = 10

        fun newInstance(cameraId: String) = CameraTroubleshootFragment().apply {
            arguments = Bundle().apply { putString(KEY_CAMERA_ID, cameraId) }
        }
    }
}
