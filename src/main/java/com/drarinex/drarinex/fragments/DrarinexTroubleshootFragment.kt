/*
 * Shows a troubleshooting table with three setting switches, a row that posts a test notification
 * and a row that runs a diagnostics report. A report starts in showDiagnosisChoiceDialog and
 * passes a location-permission and provider check. Then startDiagnosing runs an RxJava Maybe chain
 * on an io thread that fills one LinkedHashMap keyed by DIAGNOSIS_TYPE, with later steps reading
 * entries written by earlier ones. When the chain finishes or is disposed, hookToSlack writes the
 * map as an indented JSON file, posts it as a multipart form and shows a result dialog unless
 * isCancelled is set. The inner Adapter links the table rows to these entry points and to
 * AppSettings flags.
 */
package com.drarinex.drarinex.fragments

import android.Manifest
import android.app.NotificationManager
import android.content.ContentResolver
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.core.app.NotificationCompat

import butterknife.BindString
import butterknife.BindView
import butterknife.ButterKnife

import com.drarinex.drarinex.BuildConfig
import com.drarinex.drarinex.R
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.net.nvr.HubAPIClient
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager
import com.drarinex.drarinex.ui.BaseFragment
import com.drarinex.drarinex.utils.BitmapUtils
import com.drarinex.drarinex.utils.Installation
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.drarinex.utils.NetworkUtils
import com.drarinex.drarinex.utils.NotificationHelper
import com.drarinex.data.db.DBAdapter
import com.drarinex.data.net.ManifestSyncClient
import com.drarinex.data.net.cammyapi.responses.ManifestResponse
import com.drarinex.domain.AppSettings
import com.drarinex.ui_component.table.BaseTableViewAdapter
import com.drarinex.ui_component.table.Disclosure
import com.drarinex.ui_component.table.FooterData
import com.drarinex.ui_component.table.HeaderData
import com.drarinex.ui_component.table.Plain
import com.drarinex.ui_component.table.Switch
import com.drarinex.ui_component.table.TableData
import com.drarinex.ui_component.table.TableView
import com.drarinex.ui_component.table.TableViewListener
import com.google.gson.Gson
import com.squareup.picasso.Picasso
import com.trello.rxlifecycle3.android.FragmentEvent

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Arrays
import java.util.Date
import java.util.LinkedHashMap
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor

import org.json.JSONArray
import org.json.JSONObject

class DrarinexTroubleshootFragment : InjectedFragment() {

    @Inject
    lateinit var appSettings: AppSettings
    @Inject
    lateinit var mDBAdapter: DBAdapter
    @Inject
    lateinit var mManifestSyncClient: ManifestSyncClient
    @Inject
    lateinit var mFoscamAPIManager: FoscamAPIManager
    @Inject
    lateinit var hubApiClient: HubAPIClient
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mWifiManager: WifiManager
    @Inject
    lateinit var locationManager: LocationManager
    @Inject
    lateinit var mConnectivityManager: ConnectivityManager
    @Inject
    lateinit var mHttpLoggingInterceptor: HttpLoggingInterceptor
    @Inject
    lateinit var mNotificationManager: NotificationManager
    @Inject
    lateinit var notificationHelper: NotificationHelper
    @Inject
    lateinit var mPicasso: Picasso

    /**
     * Set to true by the progress dialog's cancel button, by its cancel listener and by disposal
     * of the diagnosis chain, and reset to false by startDiagnosing. Only hookToSlack's subscriber
     * reads it, to decide whether to show the success or failure dialog. The upload itself still
     * happens when the flag is true.
     */
    var isCancelled: Boolean = false
    /**
     * Created in onActivityCreated and handed to tableView there.
     */
    private lateinit var adapter: Adapter

    /**
     * Filled by ButterKnife.bind in onCreateView and used as dialog button labels, so the dialogs
     * below can only be built after the view exists.
     */
    @BindString(R.string.generic_cancel)
    lateinit var mGenericCancel: String
    @BindString(R.string.generic_continue)
    lateinit var mGenericContinue: String
    @BindString(R.string.generic_ok)
    lateinit var mGenericOk: String

    /**
     * Bound in onCreateView. onActivityCreated sets its adapter, which relies on the fragment
     * lifecycle calling onCreateView first.
     */
    @BindView(R.id.tableView)
    lateinit var tableView: com.drarinex.ui_component.table.TableView

