/*
 * Abstract base activity that fills its collaborators through dependency injection, keeps itself
 * on the event bus only while resumed, and holds a Google API client with the credentials API from
 * onStart to onStop. A forced logout reaches behaviour() either at once or through a one-time
 * dialog. behaviour() then wipes user state across geofences, analytics, notifications, logging,
 * database, widgets and preferences, starts camera removal in the background, and relaunches the
 * splash screen. behaviour() reads mGoogleApiClient, so it must run after onStart.
 */
package com.drarinex.drarinex.ui

import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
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

abstract class DrarinexActivity : BaseActivity(), GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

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
     * Mutable carrier for a forced-logout request; with the defaults it yields a dialog that has
     * no title or message.
     */
    data class ForceLogout(
        var logoutDirectly: Boolean = false,
        var title: String? = null,
        var message: String? = null
    )

    protected fun handleForceLogout(logout: ForceLogout?) {
        /**
         * A null logout makes the safe call yield null, not true, so it falls through to the
         * dialog with a null title and message.
         */
        if (logout?.logoutDirectly == true) {
            behaviour()
        } else {
            val alertDialogFragment = AlertDialogFragment.newInstance(0, logout?.title, logout?.message, "ok")
            alertDialogFragment.showSafely(supportFragmentManager, "logout", !isActivityVisible())

            // Both dismiss and click lead to behaviour(), which runs only once per dialog.
            var loggedOut = false
            // The flag is a local captured by both listeners, so each call to handleForceLogout
            // gets its own guard.
            alertDialogFragment.setDismissListener(DialogInterface.OnDismissListener {
                if (!loggedOut) { loggedOut = true; behaviour() }
            })

            alertDialogFragment.setPositiveListener(DialogInterface.OnClickListener { _, _ ->
                if (!loggedOut) { loggedOut = true; behaviour() }
            })
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // toolbar is a property, so Kotlin cannot smart-cast it after the is check and needs the
        // explicit cast. Every configuration change reapplies the smallest-width height, side
        // padding and title style, and resets top and bottom padding to 0.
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

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection is skipped when the application is not a DrarinexApplication, and the lateinit
        // fields then stay unset unless inject() fills them.
        if (application is DrarinexApplication) {
            val application = application as DrarinexApplication
            // Injection runs after super.onCreate, so the base class's onCreate cannot yet use
            // these fields.
            application.drarinexComponent.inject(this)
        }
        // Runs whatever the application type is.
        inject()
    }

    override fun onPause() {
        super.onPause()

        try {
            // Any exception, such as Otto's IllegalArgumentException for an object that was never
            // registered, is printed and swallowed so the pause still completes.
            mBus.unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onResume() {
        super.onResume()

        try {
            // Pairing this with the unregister in onPause delivers bus events only while the
            // activity is in the foreground.
            mBus.register(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Rebuilt on every onStart.
     */
    lateinit var mGoogleApiClient: GoogleApiClient

    protected override fun onStart() {
        super.onStart()
        // enableAutoManage with client id 0 ties the connection to this activity's lifecycle and
        // sends failures to onConnectionFailed.
        mGoogleApiClient = GoogleApiClient.Builder(this)
            .addConnectionCallbacks(this)
            .enableAutoManage(this, 0, this)
            .addApi(Auth.CREDENTIALS_API)
            .build()
    }

    protected override fun onStop() {
        super.onStop()
        // Releasing auto-management here is needed because the next onStart builds another client
        // with the same id 0, and only one managed client per id is allowed.
        mGoogleApiClient.stopAutoManage(this)
        mGoogleApiClient.disconnect()
    }

    /**
     * These callbacks do nothing; behaviour() checks isConnected instead.
     */
    override fun onConnected(bundle: Bundle?) {

    }

    override fun onConnectionSuspended(i: Int) {

    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {

    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        try {
            // Any launch failure, such as no activity matching the intent, is dropped silently,
            // and no result then arrives for requestCode.
            super.startActivityForResult(intent, requestCode)
        } catch (ignored: Exception) {
        }

    }

    // Clears all user state and returns to the splash screen.
    open fun behaviour() {
        mGeofenceManager.clear()

        mAnalyticsTracker.stopTracking()

        mNotificationManager.cancelAll()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only from API 26, so older devices skip this step.
            mNotificationHelper.deleteAlarmChannels()
        }
        LogUtils.setUserName(null)
        LogUtils.setUserIdentifier(null)
        LogUtils.setCrashKey("access_token", "")

        mDBAdapter.clearUserData()
        // Widgets refresh after the user data is cleared, so any data they read is already gone.
        mAlarmAppWidgetUpdater.updateWidgets()
        mPreferences.clear()

        presenceManager.startTracking()
        // Camera removal runs on a scheduler backed by mExecutor and is not awaited, so it may
        // still be running when the splash screen starts.
        RxSubscribeUtils.subscribe(
                mFileAccessManager.removeAllCameras().subscribeOn(io.reactivex.schedulers.Schedulers.from(mExecutor)))

        // Auto sign-in is disabled only when the client is connected; otherwise this step is
        // skipped with no retry.
        if (mGoogleApiClient.isConnected) {
            val credentialsApi: CredentialsApi = Auth.CredentialsApi
            credentialsApi.disableAutoSignIn(mGoogleApiClient)
        }

        val intent = Intent(this@DrarinexActivity, SplashActivity::class.java)
        // CLEAR_TOP removes any activities above an existing SplashActivity in the task, and
        // finish() then closes this activity as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

}
