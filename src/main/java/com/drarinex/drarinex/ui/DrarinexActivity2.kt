/*
 * Abstract base activity, built on BaseActivity2, that injects its collaborators, registers with
 * the event bus only while resumed, and keeps a Google API client with the credentials API between
 * onStart and onStop. handleForceLogout sends a forced logout to logout() either directly or
 * through a dialog whose dismiss and click share one flag. logout() clears geofences, analytics,
 * notifications, logging identity, database user data, widgets and preferences. It then starts
 * camera removal on the injected executor and restarts the splash screen. isLoggedIn judges state
 * only by the access token stored in preferences, and logout() needs onStart to have set
 * mGoogleApiClient.
 */
package com.drarinex.drarinex.ui

import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.widget.Toolbar
import com.drarinex.drarinex.R
import com.drarinex.drarinex.fragments.AlertDialogFragment
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.tool.FileAccessManager
import com.drarinex.drarinex.tool.tracker.AnalyticsTracker
import com.drarinex.drarinex.ui.appwidgets.AlarmAppWidgetUpdater
import com.drarinex.drarinex.ui.entry.SplashActivity
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.drarinex.utils.NotificationHelper
import com.drarinex.drarinex.utils.RxSubscribeUtils
import com.drarinex.data.db.DBAdapter
import com.drarinex.data.geofence.GeofenceManager
import com.drarinex.data.geofence.PresenceManager
import com.drarinex.data.net.cammyapi.DrarinexAPIClient
import com.drarinex.domain.DrarinexPreferences
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.CredentialsApi
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.squareup.otto.Bus
import java.util.concurrent.Executor
import javax.inject.Inject

/**
 * Same logout and lifecycle handling as DrarinexActivity, plus an isLoggedIn() check based on the
 * access token.
 */
