package com.drarinex.drarinex.injection

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import com.crashlytics.android.Crashlytics
import com.drarinex.drarinex.tool.RemoteConfig
import com.drarinex.drarinex.tool.tracker.AnalyticsTracker
import com.drarinex.data.geofence.GeofenceManager
import com.drarinex.data.geofence.PresenceManager
import com.drarinex.data.net.ManifestSyncClient
import com.drarinex.data.net.cammyapi.DrarinexAPIClient
import com.drarinex.data.net.frostapi.FrostAPIClient
import com.drarinex.data.repository.AccountRepository
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.domain.AppSettings
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import io.fabric.sdk.android.Fabric
import io.reactivex.plugins.RxJavaPlugins
import timber.log.Timber
import javax.inject.Inject

/**
 * Builds the Dagger component at launch and injects itself, so the app-wide singletons (settings
 * pushed into the network clients, trackers, geofence and presence managers) exist before the
 * first screen. Activities and fragments injected through AndroidInjection /
 * AndroidSupportInjection are dispatched to the component's injector map.
 */
class DrarinexApplication : Application(), HasAndroidInjector {

    @Inject
    lateinit var activityInjector: DispatchingAndroidInjector<Activity>
    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>
    @Inject
    lateinit var analyticsTracker: AnalyticsTracker
    @Inject
    lateinit var manifestSyncClient: ManifestSyncClient
    @Inject
    lateinit var presenceManager: PresenceManager
    @Inject
    lateinit var geofenceManager: GeofenceManager
    @Inject
    lateinit var drarinexAPIClient: DrarinexAPIClient
    @Inject
    lateinit var frostAPIClient: FrostAPIClient
    @Inject
    lateinit var remoteConfig: RemoteConfig
    @Inject
    lateinit var accountRepository: AccountRepository
    @Inject
    lateinit var appSettings: AppSettings

    lateinit var drarinexComponent: DrarinexComponent
        private set

    override fun onCreate() {
        super.onCreate()
        instance = this

        Timber.plant(Timber.DebugTree())
        // Crash reporting: the Crashlytics kit starts, and LogUtils sends the app's logs, user and keys to it.
        Fabric.with(this, Crashlytics())
        LogUtils.setCrashlyticsEnabled(true)
        // Errors that reach no subscriber (after dispose) are logged instead of killing the app.
        RxJavaPlugins.setErrorHandler { Timber.e(it) }

        drarinexComponent = DaggerDrarinexComponent.builder()
            .setDrarinexModule(DrarinexModule(this))
            .setAndroidModule(AndroidModule(this))
            .build()
        drarinexComponent.inject(this)
    }

    /**
     * Activities and fragments share one injector map; each goes to the injector of its kind.
     */
    override fun androidInjector(): AndroidInjector<Any> = AndroidInjector { instance ->
        if (instance is Activity) activityInjector.inject(instance)
        else fragmentInjector.inject(instance as Fragment)
    }

    companion object {
        private lateinit var instance: DrarinexApplication

        @JvmStatic
        fun getAppContext(): Context = instance.applicationContext
    }
}
