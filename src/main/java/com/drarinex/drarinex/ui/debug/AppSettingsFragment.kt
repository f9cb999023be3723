/*
 * A debug screen that loads the stored app settings into switches and text fields, lets the user
 * change the API endpoint, API version, feature flags and hub live-view delay, and writes them all
 * back to AppSettings on save. onCreateView binds the views and seeds the version list.
 * onActivityCreated then fills the controls, and only when no access token is stored it fetches a
 * mobile config on an IO thread to fill endpointVersions. The endpoint popup lists that map's
 * keys, and choosing one swaps mApiVersions, which the version popup lists. The other buttons
 * clear caches, camera passwords, alarms or subscription status, or navigate to other debug
 * screens.
 */
package com.drarinex.drarinex.ui.debug

import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.SwitchCompat
import androidx.navigation.fragment.findNavController

import butterknife.BindArray
import butterknife.BindString
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.drarinex.drarinex.NetEnvironment
import com.drarinex.drarinex.R
import com.drarinex.drarinex.models.MobileAppConfig
import com.drarinex.drarinex.fragments.AlertEditTextDialogFragment
import com.drarinex.drarinex.fragments.ProgressDialogFragment
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.net.drarinex.DrarinexImageDownloader
import com.drarinex.drarinex.net.nvr.HubAPIClient
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager
import com.drarinex.drarinex.utils.RxSubscribeUtils
import com.drarinex.data.db.DBAdapter
import com.drarinex.data.net.ManifestSyncClient
import com.drarinex.data.net.cammyapi.DrarinexAPIClient
import com.drarinex.data.repository.AlarmRepository
import com.drarinex.domain.AppSettings
import com.drarinex.domain.entities.AccountEntity
import com.google.gson.Gson
import com.squareup.picasso.LruCache

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.Arrays
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class AppSettingsFragment : InjectedFragment() {
    companion object {
        val TAG = AppSettingsFragment::class.java.simpleName
    }

    @BindView(R.id.mAPIButton)
    internal lateinit var mApiButton: Button

    @Inject
    lateinit var appSettings: AppSettings

    @BindView(R.id.mAPIVersionText)
    internal lateinit var mApiVersionText: TextView

    @BindString(R.string.label_manual_input)
    internal lateinit var mManualInputLabel: String

    /**
     * The fallback version list. It seeds mApiVersions when the view is created and again whenever
     * an endpoint is typed by hand.
     */
    @BindArray(R.array.manual_input_versions)
    internal lateinit var mManualInputVersions: Array<String>

    /**
     * Holds the entries of the version popup. It starts as the manual-input array, is replaced by
     * a config list in getMobileAppConfig or when a listed endpoint is picked, and is reset to the
     * array after manual URL entry.
     */
    private lateinit var mApiVersions: List<String>
    @BindView(R.id.mDebugModeSwitch)
    internal lateinit var mDebugModeSwitch: SwitchCompat

    @BindView(R.id.mMonitorAlarmPresenceSwitch)
    internal lateinit var mMonitorAlarmPresenceSwitch: SwitchCompat

    @BindView(R.id.mHubLiveSwitch)
    internal lateinit var mHubLiveSwitch: SwitchCompat

    @BindView(R.id.mFoscamSwitch)
    internal lateinit var mFoscamSwitch: SwitchCompat

    @BindView(R.id.mWinhubSwitch)
    internal lateinit var mWinhubSwitch: SwitchCompat

    @BindView(R.id.mMultiWinhubSwitch)
    internal lateinit var mMultiWinhubSwitch: SwitchCompat

    @BindView(R.id.mOnvifSwitch)
    internal lateinit var mOnvifSwitch: SwitchCompat

    @BindView(R.id.mEzlinkSetupSupport)
    internal lateinit var mEzlinkSetupSupport: SwitchCompat

    @BindView(R.id.mShowMotionSwitch)
    internal lateinit var mShowMotionSwitch: SwitchCompat

    @BindView(R.id.mOneFrameEventSwitch)
    internal lateinit var mOneFrameEventSwitch: SwitchCompat

    /**
     * Shows the delay in seconds, while AppSettings stores it in milliseconds. onActivityCreated
     * and saveApiSettings convert between the two.
     */
    @BindView(R.id.mHubLiveViewDelayEditText)
    internal lateinit var mHubLiveViewDelayEditText: EditText

    @BindView(R.id.mShowAlarmUpdateSwitch)
    internal lateinit var mShowAlarmUpdateSwitch: SwitchCompat

    @BindString(R.string.mobile_config_url)
    internal lateinit var mMobileConfigUrl: String

    @Inject
    lateinit var mExecutor: Executor

    @Inject
    lateinit var mFoscamAPIManager: FoscamAPIManager

    @Inject
    lateinit var mMemoryCache: LruCache

    @Inject
    lateinit var mImageDownloader: DrarinexImageDownloader

    @Inject
    lateinit var manifestSyncClient: ManifestSyncClient

    @Inject
    lateinit var mDBAdapter: DBAdapter

    @Inject
    lateinit var mAlarmRepository: AlarmRepository

    @Inject
    lateinit var mHubAPIClient: HubAPIClient

    /**
     * Maps each endpoint string from the mobile config to its version list. It is cleared at the
     * start of every fetch and refilled only if the config parses, so a failed request leaves the
     * endpoint popup with just the manual-input entry.
     */
    private val endpointVersions = HashMap<String, List<String>>()

    @BindView(R.id.mGcmTokenText)
    internal lateinit var mGcmTokenText: TextView

    @Inject
    internal lateinit var mClipboard: ClipboardManager

    @Inject
    internal lateinit var notificationManager: NotificationManager

    /**
     * Set to true when no access token is stored and false otherwise, matching the enabled state
     * given to the endpoint, version and motion controls.
     */
    private var controlsEnabled: Boolean = false

    private val gson = Gson()

    @Inject
    internal lateinit var drarinexApiClient: DrarinexAPIClient

    @BindView(R.id.mHTTPSecureSwitch)
    internal lateinit var mHttpSecureSwitch: SwitchCompat

    @BindView(R.id.mHTTPLabel)
    internal lateinit var mHttpLabel: TextView

    /**
     * Emptied by clearViewCache. The ?. makes that call do nothing while the field is null.
     */
    private var mapCache: HashMap<Any, Any?>? = null

    /**
     * Keeps the scheme label in step with the switch when the user toggles it. onActivityCreated
     * detaches it while it sets the switch from code.
     */
    private var httpSecureListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            mHttpLabel.setText(if (isChecked) R.string.label_https else R.string.label_http)
        }
    }

    override fun onFragmentReady() {
        val application = activity?.getApplication()
        (application as? DrarinexApplication)?.drarinexComponent?.inject(this)
    }

    @OnClick(R.id.mClearCacheButton)
    internal fun clearImageCache() {
        // Clears the in-memory bitmap cache first, then the downloader's own cache. Both are
        // cleared on every tap.
        mMemoryCache.clear()
        mImageDownloader.clearCache()
        Toast.makeText(activity, "Cache cleared", Toast.LENGTH_LONG).show()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mApiButton.text = appSettings.baseUrl
        // Split the stored base url into scheme and host
        val splitBaseUrl = appSettings.baseUrl.split("://".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // Removes the listener so the isChecked writes below do not fire httpSecureListener. Each
        // branch sets the label itself, and the listener is attached again after the if/else.
        mHttpSecureSwitch.setOnCheckedChangeListener(null)
        if (splitBaseUrl.size < 2) {
            mApiButton.text = getString(R.string.label_unknown)

            mHttpSecureSwitch.isChecked = false
            mHttpLabel.text = getString(R.string.label_http)
        } else {
            mApiButton.text = splitBaseUrl[1]

            // The scheme is uppercased before startsWith, so this branch matches only when the
            // label_https text itself is uppercase.
            if (splitBaseUrl[0].toUpperCase().startsWith(getString(R.string.label_https))) {
                mHttpSecureSwitch.isChecked = true
                mHttpLabel.setText(R.string.label_https)
            } else {
                mHttpSecureSwitch.isChecked = false
                mHttpLabel.setText(R.string.label_http)
            }
        }
        mHttpSecureSwitch.setOnCheckedChangeListener(httpSecureListener)
        mApiVersionText.text = appSettings.apiVersion
        mDebugModeSwitch.isChecked = appSettings.isDebugMode
        mMonitorAlarmPresenceSwitch.isChecked = appSettings.isMonitorAlarmPresence
        mHubLiveSwitch.isChecked = appSettings.isHubLiveEnabled
        mFoscamSwitch.isChecked = appSettings.isFoscamEnabled
        mWinhubSwitch.isChecked = appSettings.isWinhubEnabled
        mMultiWinhubSwitch.isChecked = appSettings.isMultiWinhubEnabled
        mOnvifSwitch.isChecked = appSettings.isOnvifEnabled
        mEzlinkSetupSupport.isChecked = appSettings.isEzlinkSetupSupport
        mShowMotionSwitch.isChecked = appSettings.isShowMotion
        mOneFrameEventSwitch.isChecked = appSettings.isOneFrameEvent
        // Milliseconds are shown as seconds, so 1500 ms becomes "1.5". saveApiSettings multiplies
        // by 1000 to reverse this.
        mHubLiveViewDelayEditText.setText((appSettings.hubLiveViewDelayMs / 1000.0).toString())
        mShowAlarmUpdateSwitch.isChecked = appSettings.isShowAlarmUpdate
        mGcmTokenText.text = appSettings.gcmToken
        // The endpoint, version and motion controls are enabled only when the stored token is null
        // or empty. The config fetch runs only in that case too, so with a token the endpoint
        // popup offers manual input alone.
        if (TextUtils.isEmpty(appSettings.drarinexAccessToken)) {
            controlsEnabled = true
            mApiButton.isEnabled = true
            mApiVersionText.isEnabled = true
            mShowMotionSwitch.isEnabled = true

            // Only retrieve mobile app config when there is no access token
            getMobileAppConfig()
        } else {
            controlsEnabled = false
            mApiButton.isEnabled = false
            mApiVersionText.isEnabled = false
            mShowMotionSwitch.isEnabled = false
        }
    }

    private fun getMobileAppConfig() {
        // The progress dialog is shown before the request starts. Both subscriber closures receive
        // it.
        val dialog = ProgressDialogFragment.newInstance(0, null, getString(R.string.GENERIC_LOADING), 0, 0)
        dialog.showSafely(childFragmentManager, "mobile_app_config", mStateWillLoss)
        // Nothing runs until subscribe. Because of subscribeOn(Schedulers.io()), the blocking
        // execute() below runs on an IO thread and not on the main thread.
        val mobileAppConfigCompletable = Completable.fromAction {
            val request = Request.Builder().url(appSettings.mobileConfigUrl).build()
            // A new client is built for each fetch, with a 15 s connect timeout and a 20 s read
            // timeout.
            val transport = OkHttpClient.Builder()
                    .connectTimeout(15000, TimeUnit.MILLISECONDS)
                    .readTimeout(20000, TimeUnit.MILLISECONDS)
                    .build()
            var response: Response?
            response = transport.newCall(request).execute()
            // The map is cleared before parsing, so a non-2xx or failed response leaves it empty
            // rather than holding entries from an earlier fetch.
            endpointVersions.clear()
            val config = if (response != null && response.isSuccessful()) gson.fromJson<MobileAppConfig>(response.body()?.string(), MobileAppConfig::class.java)
            else null
            // The response is closed only after the body string has been read by Gson.
            response?.close()
            if (config != null) {
                // Each of the three environments maps its endpoint to its version list. If two
                // environments share an endpoint, the later write wins: staging overwrites
                // production, which overwrites alpha.
                endpointVersions[config.environment.alpha.api.endpoint] = config.environment.alpha.api.version
                endpointVersions[config.environment.production.api.endpoint] = config.environment.production.api.version
                endpointVersions[config.environment.staging.api.endpoint] = config.environment.staging.api.version
            }
            // The button text, lowercased, is used as the key. After onActivityCreated that text
            // is the part after "://". If there is no match, mApiVersions keeps its current list.
            val endpoint = mApiButton.text.toString().toLowerCase()
            val version = endpointVersions[endpoint]
            if (version != null) mApiVersions = version
        }
        // In RxKotlin's Completable.subscribeBy, the first positional argument is onError and the
        // second is onComplete.
        mobileAppConfigCompletable
                .subscribeOn(Schedulers.io())
                .compose(bindCompletableUntilDestroy())
                .subscribeBy(AppSettingsFragmentGetMobileAppConfigClosure2(dialog), AppSettingsFragmentGetMobileAppConfigClosure3(dialog))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tells the host that this fragment takes part in the options menu.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = inflater.inflate(R.layout.fragment_api_settings, container, false)
        // Binding must happen here, before any @BindView, @BindString or @BindArray field is read.
        ButterKnife.bind(this, layout)

        // The spread passes a copy of the resource array, which becomes the initial version list.
        mApiVersions = Arrays.asList(*mManualInputVersions)

        return layout
    }

    @OnClick(R.id.DeviceIdsButton)
    internal fun onAllDeviceBtnClicked() {
        // Each of the four navigation buttons goes to a destination through a generated directions
        // action and passes no arguments.
        findNavController().navigate(AppSettingsFragmentDirections.actionToTarget2())
    }

    @OnClick(R.id.mPayloadsButton)
    internal fun onAllPushPayloadsBtnClicked() {
        findNavController().navigate(AppSettingsFragmentDirections.actionToTarget4())
    }

    @OnClick(R.id.mAPIButton)
    internal fun onApiButtonClicked() {
        // Returns without showing a menu if the fragment has no context.
        val context = context ?: return
        val menu = PopupMenu(context, mApiButton)
        // Endpoints appear in HashMap iteration order, not config order, and the manual-input
        // label is always added last.
        for (key in endpointVersions.keys) {
            menu.getMenu().add(key)
        }
        menu.getMenu().add(mManualInputLabel)
        menu.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                // The title is compared with the label text, so an endpoint whose text equals the
                // label would open the input dialog instead.
                if (mManualInputLabel == item.title) {
                    val manualInputFragment = AlertEditTextDialogFragment.newInstance(getString(R.string.label_input_api_url),
                            mApiButton.text,
                            "abc.xyz.com",
                            getString(R.string.GENERIC_OK),
                            getString(R.string.GENERIC_CANCEL))
                    manualInputFragment.setClickListener(object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                val editText = manualInputFragment.editText
                                // The typed text replaces the button text as a host without a
                                // scheme. saveApiSettings adds the scheme from the switch.
                                mApiButton.text = editText.text
                                // Manual entry resets the versions to the resource array. For
                                // example, if "2.0" is shown but the array is ["1.0", "1.1"], the
                                // text becomes "1.0". An empty array leaves the text unchanged.
                                mApiVersions = Arrays.asList(*mManualInputVersions)
                                if (!mApiVersions.contains(mApiVersionText.text.toString()) && !mApiVersions.isEmpty()) mApiVersionText.text = mApiVersions[0]
                            }
                        }
                    })
                    manualInputFragment.showSafely(childFragmentManager, "manual_input_url", mStateWillLoss)
                } else {
                    mApiButton.text = item.title

                    // Picking a listed endpoint adopts its config versions and applies the same
                    // first-entry fallback as manual entry.
                    val version = endpointVersions[item.title]
                    if (version != null) {
                        mApiVersions = version
                        if (!mApiVersions.contains(mApiVersionText.text.toString()) && !mApiVersions.isEmpty()) mApiVersionText.text = mApiVersions[0]
                    }
                }

                return true
            }
        })
        menu.show()
    }

    @OnClick(R.id.mAPIVersionText)
    internal fun onApiVersionsClicked() {
        val context = context ?: return
        val menu = PopupMenu(context, mApiVersionText)
        // Lists whatever mApiVersions holds at the moment of the tap, then adds manual input.
        for (key in mApiVersions) {
            menu.getMenu().add(key)
        }
        menu.getMenu().add(mManualInputLabel)
        menu.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                if (mManualInputLabel == item.title) {
                    val manualInputFragment = AlertEditTextDialogFragment.newInstance(getString(R.string.label_input_api_version_code),
                            mApiVersionText.text,
                            "x.y.z",
                            getString(R.string.GENERIC_OK),
                            getString(R.string.GENERIC_CANCEL))
                    manualInputFragment.setClickListener(object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                val editText = manualInputFragment.editText
                                // The typed version is taken as is. It is not compared with
                                // mApiVersions.
                                mApiVersionText.text = editText.text
                            }
                        }
                    })
                    manualInputFragment.showSafely(childFragmentManager, "manual_input_apiversion", mStateWillLoss)
                } else {
                    mApiVersionText.text = item.title
                }

                return true
            }
        })
        menu.show()
    }

    @OnClick(R.id.mCheckInEventsButton)
    internal fun onCheckInEventsButtonClicked() {
        findNavController().navigate(AppSettingsFragmentDirections.actionToTarget1())
    }

    @OnClick(R.id.mClearCameraLocalPasswordButton)
    internal fun onClearCameraLocalPasswordClicked() {
        // The camera list is read on the calling thread. Only the per-camera work inside
        // flatMapCompletable runs on the executor.
        val cameras = mDBAdapter.getAccessibleCameras()
        val completable = Observable.fromIterable(cameras)
                .flatMapCompletable { camera ->
                    camera.cameraPass = null
                    // For each camera, the password and its timestamp are cleared, the temporary
                    // passwords for that id are removed, the row is upserted, and the Completable
                    // from disconnect is merged in.
                    camera.cameraPassTimestamp = 0L
                    preferences.clearTempCameraPasswords(camera.id)
                    mDBAdapter.upsertCamera(camera)
                    mFoscamAPIManager.disconnect(camera.id)
                }
        // The first positional closure is onError and the second is onComplete. Unlike the other
        // streams here, this subscription has no lifecycle binding.
        completable
                .subscribeOn(Schedulers.from(mExecutor))
                .subscribeBy(AppSettingsFragmentOnClearCameraLocalPasswordClickedClosure3, AppSettingsFragmentOnClearCameraLocalPasswordClickedClosure2)
    }

    @OnClick(R.id.mGcmTokenText)
    internal fun onClickGcmToken() {
        // Copies the token text exactly as displayed on the screen.
        mClipboard.setPrimaryClip(ClipData.newPlainText("Acme GCM Token", mGcmTokenText.text.toString()))
        Toast.makeText(activity, "Copied to clipboard", Toast.LENGTH_SHORT).show()
    }

    @OnClick(R.id.mInvalidateAccesstokenButton)
    internal fun onInvalidateAccesstokenClicked() {
        // An empty string counts as no token in the TextUtils.isEmpty check, so reopening the
        // screen enables the locked controls and fetches the config again.
        appSettings.drarinexAccessToken = ""
    }

    @OnClick(R.id.mPresenceSyncEventsButton)
    internal fun onPresenceSyncEventsButtonClicked() {
        findNavController().navigate(AppSettingsFragmentDirections.actionToTarget3())
    }

    @OnClick(R.id.mRemoveLocalPasswordButton)
    internal fun onRemoveLocalPasswordClicked() {
        appSettings.password = null
    }

    @OnClick(R.id.mRemoveOverdueButton)
    internal fun onRemoveOverdueClicked() {
        // Looks the profile up by the stored email. If none is found, nothing is changed. The two
        // handlers below follow the same steps with another status.
        val profile = mDBAdapter.getProfileByEmail(appSettings.emailAddress)
        if (profile != null) {
            profile.setSubscriptionStatus(AccountEntity.SubscriptionStatus.UNKNOWN)
            mDBAdapter.upsertProfile(profile)
            // The status is written first, then the profile-updated flag is cleared.
            appSettings.setProfileUpdated(false)
        }
    }

    @OnClick(R.id.mSetOverdueBlockedButton)
    internal fun onSetOverdueBlockedClicked() {
        val profile = mDBAdapter.getProfileByEmail(appSettings.emailAddress)
        if (profile != null) {
            profile.setSubscriptionStatus(AccountEntity.SubscriptionStatus.OVERDUE_BLOCKED)
            mDBAdapter.upsertProfile(profile)
            appSettings.setProfileUpdated(false)
        }
    }

    @OnClick(R.id.mSetOverdueButton)
    internal fun onSetOverdueClicked() {
        val profile = mDBAdapter.getProfileByEmail(appSettings.emailAddress)
        if (profile != null) {
            profile.setSubscriptionStatus(AccountEntity.SubscriptionStatus.OVERDUE)
            mDBAdapter.upsertProfile(profile)
            appSettings.setProfileUpdated(false)
        }
    }

    @OnClick(R.id.mTriggerDevicesCheckInButton)
    internal fun onTriggerDevicesCheckInClicked() {
        // Despite the button name, this deletes every stored alarm by id. The list is read on the
        // calling thread, and each delete is a Maybe whose result reaches onNext.
        val observable = Observable.fromIterable(mDBAdapter.getAllAlarms())
                .flatMapMaybe { alarm -> mAlarmRepository.deleteAlarm(alarm.id) }
        observable.compose(bindObservableUntilDestroy())
                .subscribeBy(onError = AppSettingsFragmentOnTriggerDevicesCheckInClickedClosure3, onNext = AppSettingsFragmentOnTriggerDevicesCheckInClickedClosure2)
    }

    @OnClick(R.id.mSaveApiSettingsButton)
    internal fun saveApiSettings() {
        // The keyboard is hidden before saving. If no InputMethodManager is found, this step is
        // skipped.
        val imm = (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        imm?.hideSoftInputFromWindow(mApiVersionText.windowToken, 0)

        // The scheme comes from the switch (the label_https or label_http text plus "://"), and
        // the host comes from the button text.
        val protocol = getString(if (mHttpSecureSwitch.isChecked) R.string.label_https else R.string.label_http) + "://"
        val baseUrl = protocol + mApiButton.text.toString()
        val hubUrl = "$baseUrl/hub/"
        // Any "staging" substring in baseUrl selects the staging API URL from
        // NetEnvironment.current; otherwise production is used. The web URL below follows the same
        // rule.
        var apiUrl = protocol + if (baseUrl.contains("staging")) {
            NetEnvironment.current.stagingApiUrl
        } else {
            NetEnvironment.current.productionApiUrl
        } + "/"
        val apiVersion = mApiVersionText.text.toString()
        // Text that is not a number is refused here, before any setting is saved.
        val hubLiveViewDelay = mHubLiveViewDelayEditText.text.toString().toDoubleOrNull()
        // Examples of refused input are "1,5" and empty text, both of which return before any
        // setting is written. Negative values such as "-1" pass and are stored as -1000.
        if (hubLiveViewDelay == null) {
            Toast.makeText(activity, "Invalid live view delay", Toast.LENGTH_SHORT).show()
            return
        }
        var webUrl = protocol + if (baseUrl.contains("staging")) {
            NetEnvironment.current.stagingWebUrl
        } else {
            NetEnvironment.current.productionWebUrl
        } + "/"
        // The writes start only after the delay has parsed, so an invalid delay saves nothing.
        appSettings.baseUrl = baseUrl
        appSettings.setHubApiBaseUrl(hubUrl)
        appSettings.setFrostApiBaseUrl(apiUrl)
        appSettings.setWihHubBaseUrl(webUrl)
        appSettings.apiVersion = apiVersion
        appSettings.setDebugMode(mDebugModeSwitch.isChecked)
        appSettings.setMonitorAlarmPresence(mMonitorAlarmPresenceSwitch.isChecked)
        // Turning debug mode off also turns debug tools off. Turning it on leaves the debug tools
        // setting as it was.
        if (!mDebugModeSwitch.isChecked) appSettings.setDebugToolsEnabled(false)

        appSettings.setHubLiveEnabled(mHubLiveSwitch.isChecked)
        appSettings.setFoscamEnabled(mFoscamSwitch.isChecked)
        appSettings.setWinhubEnabled(mWinhubSwitch.isChecked)
        appSettings.setMultiWinhubEnabled(mMultiWinhubSwitch.isChecked)
        appSettings.setOnvifEnabled(mOnvifSwitch.isChecked)

        appSettings.setShowMotion(mShowMotionSwitch.isChecked)
        appSettings.setOneFrameEvent(mOneFrameEventSwitch.isChecked)
        // The typed seconds are converted back to milliseconds and truncated, e.g. "1.25" becomes
        // 1250.
        appSettings.setHubLiveViewDelayMs((hubLiveViewDelay * 1000).toLong())
        appSettings.setShowAlarmUpdate(mShowAlarmUpdateSwitch.isChecked)
        appSettings.setEzlinkSetupSupport(mEzlinkSetupSupport.isChecked)

        Toast.makeText(activity, R.string.api_settings_saved, Toast.LENGTH_SHORT).show()

        // Starts an alarm reload with the flag true and a hub list request through
        // RxSubscribeUtils. No handle to either is kept here.
        RxSubscribeUtils.subscribe(mAlarmRepository.loadAlarms(true))
        RxSubscribeUtils.subscribe(mHubAPIClient.listNvrs())

        // Leaves the screen right after starting the reloads, without waiting for them.
        findNavController().navigateUp()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Empties mapCache each time the view is destroyed, after the superclass teardown.
        clearViewCache()
    }

    override fun clearViewCache() {
        mapCache?.clear()
    }

}