    override fun onFragmentReady() {
        (activity!!.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    /**
     * Holds the outcome of one diagnosis step. A step sets result on success, or sets hasError
     * with errorDetail on failure. Some steps, such as email, can leave both unset when the source
     * value is null. hookToSlack picks each report section's content by checking hasError first.
     */
    class DIAGNOSIS_RESULT(val type: DIAGNOSIS_TYPE) {
        /**
         * Later steps check this flag on earlier entries. PRIVATE_MANIFEST_JSON and
         * PRIVATE_KEY_EXIST skip their fetch when PASSWORD has an error, and SHARED_MANIFEST_JSON
         * skips when PRIVATE_KEY_EXIST has one.
         */
        var hasError: Boolean = false
        /**
         * Plain text for summary values. For the manifest and credential types it holds a JSON
         * array string that hookToSlack parses back with JSONArray. For CAMERA_LIVEVIEW_TEST it
         * holds a JSON list that hookToSlack reads as LiveViewConnectionTest objects.
         */
        var result: String? = null
        var errorDetail: String? = null

        /**
         * The label is used as the JSON key in the Summary and Credentials sections and as
         * toString. The order of entries in the results map follows the order of the steps in the
         * chain, not the order of the constants here.
         */
        enum class DIAGNOSIS_TYPE constructor(val label: String) {
            EMAIL_ADDRESS("Email"),
            INSTALLATION_ID("Installation ID"),
            APP_VERSION("App version"),
            OS_VERSION("OS version"),
            DEVICE_MODEL("Device model"),
            DEVICE_CONNECTION_TYPE("Network"),
            DEVICE_PUBLIC_IP("Public IP"),
            DEVICE_TOKEN("Device token"),
            PASSWORD("Password"),
            PRIVATE_KEY_EXIST("Private key"),
            PRIVATE_MANIFEST_JSON("Manifest"),
            SHARED_MANIFEST_JSON("Shared credentials"),
            LOCAL_DATABASE_CREDENTIALS("Local database credentials"),
            LOCAL_FILE_CREDENTIALS("Local file credentials"),
            CAMERA_LIVEVIEW_TEST("Live view");

            override fun toString(): String {
                return label
            }
        }

        /**
         * Multi-line text form of the result. For example, a result with no error prints
         * "Type:Email", then tab-indented hasError, errorDetail and result lines, separated by
         * CRLF. The first line shows the label because the enum's toString returns it.
         */
        override fun toString(): String {
            return "Type:" + type +
                    "\r\n\thasError:" + hasError +
                    "\r\n\terrorDetail:" + errorDetail +
                    "\r\n\tresult:" + result
        }
    }

    /**
     * Offers diagnostics only when NetworkUtils.getActiveNetworkInfo2 returns a non-null value.
     * Otherwise it shows a no-internet alert with a single OK button and does nothing more.
     */
    fun showDiagnosisChoiceDialog() {
        if (NetworkUtils.getActiveNetworkInfo2(context) != null) {
            val dialog = AlertChoiceDialogFragment.newInstance(
                    0,
                    getString(R.string.troubleshoot_title),
                    getString(R.string.troubleshoot_description),
                    mGenericContinue,
                    mGenericCancel)
            dialog.setClickListener(object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface, which: Int) {
                    // Only the positive (continue) button goes on to the permission request; any
                    // other button just closes the dialog.
                    if (which == DialogInterface.BUTTON_POSITIVE) {

                        // Request code 0x01 equals the 1 that onRequestPermissionsResult checks,
                        // so a grant that arrives there leads to the same provider check and
                        // startDiagnosing call as this runnable.
                        val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
                        val rationaleSet = ArrayList<BaseFragment.PermissionRationale>()
                        rationaleSet.add(BaseFragment.PermissionRationale(getString(R.string.PERMISSION_RATIONALE_LOCATION_ANDROID), "running diagnostics", Manifest.permission.ACCESS_FINE_LOCATION))
                        requestPermissionsWithRationale(permissions, rationaleSet, 0x01, object : Runnable {
                            override fun run() {
                                // On API 28 and above, diagnostics also require the network
                                // location provider to be enabled; otherwise only a message is
                                // shown. onRequestPermissionsResult repeats this exact condition,
                                // so a change here must be made there too.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                                    showMessage("Location service need to be enabled for running diagnostics")
                                } else {
                                    startDiagnosing()
                                }
                            }
                        })
                    }
                }
            })
            dialog.showSafely(childFragmentManager, "diagnosis choice", mStateWillLoss)
        } else {
            // Reached when there is no active network. It uses a one-button alert, so there is no
            // click listener to handle.
            val dialog = AlertDialogFragment.newInstance(
                    0,
                    getString(R.string.troubleshoot_alert_no_internet_title),
                    getString(R.string.alert_internet_message_no_internet),
                    mGenericOk)
            dialog.showSafely(childFragmentManager, "internet alert", mStateWillLoss)
        }
    }

    /**
     * Shows a cancellable progress dialog, then gathers diagnosis results step by step into one
     * map on an io thread. It reports that map through hookToSlack exactly once, either when the
     * chain ends normally or when it is disposed.
     */
    fun startDiagnosing() {
        // Resets the flag so a cancel from an earlier run does not hide this run's result dialog.
        isCancelled = false
        // The same map instance is passed as m through every step and is also the map reported at
        // the end. Because of this, hookToSlack sees whatever entries had been added even if the
        // chain stops part way.
        val diagnosisResults = LinkedHashMap<DIAGNOSIS_RESULT.DIAGNOSIS_TYPE, DIAGNOSIS_RESULT>()
        // One-slot holder for this run's subscription. Both the completion consumer and the
        // dispose action set it back to null.
        val disposables = arrayOfNulls<Disposable>(1)
        // Ensures the report is sent only once, whether the chain completes or is disposed.
        val reported = AtomicBoolean(false)

        // A progress dialog whose only button is the cancel label. It is dismissed later from the
        // main handler when the chain finishes or is disposed.
        val progressDialog = ProgressDialogFragment.newInstance(
                0,
                getString(R.string.troubleshoot_title_diagnosing),
                getString(R.string.label_diagnosing),
                0, 0,
                "",
                mGenericCancel
        )
        progressDialog.setClickListener(object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, which: Int) {
                // The negative button marks the run as cancelled and closes the dialog. The flag
                // later stops hookToSlack from showing its success or failure alert.
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    isCancelled = true
                    progressDialog.dismissAllowingStateLoss()
                }
            }
        })
        progressDialog.setCancelListener(object : DialogInterface.OnCancelListener {
            // A cancel from the back key or an outside touch sets the same flag as the cancel
            // button.
            override fun onCancel(di: DialogInterface) {
                isCancelled = true
            }
        })
        progressDialog.showSafely(childFragmentManager, "diagnosis", mStateWillLoss)

        // Each flatMap builds one DIAGNOSIS_RESULT, stores it in the map and passes the same map
        // on. The steps run one after another, and a step may read entries written by earlier
        // steps, so reordering PASSWORD, PRIVATE_KEY_EXIST or SHARED_MANIFEST_JSON changes which
        // fetches are skipped.
        disposables[0] = Maybe.just<LinkedHashMap<DIAGNOSIS_RESULT.DIAGNOSIS_TYPE, DIAGNOSIS_RESULT>>(diagnosisResults)
                .flatMap { m ->
                    val result = DIAGNOSIS_RESULT(DIAGNOSIS_RESULT.DIAGNOSIS_TYPE.EMAIL_ADDRESS)
                    // Can be null. In the uploaded JSON a null result leaves the Email key out,
                    // because org.json's put removes a key when given a null value.
                    result.result = appSettings.emailAddress

                    m[DIAGNOSIS_RESULT.DIAGNOSIS_TYPE.EMAIL_ADDRESS] = result
                    Maybe.just<LinkedHashMap<DIAGNOSIS_RESULT.DIAGNOSIS_TYPE, DIAGNOSIS_RESULT>>(m)
                }
                .flatMap { m ->
                    val result = DIAGNOSIS_RESULT(DIAGNOSIS_RESULT.DIAGNOSIS_TYPE.INSTALLATION_ID)
                    result.result = Installation.getInstallationId(context)

                    m[DIAGNOSIS_RESULT.DIAGNOSIS_TYPE.INSTALLATION_ID] = result
                    Maybe.just<LinkedHashMap<DIAGNOSIS_RESULT.DIAGNOSIS_TYPE, DIAGNOSIS_RESULT>>(m)
                }
                .flatMap { m ->
                    val result = DIAGNOSIS_RESULT(DIAGNOSIS_RESULT.DIAGNOSIS_TYPE.APP_VERSION)
                    result.result = BuildConfig.VERSION_NAME

                    m[DIAGNOSIS_RESULT.DIAGNOSIS_TYPE.APP_VERSION] = result
                    Maybe.just<LinkedHashMap<DIAGNOSIS_RESULT.DIAGNOSIS_TYPE, DIAGNOSIS_RESULT>>(m)
                }
                .flatMap { m ->
                    val result = DIAGNOSIS_RESULT(DIAGNOSIS_RESULT.DIAGNOSIS_TYPE.OS_VERSION)
                    // Joins the SDK level and the release string with a dot. For example, SDK
                    // level 33 with release "13" gives "33.13".
                    result.result = Build.VERSION.SDK_INT.toString() + "." + Build.VERSION.RELEASE

                    m[DIAGNOSIS_RESULT.DIAGNOSIS_TYPE.OS_VERSION] = result
                    Maybe.just<LinkedHashMap<DIAGNOSIS_RESULT.DIAGNOSIS_TYPE, DIAGNOSIS_RESULT>>(m)
                }
                .flatMap { m ->
                    val result = DIAGNOSIS_RESULT(DIAGNOSIS_RESULT.DIAGNOSIS_TYPE.DEVICE_MODEL)
                    // Manufacturer and model joined by a space, for example "Acme X1".
                    result.result = Build.MANUFACTURER + " " + Build.MODEL

                    m[DIAGNOSIS_RESULT.DIAGNOSIS_TYPE.DEVICE_MODEL] = result
                    Maybe.just<LinkedHashMap<DIAGNOSIS_RESULT.DIAGNOSIS_TYPE, DIAGNOSIS_RESULT>>(m)
                }
                .flatMap { m ->
                    val result = DIAGNOSIS_RESULT(DIAGNOSIS_RESULT.DIAGNOSIS_TYPE.DEVICE_CONNECTION_TYPE)
                    // The entry is stored before the lookup runs, so the map has a
                    // DEVICE_CONNECTION_TYPE entry even if the inner map step throws.
                    m[DIAGNOSIS_RESULT.DIAGNOSIS_TYPE.DEVICE_CONNECTION_TYPE] = result
                    Maybe.just<LinkedHashMap<DIAGNOSIS_RESULT.DIAGNOSIS_TYPE, DIAGNOSIS_RESULT>>(m)
                            .map { it ->
                                var cNetworkType = "Unknown"
                                // With no active network, networkType is null and no branch
                                // matches, so the result stays "Unknown". Any type not listed,
                                // such as VPN, also stays "Unknown".
                                val activeNetwork: NetworkInfo? = mConnectivityManager.activeNetworkInfo
                                val networkType = activeNetwork?.type
                                when (networkType) {
                                ConnectivityManager.TYPE_BLUETOOTH -> cNetworkType = "Bluetooth"

                                    ConnectivityManager.TYPE_ETHERNET -> cNetworkType = "Ethernet"

                                    ConnectivityManager.TYPE_MOBILE -> cNetworkType = "Mobile"

                                    ConnectivityManager.TYPE_WIFI -> {
                                        val wifiInfo = mWifiManager.connectionInfo
                                        cNetworkType = "Wi-Fi"
                                        if (wifiInfo != null) {
                                            val ssid = wifiInfo.ssid
                                            // Removes every double quote from the SSID. For
                                            // example, "\"Office\"" becomes "Wi-Fi (Office)". If
                                            // connectionInfo is null, the plain "Wi-Fi" set above
                                            // remains. Newer Android versions return a placeholder
                                            // SSID unless location permission is granted and
                                            // location is enabled, which the checks made before
                                            // startDiagnosing require.
                                            cNetworkType = "Wi-Fi (${ssid.replace("\"".toRegex(), "")})"
                                        }
                                    }

                                    ConnectivityManager.TYPE_WIMAX -> cNetworkType = "Wimax"
                                }
                                result.result = cNetworkType
                                m
                            }
                }
                .flatMap { m ->
                    val result = DIAGNOSIS_RESULT(DIAGNOSIS_RESULT.DIAGNOSIS_TYPE.DEVICE_PUBLIC_IP)
                    // Registered before the request so that a failed lookup still leaves a
                    // DEVICE_PUBLIC_IP entry, carrying hasError and the exception message.
                    m[DIAGNOSIS_RESULT.DIAGNOSIS_TYPE.DEVICE_PUBLIC_IP] = result
                    Maybe.just<LinkedHashMap<DIAGNOSIS_RESULT.DIAGNOSIS_TYPE, DIAGNOSIS_RESULT>>(m)
                            .map { it ->
                                try {
                                    // A separate client with a 15 s connect timeout and a 20 s
                                    // read timeout. The blocking execute call is allowed here
                                    // because the whole chain is subscribed on Schedulers.io().
                                    val okhttpClient = OkHttpClient.Builder()
                                            .connectTimeout(15000, TimeUnit.MILLISECONDS)
                                            .readTimeout(20000, TimeUnit.MILLISECONDS)
                                            .build()

                                    val request = Request.Builder()
                                            .url(preferences.publicIpLookupUrl)
                                            .build()
                                    val response = okhttpClient.newCall(request).execute()
                                    // A null body gives an empty string. Any HTTP status,
                                    // including an error status, is stored as the result; only a
                                    // thrown exception sets hasError.
                                    result.result = response.body()?.string() ?: ""
                                } catch (ex: Exception) {
                                    // The exception is caught and recorded on the entry, so the
                                    // chain keeps going and a failed IP lookup does not stop the
                                    // later steps.
                                    LogUtils.logErrorWithCause(logTag, ex.message, ex)
                                    result.hasError = true
                                    result.errorDetail = ex.message
                                }

                                m
                            }
                }
                .flatMap { m ->
                    val result = DIAGNOSIS_RESULT(DIAGNOSIS_RESULT.DIAGNOSIS_TYPE.DEVICE_TOKEN)
                    // Stored in the map, but hookToSlack never reads DEVICE_TOKEN, so it is not
                    // part of the uploaded JSON.
                    result.result = appSettings.gcmToken
                    m[DIAGNOSIS_RESULT.DIAGNOSIS_TYPE.DEVICE_TOKEN] = result
                    Maybe.just<LinkedHashMap<DIAGNOSIS_RESULT.DIAGNOSIS_TYPE, DIAGNOSIS_RESULT>>(m)
                }
                .flatMap { m ->
                    val resultPassword = DIAGNOSIS_RESULT(DIAGNOSIS_RESULT.DIAGNOSIS_TYPE.PASSWORD)
                    // TextUtils.isEmpty is true for both null and "". An empty password marks the
                    // entry as an error, and that one flag causes the next two steps to skip their
                    // fetches.
                    if (TextUtils.isEmpty(appSettings.password)) {
                        resultPassword.hasError = true
                        resultPassword.errorDetail = "Password doesn't exist"
                    } else
                        resultPassword.result = appSettings.password

                    m[DIAGNOSIS_RESULT.DIAGNOSIS_TYPE.PASSWORD] = resultPassword
                    Maybe.just<LinkedHashMap<DIAGNOSIS_RESULT.DIAGNOSIS_TYPE, DIAGNOSIS_RESULT>>(m)
                }
                .flatMap { m ->
                    val resultPassword = m[DIAGNOSIS_RESULT.DIAGNOSIS_TYPE.PASSWORD]
                    val result = DIAGNOSIS_RESULT(DIAGNOSIS_RESULT.DIAGNOSIS_TYPE.PRIVATE_MANIFEST_JSON)
                    m[DIAGNOSIS_RESULT.DIAGNOSIS_TYPE.PRIVATE_MANIFEST_JSON] = result

                    // A missing or failed PASSWORD entry skips the fetch and records "Password has
                    // error". In that case the step just passes on the map it already has.
                    if (resultPassword == null || resultPassword.hasError) {
                        result.hasError = true
                        result.errorDetail = "Password has error"
                        Maybe.just<LinkedHashMap<DIAGNOSIS_RESULT.DIAGNOSIS_TYPE, DIAGNOSIS_RESULT>>(m)
                    } else {
                        mManifestSyncClient
                                .getPrivateManifest()
                                .map { manifests ->
                                    for (manifest in manifests) {
                                        if (manifest.password != null) {
                                            // The (?s) flag lets the dot match newlines too, so
                                            // every character, including line breaks, becomes one
                                            // asterisk: "abc" becomes "***". The password length
                                            // stays the same. The manifest objects are changed in
                                            // place before serialization.
                                            manifest.password = manifest.password!!.replace("(?s).".toRegex(), "*")
                                        }
                                    }
                                    // Stored as a JSON array string, which hookToSlack parses back
                                    // into the "Manifest" section.
                                    result.result = mGson.toJson(manifests)
                                    m
                                }
                                .onErrorReturn(DrarinexTroubleshootFragmentStartDiagnosingClosure12x2(result, m))
                    }
                }
                .flatMap { m ->
                    val resultPassword = m[DIAGNOSIS_RESULT.DIAGNOSIS_TYPE.PASSWORD]
                    val result = DIAGNOSIS_RESULT(DIAGNOSIS_RESULT.DIAGNOSIS_TYPE.PRIVATE_KEY_EXIST)
                    m[DIAGNOSIS_RESULT.DIAGNOSIS_TYPE.PRIVATE_KEY_EXIST] = result

                    // Same rule as the manifest step: without a valid password the key fetch is
                    // skipped and the entry records "Password has error".
                    if (resultPassword == null || resultPassword.hasError) {
                        result.hasError = true
                        result.errorDetail = "Password has error"
                        Maybe.just<LinkedHashMap<DIAGNOSIS_RESULT.DIAGNOSIS_TYPE, DIAGNOSIS_RESULT>>(m)
                    } else {
                        mManifestSyncClient
                                .getKey()
                                .map(DrarinexTroubleshootFragmentStartDiagnosingClosure13x1(result, m))
                                .onErrorReturn(DrarinexTroubleshootFragmentStartDiagnosingClosure13x2(result, m))
                    }
                }
                .flatMap { m ->
                    val resultKey = m[DIAGNOSIS_RESULT.DIAGNOSIS_TYPE.PRIVATE_KEY_EXIST]
                    val result = DIAGNOSIS_RESULT(DIAGNOSIS_RESULT.DIAGNOSIS_TYPE.SHARED_MANIFEST_JSON)
                    m[DIAGNOSIS_RESULT.DIAGNOSIS_TYPE.SHARED_MANIFEST_JSON] = result

                    // Depends only on PRIVATE_KEY_EXIST, so a missing password fails in a chain.
                    // The key step records "Password has error", and this step then records
                    // "Private key has error".
                    if (resultKey == null || resultKey.hasError) {
                        result.hasError = true
                        result.errorDetail = "Private key has error"
                        Maybe.just<LinkedHashMap<DIAGNOSIS_RESULT.DIAGNOSIS_TYPE, DIAGNOSIS_RESULT>>(m)
                    } else {
                        // The shared-manifest request covers the cameras that DBAdapter reports as
                        // accessible at this moment.
                        val accessibleCameras = mDBAdapter.accessibleCameras
                        mManifestSyncClient
                                .getSharedManifest2(accessibleCameras)
                                .map { manifests ->
                                    for (manifest in manifests) {
                                        if (manifest.password != null) {
                                            // Same masking as the private manifest: every
                                            // character becomes one asterisk, keeping the length.
                                            manifest.password = manifest.password!!.replace("(?s).".toRegex(), "*")
                                        }
                                    }
                                    result.result = mGson.toJson(manifests)
                                    m
                                }
                                .onErrorReturn(DrarinexTroubleshootFragmentStartDiagnosingClosure14x2(result, m))
                    }
                }
                .flatMap { m ->
                    val result = DIAGNOSIS_RESULT(DIAGNOSIS_RESULT.DIAGNOSIS_TYPE.LOCAL_DATABASE_CREDENTIALS)
                    m[DIAGNOSIS_RESULT.DIAGNOSIS_TYPE.LOCAL_DATABASE_CREDENTIALS] = result

                    val credentials = ArrayList<ManifestResponse>()
                    val accessibleCameras = mDBAdapter.accessibleCameras
                    for (camera in accessibleCameras) {
                        // One ManifestResponse per accessible camera, so the JSON array has
                        // exactly as many elements as accessibleCameras.
                        val response = ManifestResponse(camera)
                        // A null password stays null. Any other password is replaced character by
                        // character with asterisks, as in the manifest steps.
                        response.password = if (response.password != null) response.password?.replace("(?s).".toRegex(), "*") else null
                        credentials.add(response)
                    }
                    result.result = mGson.toJson(credentials)
                    Maybe.just(m)
                }
                .flatMap(DrarinexTroubleshootFragmentStartDiagnosingClosure16(this, progressDialog))
                .doOnDispose(Action {
                    // Runs if the chain is disposed before it finishes. It sets isCancelled, so
                    // hookToSlack's result dialog will not show. It reports the partial map, with
                    // the reported flag making sure the completion consumer does not upload it a
                    // second time.
                    isCancelled = true
                    disposables[0] = null
                    if (reported.compareAndSet(false, true)) {
                        hookToSlack(diagnosisResults)
                    }
                    // The dismiss is posted to mainHandler because disposal can happen off the
                    // main thread, and the dialog must be dismissed on the thread that owns its
                    // UI.
                    mainHandler.post(object : Runnable {
                        override fun run() {
                            progressDialog.dismissAllowingStateLoss()
                        }
                    })
                })
                .subscribeOn(Schedulers.io())
                .compose(bindMaybeUntilEvent(FragmentEvent.PAUSE))
                .defaultIfEmpty(diagnosisResults)
                .subscribe(Consumer { m ->
                    LogUtils.logDebug(logTag, "diagnosis finished")

                    // The consumer reads diagnosisResults directly; that is the same map instance
                    // as m, because every step returns that map.
                    disposables[0] = null
                    if (reported.compareAndSet(false, true)) {
                        hookToSlack(diagnosisResults)
                    }
                    // The consumer runs on an io thread, since there is no observeOn before
                    // subscribe, so the dialog dismissal has to be posted to mainHandler.
                    mainHandler.post(object : Runnable {
                        override fun run() {
                            progressDialog.dismissAllowingStateLoss()
                        }
                    })
                })
    }

    /**
     * Creates the table adapter once the view exists. context!! throws if the fragment has been
     * detached.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        adapter = Adapter(context!!)
        tableView.adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        val df = dateFormat
        // dateFormat is one shared companion instance, so setting GMT here applies to every report
        // file name, which takes its timestamp from this formatter.
        df.timeZone = TimeZone.getTimeZone("GMT")
    }

    /**
     * Posts a test notification from an io thread. The post-increment gives the first click tag
     * "0", the next "1", and so on, so the test notifications do not replace one another.
     */
    fun onCreateNotificationClicked() {
        val id = notificationCounter ++

        Completable.complete().doOnComplete {
            var icon: Bitmap? = null
            var icon2: Bitmap? = null
            // Falls back to 0 when the context or its resources are null; that 0 is then passed to
            // scaleBitmap as the target size.
            val bigIconHeight = context?.resources?.getDimension(android.R.dimen.notification_large_icon_height)?.toInt() ?: 0

            try {
                // Picasso's synchronous get() cannot be called on the main thread, which is why
                // this block runs under subscribeOn(Schedulers.io()).
                icon = mPicasso.load(R.drawable.drarinex_animation_01).get()
                icon2 = BitmapUtils.scaleBitmap(icon, bigIconHeight, false)
            } catch (ex: IOException) {
                // An IOException leaves the icons null, and the notification is still built and
                // posted with null icons.
                ex.printStackTrace()
            }

            // Builds an android.resource URI of the form scheme, package name, then the raw
            // resource's numeric id, pointing at the raw doorbell sound.
            val uriString = ContentResolver.SCHEME_ANDROID_RESOURCE +
                    "://" +
                    context!!.applicationContext.packageName + "/" +
                    R.raw.doorbell
            val alertSound = Uri.parse(uriString)

            // The three actions are each built with a null PendingIntent. The title gets one
            // character made from a code point placed in front of "Test Alert".
            val builder = notificationHelper.buildTestBigPictureNotification(
                    context!!,
                    defaultLogTag,
                    context!!.resources.getColor(R.color.colorAccent),
                    String(Character.toChars(0x1f6a8)) + "Test Alert",
                    "at test camera",
                    icon,
                    icon2,
                    alertSound,
                    null, null,
                    Arrays.asList(
                            NotificationCompat.Action.Builder(
                                    0,
                                    context!!.getString(R.string.live_view_activity_action_dismiss), null).build(),
                            NotificationCompat.Action.Builder(
                                    0,
                                    context!!.getString(R.string.generic_off), null).build(),
                            NotificationCompat.Action.Builder(
                                    0,
                                    context!!.getString(R.string.ACTION_DISARM), null).build()
                    )
            )

            // Notified with the counter as the tag and 0 as the id, so each click's tag makes the
            // notification a separate one.
            mNotificationManager.notify(id.toString(), 0, builder)

            //For Android 7.0+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The summary always uses the fixed tag "NOTIFICATION_SUMMARY_TAG" with id 0, so
                // repeated clicks replace a single summary instead of adding more.
                val summary = notificationHelper.createSummaryNotification(context!!, defaultLogTag, context!!.resources.getColor(R.color.colorAccent), "group")
                mNotificationManager.notify("NOTIFICATION_SUMMARY_TAG", 0, summary)
            }

        } .subscribeOn(Schedulers.io())
                .compose(bindCompletableUntilEvent<Any>(FragmentEvent.PAUSE))

                .subscribe({ }, { ex ->
                    LogUtils.logErrorWithCause(logTag, ex.message, ex)
                })
    }

    /**
     * Inflates the layout and binds the ButterKnife fields. This has to happen before
     * onActivityCreated reads tableView and before any dialog uses the bound strings.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_drarinex_troubleshoot, container, false)
        ButterKnife.bind(this, view)
        return view
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Handles only request code 1, the 0x01 used in showDiagnosisChoiceDialog.
        if (requestCode == 1) {
            // Only the first result is checked, since one permission was requested. An empty
            // results array, which happens when the request is interrupted, counts as denied. A
            // denial does nothing.
            val grantResult = grantResults.size != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
            if (grantResult) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    showMessage("Location service need to be enabled for running diagnostics")
                } else {
                    startDiagnosing()
                }
            }
        }
    }

    /**
     * Builds a JSON report from the map, writes it to a file and posts that file. The map step
     * runs on an io thread and the outcome is shown on the main thread. Every section is filled
     * even when its entry is missing, so the report always has the same top-level keys.
     */
    private fun hookToSlack(diagnosisResults: LinkedHashMap<DIAGNOSIS_RESULT.DIAGNOSIS_TYPE, DIAGNOSIS_RESULT>) {
        Observable.just(diagnosisResults).map { m ->
            val rootObject = JSONObject()
            val summaryObject = JSONObject()
            // Summary holds at most seven values: email, app version, OS version, device model,
            // public IP, network and installation ID, each keyed by its label. A missing entry, or
            // one whose result is null, adds no key.
            rootObject.put("Summary", summaryObject)
            val diagnosisEmailAddress = diagnosisResults[DIAGNOSIS_RESULT.DIAGNOSIS_TYPE.EMAIL_ADDRESS]
            val diagnosisDeviceInstallationId = diagnosisResults[DIAGNOSIS_RESULT.DIAGNOSIS_TYPE.INSTALLATION_ID]
            val diagnosisAppVersion = diagnosisResults[DIAGNOSIS_RESULT.DIAGNOSIS_TYPE.APP_VERSION]
            val diagnosisOSVersion = diagnosisResults[DIAGNOSIS_RESULT.DIAGNOSIS_TYPE.OS_VERSION]
            val diagnosisDeviceModel = diagnosisResults[DIAGNOSIS_RESULT.DIAGNOSIS_TYPE.DEVICE_MODEL]
            val diagnosisDeviceNetwork = diagnosisResults[DIAGNOSIS_RESULT.DIAGNOSIS_TYPE.DEVICE_CONNECTION_TYPE]
            val diagnosisDevicePublicIP = diagnosisResults[DIAGNOSIS_RESULT.DIAGNOSIS_TYPE.DEVICE_PUBLIC_IP]
            if (diagnosisEmailAddress != null) {
                summaryObject.put(diagnosisEmailAddress.type.label,  diagnosisEmailAddress.result)
            }
            if (diagnosisAppVersion != null) {
                summaryObject.put(diagnosisAppVersion.type.label,  diagnosisAppVersion.result)
            }
            if (diagnosisOSVersion != null) {
                summaryObject.put(diagnosisOSVersion.type.label,  diagnosisOSVersion.result)
            }
            if (diagnosisDeviceModel != null) {
                summaryObject.put(diagnosisDeviceModel.type.label,  diagnosisDeviceModel.result)
            }
            if (diagnosisDevicePublicIP != null) {
                summaryObject.put(diagnosisDevicePublicIP.type.label, diagnosisDevicePublicIP.result)
            }
            if (diagnosisDeviceNetwork != null) {
                summaryObject.put(diagnosisDeviceNetwork.type.label, diagnosisDeviceNetwork.result)
            }
            if (diagnosisDeviceInstallationId != null) {
                summaryObject.put(diagnosisDeviceInstallationId.type.label, diagnosisDeviceInstallationId.result)
            }

            val credentialsObject = JSONObject()
            // Credentials records the private key result and whether the private manifest was
            // fetched.
            rootObject.put("Credentials", credentialsObject)
            val diagnosisPrivateKey = diagnosisResults[DIAGNOSIS_RESULT.DIAGNOSIS_TYPE.PRIVATE_KEY_EXIST]
            val diagnosisPrivateManifest = diagnosisResults[DIAGNOSIS_RESULT.DIAGNOSIS_TYPE.PRIVATE_MANIFEST_JSON]
            if (diagnosisPrivateKey != null) {
                credentialsObject.put(diagnosisPrivateKey.type.label, diagnosisPrivateKey.result)
            }
            if (diagnosisPrivateManifest != null) {
                // Records whether the manifest was fetched, or its error; the manifest content
                // itself goes under "Manifest" below.
                credentialsObject.put(diagnosisPrivateManifest.type.label, if (diagnosisPrivateManifest.hasError) diagnosisPrivateManifest.errorDetail else "Available")
            }

            val liveViewObject = JSONObject()
            rootObject.put("Live View", liveViewObject)
            val diagnosisLiveViewTest = diagnosisResults[DIAGNOSIS_RESULT.DIAGNOSIS_TYPE.CAMERA_LIVEVIEW_TEST]
            // Three cases. An entry without an error is parsed into per-camera objects. An entry
            // with an error records its errorDetail. No entry at all records "Unknown error".
            if (diagnosisLiveViewTest != null && !diagnosisLiveViewTest.hasError) {
                try {
                    val listType = DrarinexTroubleshootFragmentHookToSlackDListTypeClosure1x1().type
                    // Gson reads the result as a list of LiveViewConnectionTest, using the list
                    // type supplied by the closure object.
                    val listLiveViewConnectionTest = mGson.fromJson<List<LiveViewConnectionTest>>(diagnosisLiveViewTest.result, listType)
                    for (test in listLiveViewConnectionTest) {
                        val cameraJson = JSONObject()
                        // Cameras are keyed by cameraId. A later test with the same id replaces
                        // the earlier one in liveViewObject.
                        liveViewObject.put(test.cameraId, cameraJson)
                        cameraJson.put("Camera ID", test.cameraId)
                        cameraJson.put("Camera Name", test.cameraName)
                        cameraJson.put("Camera Model", test.cameraModel)
                        if (test.mode != null) {
                            cameraJson.put("Mode", test.mode)
                        }
                        if (test.remoteIp != null) {
                            cameraJson.put("Remote IP", test.remoteIp)
                        }
                        // The boolean becomes readable text: true is written as "Available" and
                        // false as "Missing".
                        cameraJson.put("Credentials", if (test.isCredentialsAvailable) "Available" else "Missing")
                        if (test.tutk != null) {
                            cameraJson.put("TUTK", test.tutk)
                        }
                        if (test.foscam != null) {
                            cameraJson.put("Foscam", test.foscam)
                        }
                    }
                } catch (ex: Exception) {
                    // A parse or JSON failure is logged, and the error message is stored together
                    // with the raw result so the report still shows what was received.
                    LogUtils.logErrorWithCause(logTag, ex.message + "\n" + diagnosisLiveViewTest.result, ex)
                    liveViewObject.put("error", ex.message + "\n" + diagnosisLiveViewTest.result)
                }
            } else if (diagnosisLiveViewTest != null) {
                liveViewObject.put("error", diagnosisLiveViewTest.errorDetail)
            } else {
                liveViewObject.put("error", "Unknown error")
            }

            val manifestArray = JSONArray()
            // The Manifest, Shared Credentials, Local Database Credentials and Local File
            // Credentials sections below follow one pattern. A successful entry is parsed into a
            // JSONArray. A failed entry becomes an array holding one error object, for example
            // [{"error":"Password has error"}]. A missing entry becomes [{"error":"Unknown
            // error"}].
            if (diagnosisPrivateManifest != null && !diagnosisPrivateManifest.hasError) {
                rootObject.put("Manifest", JSONArray(diagnosisPrivateManifest.result))
            } else if (diagnosisPrivateManifest != null) {
                rootObject.put("Manifest", manifestArray)
                val errorObject = JSONObject()
                errorObject.put("error", diagnosisPrivateManifest.errorDetail)
                manifestArray.put(errorObject)
            } else {
                rootObject.put("Manifest", manifestArray)
                val errorObject = JSONObject()
                errorObject.put("error", "Unknown error")
                manifestArray.put(errorObject)
            }

            val diagnosisSharedManifest = diagnosisResults[DIAGNOSIS_RESULT.DIAGNOSIS_TYPE.SHARED_MANIFEST_JSON]
            val sharedManifestArray = JSONArray()
            if (diagnosisSharedManifest != null && !diagnosisSharedManifest.hasError) {
                rootObject.put("Shared Credentials", JSONArray(diagnosisSharedManifest.result))
            } else if (diagnosisSharedManifest != null) {
                rootObject.put("Shared Credentials", sharedManifestArray)
                val errorObject = JSONObject()
                errorObject.put("error", diagnosisSharedManifest.errorDetail)
                sharedManifestArray.put(errorObject)
            } else {
                rootObject.put("Shared Credentials", sharedManifestArray)
                val errorObject = JSONObject()
                errorObject.put("error", "Unknown error")
                sharedManifestArray.put(errorObject)
            }

            val localDatabaseObject = diagnosisResults[DIAGNOSIS_RESULT.DIAGNOSIS_TYPE.LOCAL_DATABASE_CREDENTIALS]
            val localDatabaseCred = JSONArray()
            if (localDatabaseObject != null && !localDatabaseObject.hasError) {
                rootObject.put("Local Database Credentials", JSONArray(localDatabaseObject.result))
            } else if (localDatabaseObject != null) {
                rootObject.put("Local Database Credentials", localDatabaseCred)
                val errorObject = JSONObject()
                errorObject.put("error", localDatabaseObject.errorDetail)
                localDatabaseCred.put(errorObject)
            } else {
                rootObject.put("Local Database Credentials", localDatabaseCred)
                val errorObject = JSONObject()
                errorObject.put("error", "Unknown error")
                localDatabaseCred.put(errorObject)
            }

            // LOCAL_FILE_CREDENTIALS is never added by the startDiagnosing steps, which only write
            // the entries they create. When it is absent, this section takes the "Unknown error"
            // branch.
            val diagnosisLocalFileCred = diagnosisResults[DIAGNOSIS_RESULT.DIAGNOSIS_TYPE.LOCAL_FILE_CREDENTIALS]
            val localFileCredArray = JSONArray()
            if (diagnosisLocalFileCred != null && !diagnosisLocalFileCred.hasError) {
                rootObject.put("Local File Credentials", JSONArray(diagnosisLocalFileCred.result))
            } else if (diagnosisLocalFileCred != null) {
                rootObject.put("Local File Credentials", localFileCredArray)
                val errorObject = JSONObject()
                errorObject.put("error", diagnosisLocalFileCred.errorDetail)
                localFileCredArray.put(errorObject)
            } else {
                rootObject.put("Local File Credentials", localFileCredArray)
                val errorObject = JSONObject()
                errorObject.put("error", "Unknown error")
                localFileCredArray.put(errorObject)
            }

            // The file path comes from a string resource formatted with the files directory, the
            // email and a GMT timestamp. Two reports built in the same second share one name.
            val file = getString(R.string.label_log_file_path, this.context?.filesDir?.path, appSettings.emailAddress, dateFormat.format(Date()))
            var writer: FileWriter? = null
            var indentFile: File? = null
            try {
                indentFile = File(file)
                // Removes any existing file of the same name so the new report replaces it instead
                // of being appended to it.
                if (indentFile.exists()) {
                    indentFile.delete()
                }
                indentFile.createNewFile()
                writer = FileWriter(indentFile)
                // Writes the JSON indented by four spaces per level.
                writer.write(rootObject.toString(4))
            } catch (ex: Exception) {
                LogUtils.logErrorWithCause(logTag, ex.message, ex)
            } finally {
                // Flush and close failures are logged on their own, so they do not hide the
                // outcome of the write or stop the upload.
                try {
                    if (writer != null) {
                        writer.flush()
                        writer.close()
                    }
                } catch (ex: Exception) {
                    LogUtils.logErrorWithCause(logTag, ex.message, ex)
                }

            }
            // indentFile is null only if File(file) itself threw. Throwing here sends the flow to
            // the failure dialog. A failed write after the file exists does not stop the upload.
            if (indentFile == null)
                throw Exception("File does not exist")

            // Unlike the IP lookup client, this one adds the injected logging interceptor to the
            // same 15 s and 20 s timeouts.
            val okhttpClient = OkHttpClient.Builder()
                    .addInterceptor(mHttpLoggingInterceptor)
                    .connectTimeout(15000, TimeUnit.MILLISECONDS)
                    .readTimeout(20000, TimeUnit.MILLISECONDS)
                    .build()

            // The form fields come from string resources. The file part uses the full local path
            // as its filename and sends the file contents with the application/json media type.
            val requestBody = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("channels", getString(R.string.troubleshoot_slack_channel))
                    .addFormDataPart("token", getString(R.string.slack_token))
                    .addFormDataPart("filetype", getString(R.string.troubleshoot_slack_file_type))
                    .addFormDataPart("pretty", getString(R.string.troubleshoot_slack_filetype_pretty))
                    .addFormDataPart("file", file,
                            RequestBody.create(MediaType.parse("application/json"),
                                    indentFile))
                    .build()

            val request = Request.Builder()
                    .url(preferences.troubleshootUploadUrl)
                    .post(requestBody)
                    .build()
            // A blocking call on the io thread. Any completed HTTP exchange, whatever its status,
            // returns its body text and reaches the success branch; only exceptions reach the
            // failure branch.
            val response = okhttpClient.newCall(request).execute()
            return@map response.body()?.string() ?: ""
        } .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { s ->
                    if (isCancelled)
                        return@Consumer
                    // Runs on the main thread because of observeOn. The isCancelled check just
                    // above skips the alert after a user cancel or a disposed chain.
                    val dialog = AlertDialogFragment.newInstance(
                            0,
                            getString(R.string.troubleshoot_alert_success_title),
                            getString(R.string.troubleshoot_alert_success_message),
                            mGenericOk)
                    dialog.showSafely(childFragmentManager, "succeed", mStateWillLoss)
                }, Consumer {
                    throwable ->
                    LogUtils.logErrorWithCause(logTag, throwable.message, throwable)

                    if (isCancelled)
                        return@Consumer
                    // Shown only when the report was not cancelled; the error is logged in either
                    // case.
                    val dialog = AlertDialogFragment.newInstance(
                            0,
                            getString(R.string.troubleshoot_alert_failed_title),
                            getString(R.string.alert_failed_to_send_report),
                            mGenericOk)

                    dialog.showSafely(childFragmentManager, "failed", mStateWillLoss)
                })

    }

    /**
     * A seven-row table: header, three switches, the diagnostics disclosure, the test-notification
     * row and a footer.
     */
    inner class Adapter(context: Context) : BaseTableViewAdapter(context) {

        /**
         * Switch types 1 to 3 write the same three AppSettings flags that bindSwitchItem shows at
         * positions 1 to 3. Any other type is ignored.
         */
        private var listener : TableViewListener = object : TableViewListener() {
            override fun onSwitchChanged(type: Int, itemView: Switch, button: CompoundButton, checked: Boolean) {
                when (type) {
                    1 -> appSettings.basicDashboardViewEnabled = checked
                    2 -> appSettings.hardwareDecodeLiveViewEnabled = checked
                    3 -> appSettings.streamingLogEnabled = checked
                }
            }

            // There is only one plain row, so the type is not checked and any click posts a test
            // notification.
            override fun onPlainClick(type: Int, itemView: Plain) {
                onCreateNotificationClicked()
            }

            // There is only one disclosure row, so every click opens the diagnosis choice dialog.
            override fun onDisclosureClick(type: Int, itemView: Disclosure) {
                showDiagnosisChoiceDialog()
            }
        }

        /**
         * Must match the positions handled in getItemType; rows past 6 would all be footers.
         */
        override fun getDataCount() = 7

        override fun getItemType(position: Int): BaseTableViewAdapter.ItemType {
            // Position 0 is the header, 1 to 3 are switches, 4 is the disclosure, 5 is the plain
            // row, and 6, like any other position, is the footer.
            return when(position) {
                0 -> BaseTableViewAdapter.ItemType.HEADER_SECTION

                1, 2, 3 -> BaseTableViewAdapter.ItemType.SWITCH

                4 -> BaseTableViewAdapter.ItemType.DISCLOSURE

                5 -> BaseTableViewAdapter.ItemType.PLAIN

                else -> BaseTableViewAdapter.ItemType.FOOTER_TEXT
            }
        }

        override fun getListener(): TableViewListener {
            return listener
        }

        override fun bindHeaderSection(holder: BaseTableViewAdapter.HeaderSectionViewHolder, position: Int) {
            holder.bind(HeaderData.Section(getString(R.string.MORE_TROUBLESHOOT_HEADER_CAMERA_ANDROID)))
        }

        override fun bindSwitchItem(holder: BaseTableViewAdapter.SwitchTableItemViewHolder, position: Int) {
            // Each switch shows the current stored value, read from appSettings, and positions
            // outside 1 to 3 bind nothing.
            when (position) {
                1 -> holder.bind(TableData.Switch(
                        getString(R.string.settings_basic_dashboard_view_name),
                        appSettings.basicDashboardViewEnabled))
                2 -> holder.bind(TableData.Switch(
                        "Hardware Decode Live View",
                        appSettings.hardwareDecodeLiveViewEnabled))
                3  -> holder.bind(TableData.Switch(
                        getString(R.string.settings_live_view_display_streaming_log),
                        appSettings.streamingLogEnabled))
            }
        }

        override fun bindDisclosureItem(holder: BaseTableViewAdapter.DisclosureTableItemViewHolder, position: Int) {
            holder.bind(TableData.Disclosure(
                    getString(R.string.troubleshoot_title)))
        }

        override fun bindPlainItem(holder: BaseTableViewAdapter.PlainViewHolder, position: Int) {
            holder.bind(TableData.Plain("Create notification"))
        }

        override fun bindFooterText(holder: BaseTableViewAdapter.FooterTextViewHolder, position: Int) {
            holder.bind(FooterData.Text(
                    getString(R.string.MORE_TROUBLESHOOT_DESC_ANDROID)
            ))
        }

    }

    /**
     * Shared by every instance of this fragment for the life of the process.
     */
    companion object
    {
        // Never reset, so test notification tags keep growing across fragment instances within one
        // process.
        private var notificationCounter = 0
        val logTag: String = LogUtils.makeLogTag(DrarinexTroubleshootFragment::class.java)
        // Produces names like yyyy-MM-dd_HH:mm:ss. onCreate switches this shared formatter to GMT.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd_HH:mm:ss")
        // The no-argument Handler binds to the Looper of the thread that first initializes the
        // companion, and creating it on a thread without a Looper throws. The posted dialog
        // dismissals only reach the main thread if that thread was the main thread.
        internal val mainHandler = Handler()
        // The same value as logTag; it is passed to notificationHelper when the test and summary
        // notifications are built.
        private val defaultLogTag: String = logTag
    }

    /**
     * The target type when hookToSlack reads the live view result with Gson. Gson maps JSON keys
     * to these field names, so a renamed property no longer receives its value.
     */
    class LiveViewConnectionTest {
        var cameraId: String? = null
        var cameraName: String? = null
        var cameraModel: String? = null
        var mode: String? = null
        var remoteIp: String? = null
        /**
         * Defaults to false when the key is absent, and hookToSlack then reports the credentials
         * as "Missing".
         */
        var isCredentialsAvailable: Boolean = false
        var tutk: String? = null
        var foscam: String? = null
    }
}