abstract class DrarinexActivity2 : BaseActivity2(), GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    @Inject
    lateinit var mNotificationManager: NotificationManager
    @Inject
    lateinit var mNotificationHelper: NotificationHelper
    
    @Inject
    lateinit var mPreferences: DrarinexPreferences

    @Inject
    lateinit var drarinexAPIClient: DrarinexAPIClient

    @Inject
    lateinit var mDBAdapter: DBAdapter

    @Inject
    lateinit var mFileAccessManager: FileAccessManager

    @Inject
    lateinit var mExecutor: Executor

    @Inject
    lateinit var mAnalyticsTracker: AnalyticsTracker

    @Inject
    lateinit var mBus: Bus

    @Inject
    lateinit var mGeofenceManager: GeofenceManager

    @Inject
    lateinit var mAlarmAppWidgetUpdater: AlarmAppWidgetUpdater

    @Inject
    lateinit var presenceManager: PresenceManager

    /**
     * Inside this class, ForceLogout resolves to the nested immutable ForceLogout declared here,
     * not DrarinexActivity.ForceLogout.
     */
    protected fun handleForceLogout(logout: ForceLogout?) {
        // With a null logout the safe call yields null, not true, so a dialog with a null title
        // and message is shown.
        if (logout?.logoutDirectly == true) {
            logout()
        } else {
            val alertDialogFragment = AlertDialogFragment.newInstance(0, logout?.title,
                logout?.message, "ok")
            alertDialogFragment.showSafely(supportFragmentManager, "logout", !isActivityVisible())

            // Dismiss and click both lead to logout(), which runs only once for a single user
            // action.
            var loggedOut = false
            // The flag is a local captured by both listeners, so every dialog shown gets a fresh
            // guard.
            alertDialogFragment.setDismissListener(DialogInterface.OnDismissListener {
                if (!loggedOut) {
                    loggedOut = true
                    logout()
                }
            })

            alertDialogFragment.setPositiveListener(DialogInterface.OnClickListener { _, _ ->
                if (!loggedOut) {
                    loggedOut = true
                    logout()
                }
            })
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // toolbar is a property and cannot be smart-cast, hence the explicit cast. Every
        // configuration change reapplies the smallest-width height, side padding and title style,
        // and sets top and bottom padding to 0.
        if(toolbar is Toolbar) {
            val toolbar = toolbar as Toolbar
            val height = toolbar.resources.getDimensionPixelSize(R.dimen.smallest_width_styled_toolbar_height_material)
            val paddingLeft = toolbar.resources.getDimensionPixelSize(R.dimen.smallest_width_styled_toolbar_padding_left)
            val paddingRight = toolbar.resources.getDimensionPixelSize(R.dimen.smallest_width_styled_toolbar_padding_right)
            toolbar.setTitleTextAppearance(supportActionBar?.themedContext, R.style.TextAppearance_Drarinex_Title_SmallestWidth)
            toolbar.setPadding(paddingLeft, 0, paddingRight, 0)
            toolbar.layoutParams.height = height
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens after super.onCreate, so BaseActivity2's onCreate cannot yet rely on
        // these fields.
        if (application is DrarinexApplication) {
            (application as DrarinexApplication).drarinexComponent.inject(this)
        }
        // Called whether or not the component injection above ran.
        inject()
    }

    override fun onPause() {
        super.onPause()

        try {
            // Any exception, such as Otto rejecting an object that was never registered, is
            // printed and swallowed so onPause finishes normally.
            mBus.unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onResume() {
        super.onResume()

        try {
            // Registration lasts only from onResume to onPause, so subscribers here receive events
            // only while in the foreground.
            mBus.register(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Its properties are immutable, unlike DrarinexActivity.ForceLogout.
     */
    data class ForceLogout(
        val logoutDirectly: Boolean = false,
        val title: String? = null,
        val message: String? = null
    )

    /**
     * A null or empty token gives false. Any other value gives true, including " ", because
     * TextUtils.isEmpty does not trim.
     */
    fun isLoggedIn(): Boolean {
        return !TextUtils.isEmpty(mPreferences.accessToken)
    }

    /**
     * Replaced with a new client on each onStart.
     */
    lateinit var mGoogleApiClient: GoogleApiClient

    override fun onStart() {
        super.onStart()
        // Auto-management with client id 0 connects the client along with the activity and reports
        // failures to onConnectionFailed.
        mGoogleApiClient = GoogleApiClient.Builder(this)
            .addConnectionCallbacks(this)
            .enableAutoManage(this, 0, this)
            .addApi(Auth.CREDENTIALS_API)
            .build()
    }

    override fun onStop() {
        super.onStop()
        // The next onStart registers a new client under the same id 0, which is allowed only after
        // this release.
        mGoogleApiClient.stopAutoManage(this)
        mGoogleApiClient.disconnect()
    }

    /**
     * These callbacks are empty; logout() polls isConnected instead of reacting to connection
     * events.
     */
    override fun onConnected(bundle: Bundle?) {

    }

    override fun onConnectionSuspended(i: Int) {

    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {

    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        try {
            // Failures such as a missing target activity are swallowed, so the caller never gets a
            // result for requestCode.
            super.startActivityForResult(intent, requestCode)
        } catch (ignored: Exception) {
        }

    }

    // Clears all user state and returns to the splash screen.
    open fun logout() {
        mGeofenceManager.clear()

        mAnalyticsTracker.stopTracking()

        mNotificationManager.cancelAll()

        // Channels exist only from API 26, so older devices skip deleting them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationHelper.deleteAlarmChannels()
        }
        LogUtils.setUserName(null)
        LogUtils.setUserIdentifier(null)
        LogUtils.setCrashKey("access_token", "")

        mDBAdapter.clearUserData()
        // Widgets refresh after the database user data is cleared, so any data they read is
        // already gone.
        mAlarmAppWidgetUpdater.updateWidgets()
        mPreferences.clear()

        presenceManager.startTracking()
        // The removal is subscribed on an executor-backed scheduler and is not awaited, so it can
        // outlive this activity's finish().
        RxSubscribeUtils.subscribe(mFileAccessManager.removeAllCameras().
            subscribeOn(io.reactivex.schedulers.Schedulers.from(mExecutor)))

        // Auto sign-in is turned off only over a connected client; if the client is disconnected,
        // this step is skipped.
        if (mGoogleApiClient.isConnected) {
            val credentialsApi: CredentialsApi = Auth.CredentialsApi
            credentialsApi.disableAutoSignIn(mGoogleApiClient)
        }

        val intent = Intent(this@DrarinexActivity2, SplashActivity::class.java)
        // CLEAR_TOP drops any activities above an existing SplashActivity, and finish() then
        // removes this one too.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }
    
}
