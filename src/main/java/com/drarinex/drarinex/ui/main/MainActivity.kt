package com.drarinex.drarinex.ui.main

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.navigation.Navigation
import com.drarinex.drarinex.R
import com.drarinex.drarinex.common.ErrorParser
import com.drarinex.drarinex.fragments.AlertChoiceDialogFragment
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.net.nvr.HubAPIClient
import com.drarinex.drarinex.tool.RegistrationManager
import com.drarinex.drarinex.ui.DrarinexActivity
import com.drarinex.drarinex.ui.DrarinexActivity2
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.drarinex.utils.RxSubscribeUtils
import com.drarinex.drarinex.utils.VersionUtils
import com.drarinex.data.db.DBAdapter
import com.drarinex.data.repository.AccountRepository
import com.drarinex.data.repository.AlarmRepository
import com.drarinex.data.repository.CameraCredRepository
import com.drarinex.data.repository.CameraRepository
import com.drarinex.data.repository.CountryRepository
import com.drarinex.data.repository.WinHubRepository
import com.squareup.otto.Subscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Home screen of a signed-in user: hosts the main navigation graph (RootFragment and the screens
 * it opens) and syncs the account, alarms, hubs and camera credentials on a fresh start. Without a
 * signed-in user it finishes at once.
 */
class MainActivity : DrarinexActivity2() {

    @Inject
    lateinit var dbAdapter2: DBAdapter
    @Inject
    lateinit var registrationManager: RegistrationManager
    @Inject
    lateinit var accountRepository: AccountRepository
    @Inject
    lateinit var alarmRepository: AlarmRepository
    @Inject
    lateinit var telephonyManager: TelephonyManager
    @Inject
    lateinit var winHubRepository: WinHubRepository
    @Inject
    lateinit var cameraRepository: CameraRepository
    @Inject
    lateinit var countryRepository: CountryRepository
    @Inject
    lateinit var hubAPIClient: HubAPIClient
    @Inject
    lateinit var cameraCredRepository: CameraCredRepository

    private val disposables = CompositeDisposable()

    // Set in onCreate so the update check runs once, after the activity has resumed.
    private var updateCheckPending = false

    override fun injectDependencies() {
        (application as DrarinexApplication).drarinexComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!isLoggedIn()) {
            finish()
            return
        }
        setContentView(R.layout.activity_main)

        // After recreation the nav host restores the graph and its back stack itself.
        if (savedInstanceState == null) {
            val navController = Navigation.findNavController(this, R.id.content_frame)
            navController.setGraph(R.navigation.nav_graph, startArguments(intent))
        }

        LogUtils.setUserIdentifier(mPreferences.email)
        LogUtils.setUserName(mPreferences.email)
        registrationManager.register()

        if (savedInstanceState == null) {
            sync()
        }
        updateCheckPending = true
    }

    /**
     * RootFragment opens the tab given under "selectedNavigationItem" once; the timeline action
     * asks for the timeline tab.
     */
    private fun startArguments(intent: Intent?): Bundle {
        val arguments = Bundle()
        if (intent?.action == ACTION_VIEW_TIMELINE) {
            arguments.putInt(RootFragment.SAVE_STATE_SELECTED_NAVIGATION_ITEM, RootFragment.TAB_TIMELINE)
        }
        return arguments
    }

    /**
     * Refreshes what the home tabs show: alarms (then the location permission their geofences
     * need), the account, the hubs, WinHubs, the camera credentials and the country list.
     */
    private fun sync() {
        disposables.add(alarmRepository.loadAlarms(true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { alarms ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mNotificationHelper.updateAlarmChannels()
                }
                // Location is asked for only when an alarm uses its geofence.
                if (alarms.any { it.geofence?.enabled == true }) {
                    requestLocationPermission()
                }
            }, Consumer { e -> LogUtils.logErrorWithCause(TAG, e.message, e) }))
        RxSubscribeUtils.subscribe(accountRepository.observeAccount(true))
        // Whether the plan may create a home alarm: the add-alarm entries read it. A 400
        // "missingSubscription" takes it away; other errors keep the stored answer.
        disposables.add(drarinexAPIClient.checkAccountCreateAlarmPermission()
            .subscribe(Consumer { mPreferences.canCreateAlarm = it }, Consumer { e ->
                val error = ErrorParser.parseError(e)
                if (error.errorCode == 400 && error.errorType == "missingSubscription") {
                    mPreferences.canCreateAlarm = false
                }
            }))
        RxSubscribeUtils.subscribe(hubAPIClient.listNvrs())
        RxSubscribeUtils.subscribe(winHubRepository.fetchWinHubs(true))
        RxSubscribeUtils.subscribe(cameraCredRepository.pullCameraCreds())
        RxSubscribeUtils.subscribe(countryRepository.fetchCountries(true))
    }

    private fun requestLocationPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), LOCATION_PERMISSION_REQUEST)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == LOCATION_PERMISSION_REQUEST) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Tracking registers the alarms' geofences now that location may be used.
                presenceManager.startTracking()
            } else {
                Toast.makeText(this, getString(R.string.PERMISSION_DENIED_TOAST_ANDROID, getString(R.string.PERMISSION_RATIONALE_LOCATION_ANDROID)), Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onPostResume() {
        super.onPostResume()
        checkForUpdate()
    }

    /**
     * Offers the store page when a newer version is published; at most once per onCreate.
     */
    private fun checkForUpdate() {
        if (!updateCheckPending) return
        updateCheckPending = false
        val updateInfo = StringBuilder()
        disposables.add(VersionUtils.checkPlayStoreUpdate(this, mPreferences, updateInfo)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { isUpdateAvailable ->
                if (isUpdateAvailable && !isFinishing) {
                    val alertFragment = AlertChoiceDialogFragment.newInstance(0,
                        getString(R.string.title_update_available),
                        getString(R.string.label_update_available, updateInfo.toString()),
                        getString(R.string.button_update_now),
                        getString(R.string.button_update_later))
                    alertFragment.setClickListener(DialogInterface.OnClickListener { _, which ->
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            try {
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                            } catch (e: ActivityNotFoundException) {
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
                            }
                        }
                    })
                    alertFragment.show(supportFragmentManager, "update available")
                }
            }, Consumer { e -> LogUtils.logErrorWithCause(TAG, e.message, e) }))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (intent.action == ACTION_VIEW_TIMELINE) {
            // The root fragment applies the tab from its arguments when it resumes.
            val navHostFragment = supportFragmentManager.findFragmentById(R.id.content_frame)
            val rootFragment = navHostFragment?.childFragmentManager?.fragments?.firstOrNull { it is RootFragment }
            rootFragment?.arguments?.putAll(startArguments(intent))
        }
    }

    override fun onBackPressed() {
        if (!Navigation.findNavController(this, R.id.content_frame).navigateUp()) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    @Subscribe
    fun forceLogout(e: ForceLogout) {
        handleForceLogout(e)
    }

    @Subscribe
    fun forceLogout(e: DrarinexActivity.ForceLogout) {
        handleForceLogout(ForceLogout(e.logoutDirectly, e.title, e.message))
    }

    companion object {
        private val TAG = LogUtils.getClassTag(MainActivity::class.java)
        const val ACTION_VIEW_TIMELINE = "com.drarinex.drarinex.ACTION_VIEW_TIMELINE"
        private const val LOCATION_PERMISSION_REQUEST = 1
    }
}
